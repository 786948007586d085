/*
 * Adds toolbar styling, with nullable colours, to the session view contract.
 */
package com.zalrafen.beniq.main.articlesvideos

import com.zalrafen.beniq.session.BaseSessionViewController

interface ArticleOrVideoViewController : BaseSessionViewController {

    fun styleToolbar(toolbarBgColor: Int?, toolbarTextColor: Int?)

}

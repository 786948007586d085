/*
 * Contract for views that a session presenter can send to login.
 */
package com.zalrafen.beniq.session

import com.zalrafen.beniq.base.mvpimplementation.ViewController

interface BaseSessionViewController : ViewController {

    fun startLoginScreen()
}

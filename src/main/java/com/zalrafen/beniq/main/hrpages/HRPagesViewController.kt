/*
 * Declares the screen calls the HR pages presenter drives; updateHeaderImage has an empty default,
 * so implementers may skip it.
 */
package com.zalrafen.beniq.main.hrpages

import com.zalrafen.beniq.data.HrPagesContent
import com.zalrafen.beniq.session.BaseSessionViewController

interface HRPagesViewController: BaseSessionViewController {

    fun displayHrPagesInScrollView(hrpages: List<HrPagesContent>)
    fun loadWeb(urlString: String, isLanding: Boolean)
    fun updateHeaderImage(urlString: String) {}
}

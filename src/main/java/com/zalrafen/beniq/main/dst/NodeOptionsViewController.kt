/*
 * Contract that NodeOptionsPresenter drives: color setters for the toolbar and header, show and
 * hide toggles for the progress, error, no-plan and sub-header states, rendering of option lists
 * with a card line color, and navigation to node content, child options or a plan-selection URL.
 */
package com.zalrafen.beniq.main.dst

import com.zalrafen.beniq.api.swagger.Node
import com.zalrafen.beniq.api.swagger.NodeOptions
import com.zalrafen.beniq.session.BaseSessionViewController

interface NodeOptionsViewController : BaseSessionViewController {
    /**
     * dstCardLineColor is null when there are no whitelabel tokens or the token has no value.
     */
    fun displayNodeOptions(options: List<NodeOptions>, dstCardLineColor: Int?)
    fun startNodeContentActivity(title: String, node: Node)
    fun startNodeOptionsActivity(node: Node)
    fun handleProfileNullScenario()
    fun setToolbarTextColor(textColor: Int)
    fun setToolbarBgColor(bgColor: Int)
    fun setHeaderBgColor(bgColor: Int)
    fun setHeaderTextColor(textColor: Int)
    fun hideSubHeader()
    fun showErrorState()
    fun hideErrorState()
    fun showNoPlanStateView()
    fun hideNoPlanStateView()
    fun showProgressBar()
    fun hideProgressBar()
    fun showSubHeader()
    fun launchWebViewForPlanSelection(url: String)
}

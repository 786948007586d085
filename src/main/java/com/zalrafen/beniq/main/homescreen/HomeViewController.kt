/*
 * Declares what the home tab's view must show: promos, resources, concierge options, word of the
 * day, plans with their no-plans and incomplete states, an enroll link, a game, and loading, error
 * and content states. Many members come in show and hide pairs, so an implementation must let each
 * be reversed by its partner. The tab and search bar members repeat those of
 * HomeScreenViewController.
 */
package com.zalrafen.beniq.main.homescreen

import com.zalrafen.beniq.api.swagger.GameDefinition
import com.zalrafen.beniq.api.swagger.Node
import com.zalrafen.beniq.api.swagger.NodeOptions
import com.zalrafen.beniq.data.PlanCard
import com.zalrafen.beniq.data.PromoContent
import com.zalrafen.beniq.data.ResourceContent
import com.zalrafen.beniq.data.WordDefinition
import com.zalrafen.beniq.session.BaseSessionViewController

/**
 * The View Controller interface. Defines all the methods that a ViewController must provide.
 */


interface HomeViewController: BaseSessionViewController
{
    fun displayPromos(promos: List<PromoContent>)
    fun displayResources(resources: List<ResourceContent>)
    fun showArticleOrVideo()
    fun startNodeContentActivity(title:String, nodeId: String)
    fun displayConciergeView(conciergeDataSet: List<NodeOptions>)
    // The colour may be null here, unlike in showWordDayDialog, so implementations must handle a
    // missing colour.
    fun displayWordOfTheDayView(wordDefinition: List<WordDefinition>, color: Int?)
    fun displayPlansView(plansDataSet: List<PlanCard>, iconTintColor: Int?, linkColor: Int?)
    fun displayPlansViewNoPlansState()
    fun hidePlansViewNoPlansState()
    fun displayPlansViewIncompleteState()
    fun hidePlansViewIncompleteState()
    fun hideWordOfTheDayView()
    fun showWordDayDialog(word: WordDefinition, color: Int)
    fun startWordsFullScreenView(wordDataSet: List<WordDefinition>?)
    fun startNodeOptionsActivity(node: Node)
    fun displayEnrollLink(enrollUrl: String, buttonBgColor: Int?, linkColor:Int?)
    fun hidePlansView()
    fun showMyPlansHeader()
    fun hideMyPlansHeader()
    fun selectPlansTab()
    fun selectInboxTab()
    fun startGameActivity(gameId: String)
    fun displayGameView(game: GameDefinition?)
    fun disableHrTab()
    fun enableHrTab()
    fun hideErrorState()
    fun showLoadingState()
    fun hideLoadingState()
    fun showErrorState()
    fun showAllContent()
    fun hideAllContent()
    fun setHeaderImage(url: String)
    fun hideSearchBarItem()
    fun showSearchBarItem()
    fun hideEnrollLink()

    // Defaults are fixed by this interface, because Kotlin forbids overriding functions from
    // redeclaring default values, so callers omitting the last two arguments always get a null
    // title and false.
    fun showModalWebView(url: String, titleResId: Int? = null, allowBrowserBackButton : Boolean? = false )

}

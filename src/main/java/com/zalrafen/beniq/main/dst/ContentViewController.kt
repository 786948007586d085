/*
 * Declares what a content screen must support so a presenter can drive it. The presenter can show
 * lists of articles, documents, links, plans, contacts and word definitions. It can open a web
 * view or a phone, email or website intent. It can colour and set the toolbar and header, and
 * switch the sub-header, progress bar and error state on or off. Most colour arguments here are
 * nullable Ints. Only the two toolbar setters require a non-null @ColorInt.
 */
package com.zalrafen.beniq.main.dst

import androidx.annotation.ColorInt

import com.zalrafen.beniq.api.swagger.ArticleCard
import com.zalrafen.beniq.api.swagger.ContactCard
import com.zalrafen.beniq.api.swagger.DocumentCard
import com.zalrafen.beniq.api.swagger.LinkCard
import com.zalrafen.beniq.data.PlanCard
import com.zalrafen.beniq.data.WordDefinition
import com.zalrafen.beniq.session.BaseSessionViewController

interface ContentViewController : BaseSessionViewController {

    /**
     * Content related viewcontroller methods
     */
    fun displayArticles(articles: List<ArticleCard>, iconTintColor: Int?, linkColor: Int?)
    fun displayDocuments(documents: List<DocumentCard>, iconTintColor: Int?, linkColor: Int?)
    fun displayLinks(links: List<LinkCard>, iconTintColor: Int?, linkColor: Int?)
    fun displayPlans(plans: List<PlanCard>, iconTintColor: Int?, linkColor: Int?)
    fun displayContacts(contacts: List<ContactCard>, iconTintColor: Int?, linkColor: Int?)
    /**
     * Word definitions take a card background colour instead of the icon tint and link colours the
     * other lists take.
     */
    fun displayWordDefinitions(wordDefinitions: List<WordDefinition>, wordCardBgColor: Int?)
    fun showWordDayDialog(word: WordDefinition, wordCardBgColor: Int?)
    fun launchWebViewForPlan(url: String)
    fun launchWebViewForDocument(url: String, iconTintColor: Int?, toolbarBgColor: Int?)
    fun launchWebViewForLink(link: String)
    fun launchWebViewForArticle(url: String)
    /**
     * Phone and email arrive as CharSequence and carry a link colour, while the website intent
     * takes only a plain String.
     */
    fun firePhoneIntent(phone: CharSequence, linkColor: Int?)
    fun fireEmailIntent(email: CharSequence, linkColor: Int?)
    fun fireWebsiteIntent(website: String)

    /**
     * Toolbar view related methods
     */
    fun setToolbarBgColor(@ColorInt toolbarBgColor: Int)
    /**
     * Unlike the header setters below, both toolbar setters require a colour.
     */
    fun setToolbarTextColor(@ColorInt toolbarTextColor: Int)

    /**
     * Related to Top Header View
     */
    fun setHeaderBgColor(@ColorInt headerBgColor: Int?)
    /**
     * Both header colour setters accept null, so callers may pass an absent colour straight
     * through.
     */
    fun setHeaderTextColor(@ColorInt headerTextColor: Int?)
    fun setHeaderText(title: String)

    /**
     * Related to SubHeader view (situated below Top Header View)
     */
    fun showSubHeader()
    fun hideSubHeader()


    /**
     * View components related loading and error state methods
     */
    fun showProgressBar()
    fun hideProgressBar()
    fun showErrorState()
    fun hideErrorState()
}

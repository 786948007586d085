/*
 * Drives a content screen that loads a node's articles, contacts, links and documents, and turns
 * taps on them into analytics events and view navigation. onIntentExtraReceived stores the node
 * id, queues the progress display and subscribes to the session-aware load. The result then goes
 * to displayContent or handleLoadContentError. Whitelabel colours are read on the first attach and
 * cached in fields, which the display and click handlers later pass to the view. Before that
 * attach, or when no tokens are stored, those fields are null.
 */
package com.zalrafen.beniq.main.dst

import com.zalrafen.beniq.analytics.Analytics
import com.zalrafen.beniq.analytics.AnalyticsLabelTags
import com.zalrafen.beniq.analytics.AnalyticsScreenTag
import com.zalrafen.beniq.api.swagger.AggregatedContent
import com.zalrafen.beniq.api.swagger.ArticleCard
import com.zalrafen.beniq.api.swagger.DocumentCard
import com.zalrafen.beniq.base.mvpimplementation.Presenter
import com.zalrafen.beniq.data.PlanCard
import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.data.WordDefinition
import com.zalrafen.beniq.headerBgColor
import com.zalrafen.beniq.headerTextColor
import com.zalrafen.beniq.iconTintColor
import com.zalrafen.beniq.linkColor
import com.zalrafen.beniq.toolbarBgColor
import com.zalrafen.beniq.toolbarTextColor
import com.zalrafen.beniq.wordCardBgColor
import com.zalrafen.beniq.network.Either
import com.zalrafen.beniq.network.GenericError
import com.zalrafen.beniq.network.isAuthenticatedError
import com.zalrafen.beniq.session.BaseSessionPresenter
import javax.inject.Inject

class ContentPresenter @Inject constructor(
        private val contentInteractor: ContentInteractor,
        private val preferences: PreferencesStore,
        private val analytics: Analytics
) : BaseSessionPresenter<ContentViewController>(contentInteractor) {

    /**
     * Kept so retryLoadingContent can repeat the last load; while it is null, retry does nothing.
     */
    private var nodeId: String? = null

    /**
     * Passed to the view with every content section and with some click actions.
     */
    private var iconTintColor : Int? = null
    private var linkColor : Int? = null
    /**
     * toolbarBgColor is also handed to the document web view, so that screen uses the colour read
     * at the first attach.
     */
    private var toolbarBgColor : Int? = null
    private var toolbarTextColor : Int? = null

    override fun onAttach(view: ContentViewController, isFirstAttach: Boolean, isRecreated: Boolean) {
        super.onAttach(view, isFirstAttach, isRecreated)

        if (isFirstAttach) {
            iconTintColor = preferences.whitelabelTokens?.iconTintColor
            linkColor = preferences.whitelabelTokens?.linkColor
            setToolbarColor()
            setToolbarTitleColor()
            setHeroHeaderColors()
        }

    }

    /**
     * The header colours reach the view even when null, whereas the toolbar setters below skip the
     * view call when their token is missing.
     */
    private fun setHeroHeaderColors() {
        val headerBgColor = preferences.whitelabelTokens?.headerBgColor
        val headerTextColor = preferences.whitelabelTokens?.headerTextColor
        view.setHeaderBgColor(headerBgColor)
        view.setHeaderTextColor(headerTextColor)
    }

    private fun setToolbarTitleColor() {
        toolbarTextColor = preferences.whitelabelTokens?.toolbarTextColor
        toolbarTextColor?.let {
            view.setToolbarTextColor(it)
        }
    }

    private fun setToolbarColor() {
        toolbarBgColor = preferences.whitelabelTokens?.toolbarBgColor
        toolbarBgColor?.let {
            view.setToolbarBgColor(it)
        }
    }

    fun onIntentExtraReceived(nodeId: String) {
        this.nodeId = nodeId

        // Shows progress and clears any earlier error before the request starts. This matters when
        // retryLoadingContent calls this method again after a failure.
        executeWhenAvailable(Presenter.OnAttachQueueTask<ContentViewController> { view, _, _ ->
            view.showProgressBar()
            view.hideErrorState()
        })

            // The request goes through loadSessionAware from the base presenter. Failures arrive
            // here as Either.Error values, and the subscription is not stored, so each call starts
            // a separate load.
            loadSessionAware(contentInteractor.getNodeContent(nodeId)).subscribe { result ->
                when (result) {
                    is Either.Error<GenericError> -> {
                        handleLoadContentError(result.error)
                    }

                    is Either.Value -> {
                        displayContent(result.value)
                    }
                }
            }

    }

    /**
     * Shows each non-empty section with the cached colours, then hides progress. The sub-header
     * appears only if at least one section was shown. For example, content with two contacts and
     * no articles, links or documents shows only the contacts, then the sub-header. Null content
     * shows nothing but still hides the progress bar.
     */
    private fun displayContent(content: AggregatedContent?) {
        var isContentEmpty = true

        executeIfAvailable(Presenter.Task<ContentViewController> {
            if (!content?.articles.isNullOrEmpty()) {
                // The !! cannot fail here, because the non-empty check above implies content is
                // not null.
                view.displayArticles(content!!.articles, iconTintColor, linkColor)
                isContentEmpty = false
            }

            if (!content?.contacts.isNullOrEmpty()) {
                view.displayContacts(content!!.contacts, iconTintColor, linkColor)
                isContentEmpty = false
            }

            if (!content?.links.isNullOrEmpty()) {
                view.displayLinks(content!!.links, iconTintColor, linkColor)
                isContentEmpty = false
            }

            if (!content?.documents.isNullOrEmpty()) {
                view.displayDocuments(content!!.documents, iconTintColor, linkColor)
                isContentEmpty = false
            }

            view.hideProgressBar()

            if (!isContentEmpty) {
                view.showSubHeader()
            }
        })
    }

    private fun handleLoadContentError(error: GenericError) {
        executeIfAvailable(Presenter.Task<ContentViewController> {
            // Progress is hidden for every error, including ones the error state skips.
            view.hideProgressBar()

            // Authentication failures are handled by the session layer
            if (!error.isAuthenticatedError()) {
                view.showErrorState()
            }
        })
    }

    fun onEmailClicked(email: CharSequence) {
        analytics.sendClickEvent(AnalyticsScreenTag.DST.tag, AnalyticsLabelTags.EMAIL.tag, email.toString())
        // linkColor is the cached token, so it is null before the first attach or when no token is
        // stored.
        view.fireEmailIntent(email, linkColor)
    }

    fun onWebsiteClicked(website: CharSequence) {
        analytics.sendClickEvent(AnalyticsScreenTag.DST.tag, AnalyticsLabelTags.WEBSITE.tag, website.toString())
        if (website.startsWith("http://") || website.startsWith("https://")) {
            view.fireWebsiteIntent("$website")
        } else {
            view.fireWebsiteIntent("https://$website")
        }
    }

    fun onPhoneClicked(phone: CharSequence) {
        analytics.sendClickEvent(AnalyticsScreenTag.DST.tag, AnalyticsLabelTags.PHONE.tag, phone.toString())
        view.firePhoneIntent(phone, linkColor)
    }

    fun onShowMoreOnWordRequested(word: WordDefinition) {
        analytics.sendClickEvent(AnalyticsScreenTag.DST.tag, AnalyticsLabelTags.WORD_OF_DAY.tag, word.name)
        view.showWordDayDialog(word, preferences.whitelabelTokens?.wordCardBgColor)
    }

    fun onViewDocumentPressed(document: DocumentCard) {
        analytics.sendClickEvent(AnalyticsScreenTag.DST.tag, AnalyticsLabelTags.DOCUMENT.tag, document.title)
        // The base URL and the link are joined by plain concatenation with no separator added; for
        // example, base "B" and link "/d/1" give "B/d/1".
        val url = preferences.getBaseUrl() + document.link
        view.launchWebViewForDocument(url, iconTintColor, toolbarBgColor)
    }

    fun onArticleClicked(article: ArticleCard) {
        analytics.sendClickEvent(AnalyticsScreenTag.DST.tag, AnalyticsLabelTags.ARTICLE.tag, article.id)
        val url = preferences.getBaseUrl() + article.url
        view.launchWebViewForArticle(url)
    }

    fun onLinkClicked(link: CharSequence) {
        // Links open as given, with no analytics event and no base URL prefix, unlike articles,
        // documents and plans.
        view.launchWebViewForLink(link.toString())
    }

    fun onPlanSelected(plan: PlanCard) {
        analytics.sendClickEvent(AnalyticsScreenTag.DST.tag, AnalyticsLabelTags.PLAN.tag, plan.id.toString())
        val url = preferences.getBaseUrl() + plan.url
        view.launchWebViewForPlan(url)
    }

    fun retryLoadingContent() {
        // Repeats the whole load path for the stored id, including the progress display.
        nodeId?.let { onIntentExtraReceived(it) }
    }

    fun onHeaderTitleReceived(title: String) {
        // Uses the same attach-queue route as the progress display in onIntentExtraReceived, not
        // the executeIfAvailable route used for results.
        executeWhenAvailable(Presenter.OnAttachQueueTask<ContentViewController> { view, _, _ -> view.setHeaderText(title) })
    }
}

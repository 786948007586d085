/*
 * Drives the home screen. It fetches combined home content through the interactor, then fills the
 * attached HomeViewController with concierge options, plans, words of the day, a game, promos,
 * filtered resources and an enroll link. User taps are routed to analytics click events plus
 * navigation or modal web views. Every view update after a load, successful or failed, is wrapped
 * in an attach-queue task passed to executeWhenAvailable. Results are also kept in fields and
 * PreferencesStore, so later taps such as showing all words read what the last load stored, and a
 * shouldLoadContent flag lets one re-attach skip reloading after the word dialog opens.
 */
package com.zalrafen.beniq.main.homescreen

import android.util.Log
import com.zalrafen.beniq.App
import com.zalrafen.beniq.R
import com.zalrafen.beniq.UrlEndpoints
import com.zalrafen.beniq.headerHomeBackgroundImage
import com.zalrafen.beniq.iconTintColor
import com.zalrafen.beniq.linkColor
import com.zalrafen.beniq.wordCardBgColor
import com.zalrafen.beniq.analytics.Analytics
import com.zalrafen.beniq.analytics.AnalyticsLabelTags
import com.zalrafen.beniq.analytics.AnalyticsLabelTags.COMPLETE_PLAN_PROFILE
import com.zalrafen.beniq.analytics.AnalyticsLabelTags.DST
import com.zalrafen.beniq.analytics.AnalyticsLabelTags.GAME
import com.zalrafen.beniq.analytics.AnalyticsLabelTags.MY_PLANS
import com.zalrafen.beniq.analytics.AnalyticsLabelTags.PLAN
import com.zalrafen.beniq.analytics.AnalyticsLabelTags.SEE_ALL_PLANS
import com.zalrafen.beniq.analytics.AnalyticsLabelTags.START_PLAN_PROFILE
import com.zalrafen.beniq.analytics.AnalyticsLabelTags.WORD_OF_DAY
import com.zalrafen.beniq.analytics.AnalyticsScreenTag.HOME
import com.zalrafen.beniq.api.swagger.GameDefinition
import com.zalrafen.beniq.api.swagger.Node
import com.zalrafen.beniq.api.swagger.NodeOptions
import com.zalrafen.beniq.api.swagger.Profile
import com.zalrafen.beniq.base.mvpimplementation.Presenter
import com.zalrafen.beniq.data.HrPagesContent
import com.zalrafen.beniq.data.PlanCard
import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.data.ResourceContent
import com.zalrafen.beniq.data.ResourceType
import com.zalrafen.beniq.data.WordDefinition
import com.zalrafen.beniq.network.Either
import com.zalrafen.beniq.network.GenericError
import com.zalrafen.beniq.network.isAuthenticatedError
import com.zalrafen.beniq.session.BaseSessionPresenter
import com.zalrafen.beniq.utils.hasUserCompletedProfileSelection
import com.zalrafen.beniq.utils.userIsAnonymous
import com.pushwoosh.inapp.PushwooshInApp
import javax.inject.Inject

/**
 * The interactor is injected here and is also handed to BaseSessionPresenter.
 */
class HomePresenter @Inject constructor(private val homeInteractor: HomeInteractor,
                                        val preferences: PreferencesStore,
                                        private val analytics: Analytics)
    : BaseSessionPresenter<HomeViewController>(homeInteractor) {

    /**
     * Concierge options from the last successful load; null until one completes.
     */
    private var conciergeDataSet: List<NodeOptions>? = null
    /**
     * Words from the last successful load, handed unchanged to the full-screen words view by
     * onShowAllWordsFullScreen; null before any load completes.
     */
    private var wordDataSet : List<WordDefinition> ?= null
    /**
     * Read when home content is displayed; its first element, if there is one, is shown as the
     * game.
     */
    private var gameDataSet : List<GameDefinition> ? = null

    companion object{

        const val DEFAULT_HEADER_TEXT_COLOR = -1

        const val DEFAULT_HEADER_BG_COLOR = -12073526

        /**
         * Fallback word card color, used whenever the whitelabel tokens or their word card color
         * are missing.
         */
        const val DEFAULT_WORD_CARD_COLOR = -13210394

        /**
         * Set on every successful load to the unfiltered page list and kept in the companion, so
         * it outlives this presenter instance; reading it before the first load throws
         * UninitializedPropertyAccessException.
         */
        lateinit var hrPages : List<HrPagesContent>

    }

    /**
     * Reloads on every attach except one: after onWordCardMorePressed clears shouldLoadContent,
     * the next attach skips the load and sets the flag back, so the attach after that reloads
     * again.
     */
    override fun onAttach(view: HomeViewController, isFirstAttach: Boolean, isRecreated: Boolean) {
        super.onAttach(view, isFirstAttach, isRecreated)
        if (shouldLoadContent) {
            loadHomeContent()
        } else {
            // reset flag
            shouldLoadContent = true
        }
    }

    /**
     * Puts the screen into its loading state, then subscribes to the session-aware home content
     * request; an error goes to handleLoadHomeContentError, and a value is rendered inside a task
     * passed to executeWhenAvailable.
     */
    fun loadHomeContent() {
        showContent(flag = false)

        loadSessionAware(homeInteractor.getHomeContent())
                .subscribe { result ->
                    when (result) {
                        is Either.Error -> handleLoadHomeContentError(result.error)
                        is Either.Value<HomeInfo> -> executeWhenAvailable(object : Presenter.OnAttachQueueTask<HomeViewController> {
                            override fun onAttach(view: HomeViewController, isFirstAttach: Boolean, isRecreated: Boolean) {

                                // Builds a filtered copy of the pages only to decide whether the
                                // HR tab is enabled; if pages is null the chain is skipped and the
                                // tab state is left as it was.
                                result.value?.homeContent?.pages?.let { pagesContentList ->
                                    ArrayList<HrPagesContent>().apply {
                                        for (page  in pagesContentList) {
                                            // A page is kept only if its title matches none of the
                                            // four listed titles, its url is non-null and the url
                                            // starts with neither listed prefix; a page whose url
                                            // begins with "/hr-page" is dropped whatever its
                                            // title.
                                            if (page.title != "Financial Wellness" &&
                                                    page.title != "My HR" &&
                                                    page.title != "Get Help" &&
                                                    page.title != "COVID-19 Resources" &&
                                                    page.url != null &&
                                                    !page.url.startsWith("/financial-wellness") &&
                                                    !page.url.startsWith("/hr-page")){
                                                add(page)
                                            }
                                        }
                                    }
                                }?.run {
                                    if(this.isEmpty()) view.disableHrTab() else view.enableHrTab()}

                                // The loading state ends here, before the profile and sections are
                                // processed, so the view calls below act on content that is
                                // already visible.
                                showContent(flag = true)

                                var profile = result.value.profile
                                // An anonymous user id is replaced by a fixed profile flagged as
                                // having completed plan selection and selected plans, so
                                // handlePlansDisplay does not take its no-plans branch for it.
                                if (userIsAnonymous(profile.userId)) {
                                    profile = Profile()
                                            .hasCompletedPlanSelection(true)
                                            .hasSelectedAnyPlans(true)
                                            .name("Anonymous")
                                            .userId("00000000-0000-0000-0000-000000000000")
                                }

                                // persist profile
                                preferences.saveProfile(profile)
                                // The saved profile, which may be the substitute, supplies the
                                // user id given to the Pushwoosh in-app instance.
                                PushwooshInApp.getInstance().setUserId(profile.userId)
                                conciergeDataSet = result.value.consierge.parentNode.options
                                // The non-null assertion follows the assignment on the previous
                                // line; if the response's options are null, it throws.
                                view.displayConciergeView(conciergeDataSet!!)

                                // display background cover image
                                val coverImage = preferences.whitelabelTokens?.headerHomeBackgroundImage
                                if (coverImage != null) {
                                    view.setHeaderImage(coverImage)
                                }

                                // Computed from the profile after substitution; it decides whether
                                // the inbox resource is filtered out below.
                                val isAnonymous = profile.userIsAnonymous()

                                handlePlansDisplay(result.value.homeContent.plans, profile)

                                val wordCardColor = preferences.whitelabelTokens?.wordCardBgColor
                                        ?: DEFAULT_WORD_CARD_COLOR

                                wordDataSet = result.value.homeContent.words

                                // word of the day
                                view.displayWordOfTheDayView(
                                        result.value.homeContent.words,
                                        wordCardColor
                                )
                                // Unlike the list built above for the HR tab, the companion keeps
                                // every page the response returned.
                                hrPages = result.value.homeContent.pages

                                //onDisplayGameOfTheDay
                                view.displayGameView(
                                        if (gameDataSet?.size ?: 0 > 0)
                                            gameDataSet?.get(0) else null
                                )

                                view.displayPromos(
                                        result.value.homeContent.promos
                                )
                                // Resources pass through filterResources with the anonymous flag
                                // before display.
                                view.displayResources(
                                        filterResources(result.value.homeContent.resources, isAnonymous)
                                )

                                // only show enroll link if company has one
                                val enrollUrl = preferences.enrollUrl
                                // The enroll link is shown only when a non-empty URL is stored;
                                // the word card and link color tokens are passed as they are,
                                // possibly null, with no default applied here.
                                if (!enrollUrl.isNullOrEmpty()) {
                                    view.displayEnrollLink(
                                            enrollUrl,
                                            preferences.whitelabelTokens?.wordCardBgColor,
                                            preferences.whitelabelTokens?.linkColor
                                    )
                                } else {
                                    view.hideEnrollLink()
                                }
                            }
                        })
                    }
                }
    }

    /**
     * Applies four filters in order: drops UNKNOWN types, drops resources whose resourceLink is
     * "/login", drops MESSAGES for anonymous users, and drops data links equal to "/articles" only
     * when the list also holds an ARTICLESANDVIDEOS entry. For an anonymous user, a list with a
     * LINK to "/articles", an ARTICLESANDVIDEOS item and a MESSAGES item leaves only the
     * ARTICLESANDVIDEOS item.
     */
    private fun filterResources(resources: List<ResourceContent>, anonymousUser: Boolean): List<ResourceContent> {
        // Both flags are computed over the whole unfiltered list, so an item removed by an earlier
        // filter still counts toward them.
        val resourceLinks = resources.map { resourceContent -> resourceContent.data?.link }
        // contains checks for an exact "/articles" link; links that merely start with it do not
        // set this flag.
        val hasMoreArticles = resourceLinks.contains("/articles")

        val resourceTypes = resources.map { resourceContent -> resourceContent.resourceType }
        val hasArticlesAndVideos = resourceTypes.contains(ResourceType.ARTICLESANDVIDEOS)

        return resources
                .filter { resource -> resource.resourceType != ResourceType.UNKNOWN }
                .filter { resource -> resource.resourceLink != "/login" }
                .filter { resource ->
                    if (anonymousUser) {
                        // don't show inbox link if user is anonymous
                        return@filter resource.resourceType != ResourceType.MESSAGES
                    }

                    return@filter true
                }.filter { resource ->
                    if (hasMoreArticles && hasArticlesAndVideos) {
                        // if the API is returning an link that links to
                        // '/articles' and it also returns an ArticlesAndVideos resource type,
                        // do not show the link
                        return@filter resource.data?.link != "/articles"
                    }
                    return@filter true
                }
    }

    /**
     * Cleared only by onWordCardMorePressed and restored by the next onAttach.
     */
    private var shouldLoadContent = true

    /**
     * Always clears the error state first; true shows all content, while false shows loading and
     * hides every section through hideAllContent.
     */
    private fun showContent(flag: Boolean) {
        view.hideErrorState()
        when (flag) {
            true -> {
                view.hideLoadingState()
                view.showAllContent()
            }
            false -> {
                view.showLoadingState()
                hideAllContent()
            }
        }
    }

    /**
     * Hides each plans sub-state and the word card individually before calling the view's own
     * hideAllContent.
     */
    private fun hideAllContent() {
        view.hidePlansViewIncompleteState()
        view.hidePlansViewNoPlansState()
        view.hideWordOfTheDayView()
        view.hidePlansView()
        view.hideAllContent()
    }

    /**
     * Header visibility follows a flag that starts true and is cleared by any plans display: cards
     * present, no plans selected, or an incomplete selection. With null cards and a profile that
     * has selected plans and completed selection, the header is hidden; with an empty card list
     * and no selected plans, the no-plans state appears and the header is shown.
     */
    private fun handlePlansDisplay(planCards: List<PlanCard>?, profile: Profile) {
        var showEmptyPlanView = true

        if (planCards == null || planCards.isEmpty()) {
            view.hidePlansView()
        } else {
            view.displayPlansView(
                    planCards,
                    preferences.whitelabelTokens?.iconTintColor,
                    preferences.whitelabelTokens?.linkColor
            )
            showEmptyPlanView = false
        }

        // The no-plans check is tested first, so at most one of the two states is shown.
        if (!profile.isHasSelectedAnyPlans) {
            view.displayPlansViewNoPlansState()
            showEmptyPlanView = false
        } else if (!profile.hasUserCompletedProfileSelection()) {
            view.displayPlansViewIncompleteState()
            showEmptyPlanView = false
        }

        if (showEmptyPlanView) {
            view.hideMyPlansHeader()
        } else {
            view.showMyPlansHeader()
        }
    }

    /**
     * Authentication errors return without any view change, leaving the loading state from
     * showContent(false) in place; other errors replace the content with the error state through
     * executeWhenAvailable.
     */
    private fun handleLoadHomeContentError(error: GenericError) {
        if (error.isAuthenticatedError()) {
            return
        }

        executeWhenAvailable(object : Presenter.OnAttachQueueTask<HomeViewController> {
            override fun onAttach(view: HomeViewController, isFirstAttach: Boolean, isRecreated: Boolean) {
                hideAllContent()
                view.hideLoadingState()
                view.showErrorState()
            }
        })
    }

    /**
     * Clearing the flag means the re-attach after the dialog does not refetch the home content.
     */
    fun onWordCardMorePressed(word: WordDefinition) {
        shouldLoadContent = false

        analytics.sendClickEvent(
                HOME.tag,
                WORD_OF_DAY.tag,
                word.name
        )
        val wordCardColor = preferences.whitelabelTokens?.wordCardBgColor
                ?: DEFAULT_WORD_CARD_COLOR
        view.showWordDayDialog(word, wordCardColor)
    }

    fun onSeeAllMyPlansPressed() {
        analytics.sendClickEvent(
                HOME.tag,
                SEE_ALL_PLANS.tag
        )
        view.selectPlansTab()
    }

    /**
     * A node without options opens the content screen by title and id; a node with options opens
     * the options screen for that node.
     */
    fun onConciergeNodeClicked(nodeOptions: NodeOptions) {
        val selectedNode: Node = nodeOptions.associatedNode
        analytics.sendClickEvent(
                HOME.tag,
                DST.tag,
                selectedNode.nodeId
        )
        when {
            selectedNode.options.isEmpty() -> {
                val title = nodeOptions.title
                val nodeId = selectedNode.nodeId
                view.startNodeContentActivity(title, nodeId)
            }
            else -> {
                view.startNodeOptionsActivity(selectedNode)
            }
        }
    }

    /**
     * Both plan-profile buttons open the same plans selection URL; only the analytics label
     * differs.
     */
    fun incompletePlanStartPressed() {
        showMyPlansWebView(COMPLETE_PLAN_PROFILE.tag)
    }

    fun noPlansStartPressed() {
        showMyPlansWebView(START_PLAN_PROFILE.tag)
    }

    private fun showMyPlansWebView(analyticLabel: String) {
        analytics.sendClickEvent(
                HOME.tag,
                analyticLabel
        )

        val url = UrlEndpoints.plansSelectionUrl
        view.showModalWebView(url, R.string.concierge_plan_see_cta)
    }

    /**
     * plan.url is appended to the stored base URL by plain string concatenation, with no separator
     * added.
     */
    fun onSeePlanCardPressed(plan: PlanCard) {
        analytics.sendClickEvent(
                HOME.tag,
                PLAN.tag,
                plan.id.toString()
        )
        val url = preferences.baseUrl + plan.url
        view.showModalWebView(url, R.string.concierge_plan_see_cta)
    }

    fun onSeeAllCompanyPlansPressed() {
        analytics.sendClickEvent(
                HOME.tag,
                MY_PLANS.tag
        )

        val url = UrlEndpoints.myPlansUrl
        view.showModalWebView(url, R.string.concierge_plan_plans_header)
    }

    fun onStartGame(gameId: String) {
        analytics.sendClickEvent(
                HOME.tag,
                GAME.tag,
                gameId
        )
        view.startGameActivity(gameId)
    }

    /**
     * Passes the words from the last load, which are null if no load has succeeded yet.
     */
    fun onShowAllWordsFullScreen() {
        view.startWordsFullScreenView(wordDataSet)
    }

    /**
     * The promo URL is sent as the analytics value and opened as given, without the scheme
     * handling updateUrl applies to resource links.
     */
    fun onViewPromoLinkPressed(urlString: String) {

        analytics.sendClickEvent(
                HOME.tag,
                AnalyticsLabelTags.HOME.tag,
                urlString
        )
        view.showModalWebView(urlString, R.string.app_name, true)
    }

    /**
     * Only LINK and VIDEO resources with a non-empty link or video id open a web view; empty
     * values return silently with no analytics event.
     */
    fun onViewResourcePressed(resource: ResourceContent) {
        when (resource.resourceType) {
            ResourceType.LINK -> {
                val link = resource.data?.link
                if (link == null || link.isEmpty()) {
                    return
                }
                // Links under "/articles" go to the article screen instead of a web view and send
                // no click event.
                if (link.startsWith("/articles")) {
                    view.showArticleOrVideo()
                    return
                }

                // relative links are prefixed with the base url
                val url: String
                // Relative links get the base URL from the app component's preference store, then
                // pass through updateUrl in case that base has no scheme.
                if (link.startsWith("/")) {
                    url = updateUrl(App.getAppComponent().preferenceStore.baseUrl + resource.data?.link)
                } else {
                    // Non-null here because the null and empty cases returned above.
                    url = updateUrl(resource.data?.link!!)
                }

                analytics.sendClickEvent(
                        HOME.tag,
                        AnalyticsLabelTags.HOME.tag,
                        url
                )
                view.showModalWebView(
                        url,
                        R.string.app_name,
                        true
                )
            }
            ResourceType.VIDEO -> {
                val id = resource.data?.videoId
                if (id == null || id.isEmpty()) {
                    return
                }

                // The id is placed in the YouTube embed path, and this view call uses the
                // single-argument form of showModalWebView.
                val url = "https://www.youtube.com/embed/${resource.data?.videoId}"
                analytics.sendClickEvent(
                        HOME.tag,
                        AnalyticsLabelTags.HOME.tag,
                        url
                )
                view.showModalWebView(url)
            }
            ResourceType.ARTICLESANDVIDEOS -> view.showArticleOrVideo()
            // MESSAGES switches to the inbox tab; the displayed list omits this type for anonymous
            // users because filterResources removed it.
            ResourceType.MESSAGES -> view.selectInboxTab()
            else -> Log.w(HOME.tag, "Unknown resource type.")
        }
    }

    private fun updateUrl(url: String): String {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return "https://$url"
        }
        return url
    }

}

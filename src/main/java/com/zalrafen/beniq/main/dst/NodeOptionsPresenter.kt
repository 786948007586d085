/*
 * Drives a screen that lists a node's options, choosing between a no-plan view, a refetch with a
 * progress bar, and the options list based on the user's profile. On attach it reads the stored
 * profile from preferences. The first time, a profile with no plans shows the no-plan view and
 * sets enteredAsNoPlanState to true, so every later attach refetches the profile through the
 * interactor. A fetched profile is saved back to preferences and then shows either the no-plan
 * view or the options. Options appear only if onIntentExtraReceived has set node; clicks send
 * analytics and open child screens or the plan-selection page.
 */
package com.zalrafen.beniq.main.dst

import com.zalrafen.beniq.UrlEndpoints
import com.zalrafen.beniq.dstCardLineColor
import com.zalrafen.beniq.headerBgColor
import com.zalrafen.beniq.headerTextColor
import com.zalrafen.beniq.toolbarBgColor
import com.zalrafen.beniq.toolbarTextColor
import com.zalrafen.beniq.analytics.Analytics
import com.zalrafen.beniq.analytics.AnalyticsLabelTags
import com.zalrafen.beniq.analytics.AnalyticsScreenTag
import com.zalrafen.beniq.api.swagger.Node
import com.zalrafen.beniq.api.swagger.NodeOptions
import com.zalrafen.beniq.api.swagger.Profile
import com.zalrafen.beniq.api.swagger.WhitelabelTokens
import com.zalrafen.beniq.base.mvpimplementation.Presenter
import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.main.homescreen.HomePresenter
import com.zalrafen.beniq.network.Either
import com.zalrafen.beniq.network.GenericError
import com.zalrafen.beniq.network.isAuthenticatedError
import com.zalrafen.beniq.session.BaseSessionPresenter
import javax.inject.Inject

class NodeOptionsPresenter @Inject constructor(
        private val interactor: NodeOptionsInteractor,
        private val preferences: PreferencesStore,
        private val analytics: Analytics
) : BaseSessionPresenter<NodeOptionsViewController>(interactor) {
    /**
     * Set by onIntentExtraReceived; while it is null, displayNodeOptions shows nothing.
     */
    var node: Node? = null
    var whitelabelTokens: WhitelabelTokens? = null
    /**
     * Three states: null until the first profile check, true if the first stored profile had no
     * plans, false otherwise. Once it is false, later attaches skip the profile check entirely.
     */
    var enteredAsNoPlanState: Boolean? = null


    override fun onAttach(view: NodeOptionsViewController, isFirstAttach: Boolean, isRecreated: Boolean) {
        super.onAttach(view, isFirstAttach, isRecreated)
        // The tokens are read and the colors applied only once, on the first attach.
        if (isFirstAttach) {
            whitelabelTokens = preferences.whitelabelTokens
            setToolbarColor()
            setToolbarTitleColor()
            setHeroHeaderColors()
        }
        val profile = preferences.profile
        if (profile == null) {
            view.handleProfileNullScenario()
        } else {
            // Re-check the profile only on first entry or when the screen was entered without plans
            if (enteredAsNoPlanState == null || enteredAsNoPlanState == true) {
                fetchProfileOrDisplayNodeOptions(profile, node)
            }
        }
    }

    private fun fetchProfileOrDisplayNodeOptions(profile: Profile, node: Node?) {

        if (profile.isHasSelectedAnyPlans == false) {
            // Example: on the first attach with no plans, the flag goes from null to true and the
            // no-plan view shows. On the next attach the flag is true, so the views are hidden and
            // the profile is fetched again instead.
            if (enteredAsNoPlanState == null) {
                view.showNoPlanStateView()
                enteredAsNoPlanState = true
            } else {
                hideViewsAndFetchProfile()
            }
        } else {
            // A flag that is already true stays true, so later attaches keep re-checking the
            // profile even after plans exist.
            if (enteredAsNoPlanState == null)
                enteredAsNoPlanState = false
            displayNodeOptions(node)
        }
    }

    /**
     * Everything except the spinner is hidden before the request, so only the progress bar shows
     * while loading; retryLoadingProfile reuses this path.
     */
    private fun hideViewsAndFetchProfile() {
        view.hideErrorState()
        view.hideSubHeader()
        view.showProgressBar()
        view.hideNoPlanStateView()
        fetchProfileInfo()
    }

    private fun displayNodeOptions(node: Node?) {
        if (node != null) {
            // The color is read now and captured with node by the queued task, which uses the view
            // it is given rather than the view property.
            val color = whitelabelTokens?.dstCardLineColor
            executeWhenAvailable(object : Presenter.OnAttachQueueTask<NodeOptionsViewController> {
                override fun onAttach(view: NodeOptionsViewController, isFirstAttach: Boolean, isRecreated: Boolean) {
                    view.showSubHeader()
                    view.displayNodeOptions(node.options, color)
                }
            })
        }
    }

    fun onIntentExtraReceived(node: Node) {
        this.node = node
    }


    private fun setHeroHeaderColors() {
        // The home screen's header defaults are used when there are no tokens.
        val headerBgColor = whitelabelTokens?.headerBgColor ?: HomePresenter.DEFAULT_HEADER_BG_COLOR
        val headerTextColor = whitelabelTokens?.headerTextColor ?: HomePresenter.DEFAULT_HEADER_TEXT_COLOR
        view.setHeaderBgColor(headerBgColor)
        view.setHeaderTextColor(headerTextColor)
    }


    /**
     * Unlike the header, the toolbar colors have no defaults: if the tokens or the color are
     * missing, the view's setter is never called.
     */
    private fun setToolbarTitleColor() {
        var textColor = whitelabelTokens?.toolbarTextColor
        textColor?.let {
            view.setToolbarTextColor(it)
        }
    }

    private fun setToolbarColor() {
        var toolbarBgColor = whitelabelTokens?.toolbarBgColor
        toolbarBgColor?.let {
            view.setToolbarBgColor(it)
        }
    }

    private fun fetchProfileInfo() {
        // The request goes through loadSessionAware; a Value result goes to displayContent and an
        // Error result goes to handleLoadProfileError.
        loadSessionAware(interactor
                .getProfileContent())
                .subscribe { profileEither ->
                    when (profileEither) {
                        is Either.Value<Profile> -> displayContent(profileEither.value)
                        is Either.Error -> handleLoadProfileError(profileEither.error)
                    }
                }
    }

    private fun displayContent(profile: Profile) {
        // The profile is saved before the view update, so the next onAttach reads the fresh
        // profile from preferences.
        preferences.saveProfile(profile)
        executeWhenAvailable(object : Presenter.OnAttachQueueTask<NodeOptionsViewController> {
            override fun onAttach(view: NodeOptionsViewController, isFirstAttach: Boolean, isRecreated: Boolean) {
                view.hideProgressBar()
                // If the refreshed profile still has no plans, the no-plan view returns instead of
                // the options.
                if (!profile.isHasSelectedAnyPlans) {
                    view.showNoPlanStateView()
                } else {
                    displayNodeOptions(node)
                }
            }
        })
    }

    private fun handleLoadProfileError(error: GenericError) {
        view.hideProgressBar()
        // For authentication errors only the progress bar is hidden; any other error shows the
        // error state, from which retryLoadingProfile restarts the fetch.
        if (!error.isAuthenticatedError())
            view.showErrorState()
    }

    fun onNodeClicked(nodeOptions: NodeOptions) {

        val associatedNode = nodeOptions.associatedNode
        // The click event carries the clicked node's id.
        analytics.sendClickEvent(AnalyticsScreenTag.DST.tag, AnalyticsLabelTags.DST.tag, associatedNode.nodeId)

        // A node without options is a leaf and opens its content
        if (associatedNode.options.isEmpty()) {
            view.startNodeContentActivity(nodeOptions.title, associatedNode)
        } else {
            view.startNodeOptionsActivity(associatedNode)
        }
    }

    fun onStartPlanSelectionClicked() {

        analytics.sendClickEvent(AnalyticsScreenTag.DST.tag, AnalyticsLabelTags.START_PLAN_PROFILE.tag)
        val plansSelectionUrl = UrlEndpoints.plansSelectionUrl
        view.launchWebViewForPlanSelection(plansSelectionUrl)
    }

    /**
     * This opens the same plan-selection URL as onStartPlanSelectionClicked; only the analytics
     * label differs.
     */
    fun onSeeAllPlansOfferedClicked() {
        analytics.sendClickEvent(AnalyticsScreenTag.DST.tag, AnalyticsLabelTags.MY_PLANS.tag)
        val plansSelectionUrl = UrlEndpoints.plansSelectionUrl
        view.launchWebViewForPlanSelection(plansSelectionUrl)
    }

    fun retryLoadingProfile() {
        hideViewsAndFetchProfile()
    }
}

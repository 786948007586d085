/*
 * Shows the home screen and lets the presenter drive it: the presenter calls these view methods to
 * show or hide each section (loading overlay, error view, content, concierge, promos, resources,
 * plans, word of the day, game card, enroll link). The concierge, promos, resources, plans and
 * word sections build a RecyclerView with an adapter whose click callbacks go straight back to
 * presenter methods, so taps become presenter decisions. Navigation methods start activities only
 * while a context exists, and the tab and search methods forward to the hosting activity. Two
 * pieces of state carry over between calls: the error view, which is inflated lazily, and the last
 * pressed word card, which the word dialog's transition needs.
 */
package com.zalrafen.beniq.main.homescreen

import android.app.ActivityOptions
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrafen.beniq.App
import com.zalrafen.beniq.R
import com.zalrafen.beniq.UrlEndpoints
import com.zalrafen.beniq.api.swagger.GameDefinition
import com.zalrafen.beniq.api.swagger.Node
import com.zalrafen.beniq.api.swagger.NodeOptions
import com.zalrafen.beniq.data.PlanCard
import com.zalrafen.beniq.data.PromoContent
import com.zalrafen.beniq.data.ResourceContent
import com.zalrafen.beniq.data.WordDefinition
import com.zalrafen.beniq.main.articlesvideos.ArticleOrVideoActivity
import com.zalrafen.beniq.main.dst.ContentActivity
import com.zalrafen.beniq.main.dst.NodeOptionsActivity
import com.zalrafen.beniq.main.homescreen.adapter.ConciergeRecyclerViewAdapter
import com.zalrafen.beniq.main.homescreen.adapter.MyPlansRecyclerViewAdapter
import com.zalrafen.beniq.main.homescreen.adapter.PromosRecyclerViewAdapter
import com.zalrafen.beniq.main.homescreen.adapter.ResourcesRecyclerViewAdapter
import com.zalrafen.beniq.main.homescreen.adapter.WordOfTheDayRecyclerViewAdapter
import com.zalrafen.beniq.main.webview.WebViewActivity
import com.zalrafen.beniq.session.BaseSessionViewControllerFragment
import com.zalrafen.beniq.utils.loadUrl

/**
 * Every section method looks its views up by id with requireViewById on each call instead of
 * caching them, so the fragment's view must exist when the presenter calls in.
 */
class HomeFragment : BaseSessionViewControllerFragment<HomePresenter>(), HomeViewController {
    /**
     * Stays null until the first showErrorState or hideErrorState call inflates the stub. After
     * that it holds the inflated view, because a ViewStub is replaced by its layout on inflation
     * and cannot be found or inflated a second time.
     */
    private var errorStateView: View? = null

    // Card used as the shared element when opening the word dialog
    private var lastPressedWordOfDayCard: View? = null

    /**
     * The presenter comes from the application's component and is not constructed here.
     */
    override fun createPresenter(): HomePresenter {
        return App.getAppComponent().getHomePresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * While the fragment is detached, context is null and nothing is started; the same guard
     * appears in the other navigation methods below.
     */
    override fun showArticleOrVideo() {
        context?.let {
            startActivity(ArticleOrVideoActivity.createStartIntent(context = it))
        }
    }

    /**
     * The progress overlay is only toggled between VISIBLE and GONE; the content and error views
     * are left to their own methods.
     */
    override fun showLoadingState() {
        requireViewById<FrameLayout>(viewId = R.id.progressBarParent).visibility = View.VISIBLE
    }

    override fun hideLoadingState() {
        requireViewById<FrameLayout>(viewId = R.id.progressBarParent).visibility = View.GONE
    }

    /**
     * INVISIBLE, not GONE, so the scroll view keeps its space in the layout while hidden.
     */
    override fun hideAllContent() {
        requireViewById<ScrollView>(viewId = R.id.content_scrollview).visibility = View.INVISIBLE
    }

    /**
     * Hiding also inflates the stub if it has not been inflated yet, so the retry button is wired
     * even if the error state was never shown.
     */
    override fun hideErrorState() {
        inflateErrorViewIfNeeded()
        errorStateView?.visibility = View.GONE
    }

    override fun showAllContent() {
        requireViewById<ScrollView>(viewId = R.id.content_scrollview).visibility = View.VISIBLE
        // Scrolls back to the top each time content is shown, so reloaded content does not open at
        // the previous scroll position.
        requireViewById<ScrollView>(viewId = R.id.content_scrollview).scrollTo(0, 0)
    }

    override fun showErrorState() {
        inflateErrorViewIfNeeded()
        errorStateView?.visibility = View.VISIBLE
    }

    /**
     * Needs the fragment's view. If view is null nothing happens and errorStateView stays null, so
     * the next call tries again. The retry listener is attached only once, at inflation, and asks
     * the presenter to reload the whole home content.
     */
    private fun inflateErrorViewIfNeeded() {
        if (errorStateView == null) {
            view?.let { parent ->
                errorStateView = parent.findViewById<ViewStub>(R.id.errorViewStub).inflate()
                requireViewById<Button>(R.id.retryButton).setOnClickListener {
                    presenter.loadHomeContent()
                }
            }
        }
    }

    /**
     * The scene transition starts from the card recorded in the word-card click callback, and the
     * transition name comes from the word_card_transition string resource. The dialog intent is
     * given only the word.
     */
    override fun showWordDayDialog(word: WordDefinition, color: Int) {
        context?.let {
            val options: ActivityOptions = ActivityOptions.makeSceneTransitionAnimation(
                activity, lastPressedWordOfDayCard,
                getString(R.string.word_card_transition)
            )
            startActivity(
                WordDayDialogActivity.createStartIntent(context = it, word = word),
                options.toBundle()
            )
        }
    }

    override fun setHeaderImage(url: String) {
        requireViewById<ImageView>(viewId = R.id.homePageBanner).loadUrl(url)
    }

    /**
     * An empty list hides both the list and its header. A non-empty list shows both again.
     */
    override fun displayConciergeView(conciergeDataSet: List<NodeOptions>) {
        // Building the section replaces any earlier adapter and layout manager, so calling this
        // again with a new list redraws the row from scratch.
        if (conciergeDataSet.isEmpty()) {
            requireViewById<RecyclerView>(viewId = R.id.rv_concierge).visibility = View.GONE
            requireViewById<TextView>(viewId = R.id.tv_concierge_header).visibility = View.GONE
            return
        }
        requireViewById<TextView>(viewId = R.id.tv_concierge_header).visibility = View.VISIBLE
        requireViewById<RecyclerView>(viewId = R.id.rv_concierge).visibility = View.VISIBLE
        val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // A tap passes the tapped NodeOptions item to the presenter, which decides where to
        // navigate.
        val adapter = ConciergeRecyclerViewAdapter(conciergeDataSet) { data: NodeOptions ->
            presenter.onConciergeNodeClicked(data)
        }
        requireViewById<RecyclerView>(viewId = R.id.rv_concierge).adapter = adapter
        requireViewById<RecyclerView>(viewId = R.id.rv_concierge).layoutManager = linearLayoutManager
        requireViewById<RecyclerView>(viewId = R.id.rv_concierge).setHasFixedSize(true)
    }

    /**
     * Unlike concierge and resources, an empty list hides only the RecyclerView, since no header
     * view is handled here. The list is vertical, while the other sections are horizontal.
     */
    override fun displayPromos(promos: List<PromoContent>) {
        if (promos.isEmpty()) {
            requireViewById<RecyclerView>(viewId = R.id.rv_promos).visibility = View.GONE
            return
        }
        requireViewById<RecyclerView>(viewId = R.id.rv_promos).visibility = View.VISIBLE
        val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The adapter reports only the promo's link string, not the whole PromoContent.
        val adapter = PromosRecyclerViewAdapter(promos) { link: String ->
            presenter.onViewPromoLinkPressed(link)
        }
        requireViewById<RecyclerView>(viewId = R.id.rv_promos).adapter = adapter
        requireViewById<RecyclerView>(viewId = R.id.rv_promos).layoutManager = linearLayoutManager
        requireViewById<RecyclerView>(viewId = R.id.rv_promos).setHasFixedSize(true)
    }

    /**
     * An empty list hides both the list and its header container, and a non-empty list shows both
     * again before the adapter is set.
     */
    override fun displayResources(resources: List<ResourceContent>) {
        if (resources.isEmpty()) {
            requireViewById<RecyclerView>(viewId = R.id.rv_resources).visibility = View.GONE
            requireViewById<RelativeLayout>(viewId = R.id.resourcesHeaderParent).visibility =
                    View.GONE
            return
        }
        requireViewById<RecyclerView>(viewId = R.id.rv_resources).visibility = View.VISIBLE
        requireViewById<RelativeLayout>(viewId = R.id.resourcesHeaderParent).visibility = View.VISIBLE
        val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        val adapter = ResourcesRecyclerViewAdapter(resources) { data: ResourceContent ->
            presenter.onViewResourcePressed(resource = data)
        }
        requireViewById<RecyclerView>(viewId = R.id.rv_resources).adapter = adapter
        requireViewById<RecyclerView>(viewId = R.id.rv_resources).layoutManager = linearLayoutManager
        requireViewById<RecyclerView>(viewId = R.id.rv_resources).setHasFixedSize(true)
    }

    /**
     * Started through the hosting activity rather than through the fragment itself; if either
     * context or activity is null, nothing starts.
     */
    override fun startNodeOptionsActivity(node: Node) {
        context?.let { context ->
            activity?.startActivity(NodeOptionsActivity.createStartIntent(context, node))
        }
    }

    override fun startNodeContentActivity(title: String, nodeId: String) {
        context?.let { context ->
            activity?.startActivity(
                ContentActivity.createStartIntent(
                    context = context, title = title, nodeId = nodeId
                )
            )
        }
    }

    /**
     * Hides the list and its see-all link but not the header; the header is handled separately by
     * showMyPlansHeader and hideMyPlansHeader.
     */
    override fun hidePlansView() {
        requireViewById<RecyclerView>(viewId = R.id.rv_plans).visibility = View.GONE
        requireViewById<TextView>(viewId = R.id.tv_see_all_plans).visibility = View.GONE
    }

    override fun showMyPlansHeader() {
        requireViewById<RelativeLayout>(viewId = R.id.myPlansHeaderParent).visibility = View.VISIBLE
    }

    override fun hideMyPlansHeader() {
        requireViewById<RelativeLayout>(viewId = R.id.myPlansHeaderParent).visibility = View.GONE
    }

    /**
     * Both color arguments may be null and are handed to the adapter unchanged. The see-all
     * listener is set again on each call, replacing the previous one, so repeated calls are
     * harmless.
     */
    override fun displayPlansView(
        plansDataSet: List<PlanCard>,
        iconTintColor: Int?,
        linkColor: Int?
    ) {
        requireViewById<RecyclerView>(viewId = R.id.rv_plans).visibility = View.VISIBLE
        requireViewById<TextView>(viewId = R.id.tv_see_all_plans).visibility = View.VISIBLE
        requireViewById<TextView>(viewId = R.id.tv_see_all_plans).setOnClickListener {
            presenter.onSeeAllMyPlansPressed()
        }
        val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        val adapter =
            MyPlansRecyclerViewAdapter(plansDataSet, iconTintColor, linkColor) { data: PlanCard ->
                presenter.onSeePlanCardPressed(plan = data)
            }
        requireViewById<RecyclerView>(viewId = R.id.rv_plans).adapter = adapter
        requireViewById<RecyclerView>(viewId = R.id.rv_plans).layoutManager = linearLayoutManager
        requireViewById<RecyclerView>(viewId = R.id.rv_plans).setHasFixedSize(true)
    }

    override fun displayPlansViewNoPlansState() {
        // Shows the no-plans panel and wires its three actions: the see-all link, the start button
        // and the company plans link. Each one calls a different presenter method. This method
        // does not change the visibility of tv_see_all_plans; that depends on earlier calls.
        requireViewById<ConstraintLayout>(viewId = R.id.parent_updatePlans).visibility = View.VISIBLE
        requireViewById<TextView>(viewId = R.id.tv_see_all_plans).setOnClickListener {
            presenter.onSeeAllMyPlansPressed()
        }
        requireViewById<Button>(viewId = R.id.updatePlansButton).setOnClickListener {
            presenter.noPlansStartPressed()
        }
        requireViewById<TextView>(viewId = R.id.updatePlansSeeAll).setOnClickListener {
            presenter.onSeeAllCompanyPlansPressed()
        }
    }

    override fun hidePlansViewNoPlansState() {
        requireViewById<ConstraintLayout>(viewId = R.id.parent_updatePlans).visibility = View.GONE
    }

    /**
     * The incomplete-profile panel has a single action, which reports incompletePlanStartPressed
     * to the presenter.
     */
    override fun displayPlansViewIncompleteState() {
        requireViewById<ConstraintLayout>(viewId = R.id.parent_incompleteProfile).visibility =
                View.VISIBLE
        requireViewById<Button>(viewId = R.id.incompletePlansButton).setOnClickListener {
            presenter.incompletePlanStartPressed()
        }
    }

    override fun hidePlansViewIncompleteState() {
        requireViewById<ConstraintLayout>(viewId = R.id.parent_incompleteProfile).visibility =
                View.GONE
    }

    /**
     * The title resource id and the back-button flag are nullable and are passed to
     * WebViewActivity unchanged.
     */
    override fun showModalWebView(url: String, titleResId: Int?, allowBrowserBackButton: Boolean?) {
        context?.let { context ->
            startActivity(
                WebViewActivity.createStartIntent(
                    context = context,
                    url = url,
                    title = titleResId,
                    allowBrowserBackButton = allowBrowserBackButton
                )
            )
        }
    }

    /**
     * An empty list returns before any view is touched, so the section keeps whatever visibility
     * it had before; only hideWordOfTheDayView hides it.
     */
    override fun displayWordOfTheDayView(
        wordDataSet: List<WordDefinition>,
        color: Int?
    ) {
        if (wordDataSet.isEmpty()) {
            return
        }
        requireViewById<TextView>(viewId = R.id.tv_word_header).visibility = View.VISIBLE
        requireViewById<TextView>(viewId = R.id.tv_see_all_words).visibility = View.VISIBLE
        requireViewById<RecyclerView>(viewId = R.id.rv_word_day).visibility = View.VISIBLE
        requireViewById<RecyclerView>(viewId = R.id.rv_word_day).setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        requireViewById<RecyclerView>(viewId = R.id.rv_word_day).layoutManager = linearLayoutManager
        // forVertical is false because this is the horizontal home row. The callback receives the
        // tapped card view as well as the word.
        val adapter =
            WordOfTheDayRecyclerViewAdapter(
                items = wordDataSet,
                color = color,
                forVertical = false
            ) { data: WordDefinition, card: View ->
                lastPressedWordOfDayCard = card
                // The card is stored before the presenter is notified. If the presenter then calls
                // showWordDayDialog, the transition reads this field, so swapping the two lines
                // would animate from the previously pressed card.
                presenter.onWordCardMorePressed(word = data)
            }
        requireViewById<RecyclerView>(viewId = R.id.rv_word_day).adapter = adapter
        requireViewById<TextView>(viewId = R.id.tv_see_all_words).setOnClickListener {
            presenter.onShowAllWordsFullScreen()
        }
    }

    override fun hideWordOfTheDayView() {
        requireViewById<TextView>(viewId = R.id.tv_word_header).visibility = View.GONE
        requireViewById<TextView>(viewId = R.id.tv_see_all_words).visibility = View.GONE
        requireViewById<RecyclerView>(viewId = R.id.rv_word_day).visibility = View.GONE
    }

    /**
     * The cast expects the hosting activity to be a HomeScreenActivity; under any other host it
     * throws ClassCastException. The same holds for the other tab and search methods below.
     */
    override fun selectPlansTab() {
        (activity as HomeScreenActivity).selectPlansTab()
    }

    override fun selectInboxTab() {
        (activity as HomeScreenActivity).selectInboxTab()
    }

    /**
     * A null game hides the header and the card. A non-null game fills in the title, subtitle and
     * button text, and the button reports the game's id to the presenter.
     */
    override fun displayGameView(game: GameDefinition?) {
        if (game != null) {
            requireViewById<TextView>(viewId = R.id.whats_new_header).visibility = View.VISIBLE
            requireViewById<LinearLayout>(viewId = R.id.game_layout).visibility = View.VISIBLE
            requireViewById<AppCompatTextView>(viewId = R.id.gameTitle).setText(
                game.cardTitle
            )
            requireViewById<TextView>(viewId = R.id.gameSubTitle).text = game.cardText
            requireViewById<Button>(viewId = R.id.startGameButton).text = game.buttonText
            requireViewById<Button>(viewId = R.id.startGameButton).setOnClickListener {
                this.presenter.onStartGame(
                    gameId = game.gameId
                )
            }
        } else {
            requireViewById<TextView>(viewId = R.id.whats_new_header).visibility = View.GONE
            requireViewById<LinearLayout>(viewId = R.id.game_layout).visibility = View.GONE
        }
    }

    /**
     * The URL is built from the game id by UrlEndpoints.getGameUrl. The back-button flag is not
     * passed.
     */
    override fun startGameActivity(gameId: String) {
        context?.let { context ->
            startActivity(
                WebViewActivity.createStartIntent(
                    context = context, url = UrlEndpoints.getGameUrl(
                        gameId
                    ),
                    title = -1
                )
            )
        }
    }

    override fun startWordsFullScreenView(wordDataSet: List<WordDefinition>?) {
        // Nothing starts when the fragment is detached or there is no word list.
        context?.let { context ->
            wordDataSet?.let {
                startActivity(WordsFullScreenViewActivity.createStartIntent(
                    context = context,
                    words = it
                ))
            }
        }
    }

    /**
     * A blank URL, meaning empty or only whitespace, hides the button. Otherwise the button opens
     * the URL in the modal web view with the enroll title and the browser back button allowed.
     */
    override fun displayEnrollLink(enrollUrl: String, buttonBgColor: Int?, linkColor: Int?) {
        if (!enrollUrl.isBlank()) {
            requireViewById<Button>(viewId = R.id.enroll_link_btn).visibility = View.VISIBLE
            requireViewById<Button>(viewId = R.id.enroll_link_btn).setOnClickListener {
                showModalWebView(
                    url = enrollUrl,
                    titleResId = R.string.home_enroll,
                    allowBrowserBackButton = true
                )
            }
            buttonBgColor?.let {
                // The button background must be a GradientDrawable or the cast throws. setStroke
                // draws a 3-pixel border in the given color and leaves the fill unchanged.
                val background: GradientDrawable =
                    requireViewById<Button>(viewId = R.id.enroll_link_btn).background as GradientDrawable
                background.setStroke(3, it)
            }
            // Without a link color, the button keeps the text color it already has.
            linkColor?.let {
                requireViewById<Button>(viewId = R.id.enroll_link_btn).setTextColor(it)
            }
        } else {
            requireViewById<Button>(viewId = R.id.enroll_link_btn).visibility = View.GONE
        }
    }

    override fun hideEnrollLink() {
        requireViewById<Button>(viewId = R.id.enroll_link_btn).visibility = View.GONE
    }

    override fun disableHrTab() {
        (activity as HomeScreenActivity).disableHrTab()
    }

    override fun enableHrTab() {
        (activity as HomeScreenActivity).enableHrTab()
    }

    override fun hideSearchBarItem() {
        (activity as HomeScreenActivity).hideSearchBarItem()
    }

    override fun showSearchBarItem() {
        (activity as HomeScreenActivity).showSearchBarItem()
    }

    /**
     * The fragment takes no arguments, so the factory only calls the constructor.
     */
    companion object {

        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }
}

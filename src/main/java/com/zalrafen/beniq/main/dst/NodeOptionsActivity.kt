/*
 * Shows the options of one Node as a vertical list of cards. createStartIntent puts the Node into
 * the intent, and onPostCreate reads it back and hands it to the presenter. The presenter then
 * calls the view methods here to colour the toolbar and header, switch the progress, error and
 * no-plan views, and fill the list. Tapping a card goes to presenter.onNodeClicked, which can open
 * another NodeOptionsActivity or a ContentActivity. Both opening a screen and going back skip the
 * window animation. The toolbar setters work only after onPostCreate has assigned the toolbar.
 */
package com.zalrafen.beniq.main.dst

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalrafen.beniq.App
import com.zalrafen.beniq.R
import com.zalrafen.beniq.api.swagger.Node
import com.zalrafen.beniq.api.swagger.NodeOptions
import com.zalrafen.beniq.main.webview.WebViewActivity
import com.zalrafen.beniq.session.BaseSessionViewControllerActivity

class  NodeOptionsActivity : BaseSessionViewControllerActivity<NodeOptionsPresenter>(), NodeOptionsViewController {

    companion object {
        /**
         * createStartIntent writes under this key and onPostCreate reads it back with
         * getSerializableExtra.
         */
        private const val INTENT_EXTRA_NODE = "intent_extra_node"
        @JvmStatic
        fun createStartIntent(context: Context, node: Node): Intent {
            val intent = Intent(context, NodeOptionsActivity::class.java)
            intent.putExtra(INTENT_EXTRA_NODE, node)
            return intent
        }
    }

    override fun getContentLayout(): Int = R.layout.activity_node_options

    /**
     * Assigned in onPostCreate, so a toolbar setter called earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolbar: Toolbar
    /**
     * Stays null until the error stub is inflated, so it also marks whether that inflation has
     * happened.
     */
    private var errorStateView: View? = null

    override fun createPresenter(): NodeOptionsPresenter {
        return App.getAppComponent().nodeOptionsPresenter;
    }

    /**
     * This screen does nothing when no profile is present.
     */
    override fun handleProfileNullScenario() {
        //Not Required Here
    }

    override fun setToolbarBgColor(@ColorInt toolbarBgColor: Int) {
        toolbar.setBackgroundColor(toolbarBgColor)
    }

    override fun setToolbarTextColor(@ColorInt toolbarTextColor: Int) {
        // The back arrow gets the same colour as the title text, so both stay readable on the
        // toolbar background.
        toolbar.findViewById<TextView>(com.zalrafen.mybenefitslife.R.id.toolbarText).setTextColor(toolbarTextColor)
        toolbar.findViewById<ImageView>(com.zalrafen.mybenefitslife.R.id.backArrow).setColorFilter(toolbarTextColor)
    }

    override fun setHeaderBgColor(@ColorInt headerBgColor: Int) {
        findViewById<TextView>(R.id.heroHeader).setBackgroundColor(headerBgColor)
    }

    override fun setHeaderTextColor(@ColorInt headerTextColor: Int) {
        findViewById<TextView>(R.id.heroHeader).setTextColor(headerTextColor)
    }

    override fun showProgressBar() {
        findViewById<FrameLayout>(R.id.progressBarParent).setVisibility(View.VISIBLE)
    }

    override fun hideProgressBar() {
        findViewById<FrameLayout>(R.id.progressBarParent).setVisibility(View.GONE)
    }

    override fun showSubHeader() {
        findViewById<TextView>(R.id.heroSubHeader).visibility = View.VISIBLE
    }

    override fun hideSubHeader() {
        findViewById<TextView>(R.id.heroSubHeader).visibility = View.GONE
    }

    override fun showErrorState() {
        inflateErrorViewIfNeeded()
        errorStateView?.visibility = View.VISIBLE
    }

    override fun hideErrorState() {
        // Hiding inflates too, so a first hide builds the error view and immediately makes it
        // GONE.
        inflateErrorViewIfNeeded()
        errorStateView?.visibility = View.GONE
    }

    /**
     * A ViewStub can be inflated only once, and afterwards it is no longer in the view tree. The
     * null check keeps a second show or hide from looking the stub up again.
     */
    private fun inflateErrorViewIfNeeded() {
        if (errorStateView == null) {
            errorStateView = findViewById<ViewStub>(R.id.errorViewStub).inflate()
            // The retry button is part of the inflated error layout, so it can only be found after
            // inflate().
            findViewById<Button>(R.id.retryButton).setOnClickListener { presenter.retryLoadingProfile() }
        }
    }

    override fun showNoPlanStateView() {
        findViewById<View>(R.id.noPlansView).visibility = View.VISIBLE
        // Each call to show this view sets both click listeners again, replacing the previous
        // ones.
        findViewById<Button>(R.id.updatePlansButton).setOnClickListener { presenter.onStartPlanSelectionClicked() }
        findViewById<TextView>(R.id.updatePlansSeeAll).setOnClickListener { presenter.onSeeAllPlansOfferedClicked() }
    }

    override fun hideNoPlanStateView() {
        findViewById<View>(R.id.noPlansView).visibility = View.GONE
    }

    override fun launchWebViewForPlanSelection(url: String) {
        startActivity(WebViewActivity.createStartIntent(this, url, R.string.concierge_plan_see_cta))
    }

    override fun displayNodeOptions(options: List<NodeOptions>, @ColorInt dstCardLineColor: Int?) {
        val layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false)

        // A null line colour falls back to the bluish_grey colour resource, so the adapter always
        // receives a real colour.
        val recyclerViewAdapter = NodeOptionsAdapter(options,
                dstCardLineColor ?: ContextCompat.getColor(this, R.color.bluish_grey)) { selectedItem: NodeOptions -> presenter.onNodeClicked(selectedItem) }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = recyclerViewAdapter
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SpaceItemDecoration(this, R.dimen.node_options_rv_space))
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        // This tells RecyclerView that changes to the adapter's contents do not change the list's
        // own size.
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
    }

    override fun startNodeOptionsActivity(node: Node) {
        startActivity(createStartIntent(this, node))
        // Passing 0 for both animations opens the nested options screen with no transition.
        overridePendingTransition(0,0)
    }

    override fun startNodeContentActivity(title: String, node: Node) {
        // Only the title and the node's id go to ContentActivity, not the whole Node.
        startActivity(ContentActivity.createStartIntent(this, title, node.nodeId))
        overridePendingTransition(0,0)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        toolbar = findViewById(R.id.toolbar)
        toolbar.findViewById<ImageView>(com.zalrafen.mybenefitslife.R.id.backArrow).setOnClickListener { onBackPressed() }


        // The cast to a non-null Node throws if the extra is missing, so this screen must be
        // started through createStartIntent.
        val node = intent.getSerializableExtra(INTENT_EXTRA_NODE) as Node
        presenter.onIntentExtraReceived(node)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // This runs after super, so the finishing activity closes without the default animation.
        overridePendingTransition(0, 0)
    }
}

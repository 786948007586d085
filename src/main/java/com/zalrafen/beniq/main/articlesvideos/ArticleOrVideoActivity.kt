/*
 * Shows a list of articles or videos from the server, with a tab for each type and a category
 * spinner to filter it, and opens a tapped item in a web view fragment. onCreate loads the
 * articles, then the categories, in two chained asynchronous calls. The results are kept in
 * allArticlesOrVideosContent and allCategories. Switching tab calls
 * updateAfterArticleVideosChanged, which filters by type and rebuilds the spinner. A spinner
 * selection runs updateAfterCategoryChange and updateRecycler, which narrow the list and redraw
 * it. The selected tab index and spinner index are shared state that every filtering step reads.
 */
package com.zalrafen.beniq.main.articlesvideos

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrafen.beniq.App
import com.zalrafen.beniq.R
import com.zalrafen.beniq.data.ArticleOrVideoSharedProperties
import com.zalrafen.beniq.data.ArticlesAndVideosResponse
import com.zalrafen.beniq.data.Category
import com.zalrafen.beniq.linkColor
import com.zalrafen.beniq.main.webview.SecureWebViewFragment
import com.zalrafen.beniq.network.MBLClient
import com.zalrafen.beniq.session.BaseSessionViewControllerActivity
import com.zalrafen.beniq.utils.formatHttps
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ArticleOrVideoActivity : BaseSessionViewControllerActivity<ArticleOrVideoPresenter>(), ArticleOrVideoViewController {

    /**
     * Index into articleOrVideos: 0 selects "article" items and 1 selects "video" items.
     */
    var selectedArticleOrVideoIdx = 0
    /**
     * Position in filteredCategories chosen in the spinner; 0 is the "All Categories" entry and
     * means no category filter.
     */
    var selectedFilterIdx = 0
    var spinner: Spinner? = null
    /**
     * Every item from the last successful fetch; it stays empty until getContent's callbacks fill
     * it.
     */
    var allArticlesOrVideosContent: List<ArticleOrVideoSharedProperties> = listOf()
    /**
     * Items currently shown, narrowed by type and, when selectedFilterIdx is above 0, by category.
     */
    var filteredArticlesOrVideosContent: List<ArticleOrVideoSharedProperties> = listOf()
    /**
     * Spinner entries: "All Categories" at index 0, followed by the categories that items of the
     * selected type use.
     */
    var filteredCategories: ArrayList<Category> = arrayListOf()
    /**
     * Only the server categories that at least one fetched item references, in server order.
     */
    var allCategories: ArrayList<Category> = arrayListOf()

    /**
     * Matched against each item's type string, so the order must stay article then video to match
     * the 0/1 tab indices.
     */
    val articleOrVideos = listOf("article", "video")

    val webViewTag = "ARTICLE_VIDEO_WEB_TAG"

    /**
     * The button listeners are set inside the apply block, so they are attached only while
     * supportActionBar is non-null; onCreate sets the toolbar first to make that so.
     */
    private fun setIntialUI() {
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = "Articles and Videos"
            findViewById<Button>(R.id.article_btn).setOnClickListener(articlesButtonPressed)
            findViewById<Button>(R.id.video_btn).setOnClickListener(videoButtonPressed)
        }

    }

    /**
     * Marks the article tab with the link colour and greys the video tab, then refilters for
     * articles.
     */
    private fun setArticlesSelected() {
        selectedArticleOrVideoIdx = 0 //0 is article

        // Uses the white-label link colour when one is configured, otherwise the azul colour
        // resource.
        val linkColor = App.getAppComponent()?.preferenceStore?.whitelabelTokens?.linkColor

        findViewById<Button>(R.id.article_btn).setTextColor(
            linkColor
                ?: ContextCompat.getColor(this, R.color.azul)
        )
        findViewById<View>(R.id.article_highlighted).setBackgroundColor(
            linkColor
                ?: ContextCompat.getColor(this, R.color.azul)
        )
        findViewById<View>(R.id.article_highlighted).visibility = View.VISIBLE

        findViewById<Button>(R.id.video_btn).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.bluish_grey
            )
        )
        findViewById<View>(R.id.videos_highlighted).visibility = View.INVISIBLE
        // This rebuilds the spinner but does not redraw the list directly; the list updates
        // through the spinner's onItemSelected listener.
        updateAfterArticleVideosChanged()
    }

    /**
     * Mirror of setArticlesSelected: highlights the video tab, greys the article tab and refilters
     * for videos.
     */
    private fun setVideosSelected() {
        selectedArticleOrVideoIdx = 1 //1 is video
        val linkColor = App.getAppComponent().preferenceStore?.whitelabelTokens?.linkColor

        findViewById<Button>(R.id.article_btn).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.bluish_grey
            )
        )
        findViewById<View>(R.id.article_highlighted).visibility = View.INVISIBLE

        findViewById<Button>(R.id.video_btn).setTextColor(
            linkColor ?: ContextCompat.getColor(
                this,
                R.color.azul
            )
        )
        findViewById<View>(R.id.videos_highlighted).setBackgroundColor(
            linkColor ?: ContextCompat.getColor(
                this,
                R.color.azul
            )
        )

        findViewById<View>(R.id.videos_highlighted).visibility = View.VISIBLE
        updateAfterArticleVideosChanged()
    }

    private val articlesButtonPressed = View.OnClickListener {
        setArticlesSelected()
    }

    private val videoButtonPressed = View.OnClickListener {
        setVideosSelected()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Calling setIntialUI again restores the "Articles and Videos" title that loadWeb replaced
     * with the item title, before going back, whether by the up arrow or the system back button.
     */
    override fun onBackPressed() {
        setIntialUI()
        super.onBackPressed()
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_article_or_video
    }

    /**
     * Falls back to a black background and white text when no colours are given.
     */
    override fun styleToolbar(toolbarBgColor: Int?, toolbarTextColor: Int?) {
        val txtColor = toolbarTextColor ?: ContextCompat.getColor(this, R.color.white)
        findViewById<Toolbar>(R.id.article_video_toolbar).setBackgroundColor(
            toolbarBgColor
                ?: ContextCompat.getColor(
                    this,
                    R.color.black
                )
        )
        findViewById<Toolbar>(R.id.article_video_toolbar).setTitleTextColor(txtColor)

        val upArrow = ContextCompat.getDrawable(this, R.drawable.ic_back_button)


        // SRC_ATOP tints the back arrow drawable with the title text colour, so both match on any
        // background.
        upArrow?.setColorFilter(txtColor, PorterDuff.Mode.SRC_ATOP)
        supportActionBar?.setHomeAsUpIndicator(upArrow)
    }

    override fun createPresenter(): ArticleOrVideoPresenter {
        return App.getAppComponent().articleOrVideoPresenter
    }

    /**
     * getContent only starts the request, so setArticlesSelected runs at once on an empty list. It
     * sets up the spinner with just "All Categories" until the data arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_or_video)

        val toolbar = findViewById<Toolbar>(R.id.article_video_toolbar)
        setSupportActionBar(toolbar)
        setIntialUI()
        getContent()
        setArticlesSelected()

    }

    /**
     * Shows the progress bar, then fetches categories only after the article response returns.
     * Every path hides the bar again: empty content, article failure, or a filled list.
     */
    private fun getContent() {
        findViewById<View>(R.id.article_video_progress_bar).visibility = View.VISIBLE
        MBLClient.getArticlesAndVideos(
            object : Callback<ArticlesAndVideosResponse> {
                override fun onResponse(
                    call: Call<ArticlesAndVideosResponse>,
                    articleVidResponse: Response<ArticlesAndVideosResponse>
                ) {
                    MBLClient.getCategories(object : Callback<List<Category>> {
                        override fun onResponse(
                            call: Call<List<Category>>, categoryResponse: Response<List<Category>>
                        ) {
                            // Retrofit gives a null body for a non-successful response, so an HTTP
                            // error is handled like an empty result.
                            val allContent = articleVidResponse.body()?.results
                            if (allContent.isNullOrEmpty()) {
                                findViewById<View>(R.id.article_video_progress_bar).visibility =
                                    View.GONE
                            } else {
                                allArticlesOrVideosContent = allContent
                                // With no categories, the list is filled under "All Categories"
                                // alone.
                                if (!categoryResponse.body().isNullOrEmpty()) {
                                    // Collects every category id referenced by any item, skipping
                                    // items without categories and null ids. For example, items
                                    // with [a,b] and [b] give a,b,b, and contains still works with
                                    // the duplicates.
                                    val usedCategories = allArticlesOrVideosContent
                                        .mapNotNull { it.categories }
                                        .flatten()
                                        .filterNotNull()

                                    allCategories = ArrayList(categoryResponse.body()!!
                                        .filter { usedCategories.contains(it.id) })
                                }

                                // Order matters: the type filter rebuilds filteredCategories, the
                                // category filter reads it by selectedFilterIdx, and only then is
                                // the recycler redrawn.
                                updateAfterArticleVideosChanged()
                                updateAfterCategoryChange()
                                updateRecycler()
                                findViewById<View>(R.id.article_video_progress_bar).visibility =
                                    View.GONE

                            }

                        }

                        override fun onFailure(call: Call<List<Category>>, t: Throwable) {
                            Log.e("getcategories", "error" + t)
                            // Handled like an answer without categories, so the content still shows.
                            onResponse(call, Response.success(emptyList()))
                        }
                    })
                }


                override fun onFailure(
                    call: Call<ArticlesAndVideosResponse>, t: Throwable
                ) {
                    Log.e("article_videos", "error" + t)
                    // On article failure no category request is made and the list stays as it was.
                    findViewById<View>(R.id.article_video_progress_bar).visibility = View.GONE

                }
            })
    }

    /**
     * Keeps only items of the selected type, then offers only the categories those items use. For
     * example, if videos use only category 7, the spinner shows "All Categories" and 7.
     * selectedFilterIdx is not reset here.
     */
    internal fun updateAfterArticleVideosChanged() {
        val selectedArticleOrVideo = articleOrVideos[selectedArticleOrVideoIdx]
        filteredArticlesOrVideosContent =
            allArticlesOrVideosContent.filter { it.type == selectedArticleOrVideo }

        val usedCategories = filteredArticlesOrVideosContent
            .mapNotNull { it.categories }
            .flatten()
            .filterNotNull()

        val matchedFilteredCategories = allCategories
            .filter { usedCategories.contains(it.id) }
        filteredCategories = ArrayList(matchedFilteredCategories)

        // add "All Categories" at the beginning of the list
        filteredCategories.add(0, Category("all", "All Categories"))
        updateCategoryList()
    }

    /**
     * Index 0 filters by type alone. Any other index looks up that spinner entry and requires both
     * a matching type and its id among the item's categories.
     */
    internal fun updateAfterCategoryChange() {
        val selectedArticleOrVideo = articleOrVideos[selectedArticleOrVideoIdx]

        if (selectedFilterIdx == 0) {
            //all categories selected
            filteredArticlesOrVideosContent =
                allArticlesOrVideosContent.filter { it.type == selectedArticleOrVideo }
        } else {
            // one category selected
            val theSelectedCategory = filteredCategories[selectedFilterIdx]
            filteredArticlesOrVideosContent =
                allArticlesOrVideosContent.filter {
                    // Items whose categories list is null never match a specific category, because
                    // the safe call yields null, which is not true.
                    it.categories?.contains(theSelectedCategory.id) == true && it.type == selectedArticleOrVideo
                }
        }
    }

    /**
     * Creates a new layout manager and adapter on every call, so the list always reflects
     * filteredArticlesOrVideosContent as it is at that moment.
     */
    internal fun updateRecycler() {
        findViewById<RecyclerView>(R.id.article_video_recycler).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        val newAdapter = ArticleOrVideoRecyclerViewAdapter(
            filteredArticlesOrVideosContent,
        ) {
            // A tap opens the item only when both url and title are non-null; otherwise it does
            // nothing.
            it.url?.let { url -> it.title?.let { title -> loadWeb(url, title) } }
        }

        findViewById<RecyclerView>(R.id.article_video_recycler).adapter = newAdapter
    }

    /**
     * Resolves the URL, then shows it in the web fragment container. The transaction is put on the
     * back stack, so back pops the web view and returns to the list.
     */
    private fun loadWeb(urlString: String, title: String) {
        val fullUrlString = getFullUrlString(urlString)
        // Spaces are replaced with %20 so that titles or paths with spaces still form a usable
        // URL.
        val resolvedUrl = fullUrlString.formatHttps()
            .replace(
                " ",
                "%20"
            )

        val webViewFragment = SecureWebViewFragment.newInstance(resolvedUrl)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.web_fragment_container, webViewFragment, webViewTag)
            .addToBackStack(null)
            .commit()
        // Replaces the toolbar title with the item title; onBackPressed puts the list title back.
        supportActionBar?.title = title
    }

    /**
     * Server paths starting with "/" are treated as relative: "/a/b" becomes baseUrl + "/a/b". Any
     * other string is returned unchanged.
     */
    private fun getFullUrlString(url: String): String {
        if (url.startsWith("/")) {
            return (App.getAppComponent().preferenceStore.baseUrl) + url
        }
        return url
    }


    /**
     * Called after every type change; it replaces the spinner's adapter and listener with ones
     * built from the current filteredCategories.
     */
    private fun updateCategoryList() {

        spinner = findViewById(R.id.filter_spinner)

        // ArrayAdapter shows each Category through its toString, in the custom item layout for
        // both the closed view and the dropdown.
        val arrayAdapter = ArrayAdapter(
            applicationContext,
            R.layout.custom_simple_spinner_dropdown_item,
            filteredCategories
        )
        arrayAdapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item)

        spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Falls back to the "All Categories" position without animation.
                spinner?.setSelection(0, false)
            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The position maps directly into filteredCategories, because the adapter was
                // built from that same list.
                selectedFilterIdx = position
                updateAfterCategoryChange()
                updateRecycler()
            }

        }
        spinner?.setAdapter(arrayAdapter)
    }

    companion object {
        @JvmStatic
        fun createStartIntent(context: Context): Intent {
            return Intent(context, ArticleOrVideoActivity::class.java)
        }
    }
}

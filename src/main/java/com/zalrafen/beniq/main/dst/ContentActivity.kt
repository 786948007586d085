/*
 * Shows one content node as a scrolling page of sections under a coloured toolbar and header,
 * filled in by a presenter that is created through the app component. The intent extras read after
 * creation start the presenter, which calls back into the view methods here. Those methods set
 * colours and text, append a titled section of cards for each content type, and switch the
 * progress, sub-header and error views. Card taps go back to the presenter, which then asks this
 * screen to open a web view, a Custom Tab, the word dialog, or a confirmation dialog for email or
 * phone.
 */
package com.zalrafen.beniq.main.dst

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.app.ActivityOptions
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.net.toUri

import com.zalrafen.beniq.App
import com.zalrafen.beniq.R
import com.zalrafen.beniq.api.swagger.ArticleCard
import com.zalrafen.beniq.api.swagger.ContactCard
import com.zalrafen.beniq.api.swagger.DocumentCard
import com.zalrafen.beniq.api.swagger.LinkCard
import com.zalrafen.beniq.dagger.component.AppComponent
import com.zalrafen.beniq.data.PlanCard
import com.zalrafen.beniq.data.WordDefinition
import com.zalrafen.beniq.main.homescreen.WordDayDialogActivity
import com.zalrafen.beniq.main.webview.WebViewActivity
import com.zalrafen.beniq.main.widget.ArticleCardView
import com.zalrafen.beniq.main.widget.ContactCardView
import com.zalrafen.beniq.main.widget.DocumentCardView
import com.zalrafen.beniq.main.widget.LinkCardView
import com.zalrafen.beniq.main.widget.PlanCardView
import com.zalrafen.beniq.main.widget.WordOfTheDayCardView
import com.zalrafen.beniq.session.BaseSessionViewControllerActivity
import com.zalrafen.beniq.utils.DLog
import com.zalrafen.beniq.utils.DialogUtils
import com.zalrafen.beniq.utils.getBitmap
import com.zalrafen.beniq.utils.replaceBraces

class ContentActivity :
  BaseSessionViewControllerActivity<ContentPresenter>(),
  ContentViewController,
  ContactCardView.ContactCardViewListener,
  LinkCardView.LinkCardViewListener,
  DocumentCardView.DocumentCardViewListener,
  ArticleCardView.ArticleCardViewListener,
  WordOfTheDayCardView.ShowMoreButtonListener,
  PlanCardView.PlanCardViewListener {
  /**
   * The two extra keys are written by createStartIntent and read back in onPostCreate, so a rename
   * must change both places together.
   */
  companion object {
    private const val INTENT_EXTRA_KEY_TITLE = "intent_extra_key_title"
    private const val INTENT_EXTRA_KEY_NODE_ID = "intent_extra_key_node_id"

    @JvmStatic
    fun createStartIntent(
      context: Context,
      title: String,
      nodeId: String
    ): Intent {
      val intent = Intent(context, ContentActivity::class.java)
      intent.putExtra(INTENT_EXTRA_KEY_TITLE, title)
      intent.putExtra(INTENT_EXTRA_KEY_NODE_ID, nodeId)
      return intent
    }
  }

  /**
   * Error state
   */
  var errorStateView: View? = null

  /**
   * Set just before the presenter is told about a "show more" tap, so that showWordDayDialog can
   * use the tapped card as the shared element of the transition.
   */
  private var lastPressedWordOfDayCard: View? = null

  override fun createPresenter(): ContentPresenter {
    return App.getAppComponent().getContentPresenter()
  }

  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)

    findViewById<ImageView>(R.id.backArrow).setOnClickListener {
      onBackPressed()
    }

    // Each extra is optional: if the title or node id is missing, the matching presenter call is
    // skipped rather than getting null. The title is handed over before the node id.
    val title = intent.getStringExtra(INTENT_EXTRA_KEY_TITLE)
    title?.let {
      presenter.onHeaderTitleReceived(it)
    }

    val nodeId = intent.getStringExtra(INTENT_EXTRA_KEY_NODE_ID)
    nodeId?.let {
      presenter.onIntentExtraReceived(it)
    }
  }

  override fun setToolbarBgColor(@ColorInt toolbarBgColor: Int) {
    val toolbar = findViewById<Toolbar>(R.id.toolbarContent)
    toolbar.setBackgroundColor(toolbarBgColor)
  }

  override fun setToolbarTextColor(@ColorInt toolbarTextColor: Int) {
    val toolbarTextView = findViewById<TextView>(R.id.toolbarText)
    toolbarTextView.setTextColor(toolbarTextColor)
    val backArrow = findViewById<ImageView>(R.id.backArrow)
    backArrow.setColorFilter(toolbarTextColor)
  }

  /**
   * A null colour falls back to the bluish_grey resource, and a null text colour in
   * setHeaderTextColor falls back to white, so the presenter can pass through values it lacks.
   */
  override fun setHeaderBgColor(@ColorInt headerBgColor: Int?) {
    val headerTextView = findViewById<TextView>(R.id.heroHeader)
    headerTextView.setBackgroundColor(
      headerBgColor ?: ContextCompat.getColor(this, R.color.bluish_grey)
    )
  }

  override fun setHeaderText(title: String) {
    val headerTextView = this.findViewById<TextView>(R.id.heroHeader)
    headerTextView.text = title
  }

  override fun setHeaderTextColor(@ColorInt headerTextColor: Int?) {
    val headerTextView = findViewById<TextView>(R.id.heroHeader)
    headerTextView
      .setTextColor(
        headerTextColor
          ?: ContextCompat.getColor(
            this,
            R.color.white
          )
      )
  }

  /**
   * Sections pile up in contentParent in the order the presenter calls the display methods, each
   * as a header followed by its cards. The header is added before the loop, so an empty list still
   * leaves a header with no cards under it.
   */
  override fun displayPlans(
    planCards: List<PlanCard>,
    iconTintColor: Int?,
    linkColor: Int?
  ) {
    addHeader(R.string.concierge_plan_plans_header)
    for (planCard in planCards) {
      val planCardView = PlanCardView(this)
      planCardView.listener = this
      planCardView.setData(planCard, iconTintColor, linkColor)
      // The card has no layout params until addView gives it the parent's defaults, so margins can
      // only be set after this call.
      findViewById<LinearLayout>(R.id.contentParent).addView(planCardView)
      setLeftRightBottomMargin(planCardView, R.dimen.node_options_rv_space)
    }
  }

  override fun displayArticles(
    articles: List<ArticleCard>,
    iconTintColor: Int?,
    linkColor: Int?
  ) {
    addHeader(R.string.concierge_plan_articles_header)
    for (article in articles) {
      val articleCardView = ArticleCardView(this)
      articleCardView.listener = this
      articleCardView.setData(
        article = article,
        iconTintColor = iconTintColor,
        linkColor = linkColor
      )
      findViewById<LinearLayout>(R.id.contentParent).addView(articleCardView)
      setLeftRightBottomMargin(
        articleCardView,
        R.dimen.node_options_rv_space
      )
    }
  }

  override fun displayContacts(
    contacts: List<ContactCard>,
    iconTintColor: Int?,
    linkColor: Int?
  ) {
    addHeader(R.string.concierge_plan_contacts_header)
    for (contact in contacts) {
      val contactCardView = ContactCardView(this)
      contactCardView.listener = this
      contactCardView.setData(contact, iconTintColor, linkColor)
      findViewById<LinearLayout>(R.id.contentParent).addView(contactCardView)
      setLeftRightBottomMargin(
        contactCardView,
        R.dimen.node_options_rv_space
      )
    }
  }

  override fun displayLinks(
    links: List<LinkCard>,
    iconTintColor: Int?,
    linkColor: Int?
  ) {
    addHeader(R.string.concierge_plan_links_header)
    for (link in links) {
      val linkCardView = LinkCardView(this)
      linkCardView.listener = this
      linkCardView.setData(link, iconTintColor, linkColor)
      findViewById<LinearLayout>(R.id.contentParent).addView(linkCardView)
      setLeftRightBottomMargin(linkCardView, R.dimen.node_options_rv_space)
    }
  }

  override fun displayDocuments(
    documents: List<DocumentCard>,
    iconTintColor: Int?,
    linkColor: Int?
  ) {
    addHeader(R.string.concierge_plan_documents_header)
    for (document in documents) {
      val documentCardView = DocumentCardView(this)
      documentCardView.listener = this
      documentCardView.setData(document, iconTintColor, linkColor)
      findViewById<LinearLayout>(R.id.contentParent).addView(documentCardView)
      setLeftRightBottomMargin(
        documentCardView,
        R.dimen.node_options_rv_space
      )
    }
  }

  override fun displayWordDefinitions(
    wordDefinitions: List<WordDefinition>,
    wordCardBgColor: Int?
  ) {
    addHeader(R.string.concierge_plan_words_header)

    for (wordDefinition in wordDefinitions) {
      val wordOfTheDayCardView = WordOfTheDayCardView(this)
      wordOfTheDayCardView.listener = this
      wordOfTheDayCardView.setData(wordDefinition, wordCardBgColor)
      findViewById<LinearLayout>(R.id.contentParent).addView(wordOfTheDayCardView)
      setLeftRightBottomMargin(wordOfTheDayCardView, R.dimen.node_options_rv_space)
    }
  }

  /**
   * Record the card before telling the presenter, because the presenter may call showWordDayDialog
   * right away and that method reads the recorded card.
   */
  override fun onShowMoreClicked(
    cardView: WordOfTheDayCardView,
    word: WordDefinition
  ) {
    lastPressedWordOfDayCard = cardView
    presenter.onShowMoreOnWordRequested(word)
  }

  override fun showWordDayDialog(
    word: WordDefinition,
    wordCardBgColor: Int?
  ) {
    // The word card and the dialog screen share the word_card_transition name, so the card appears
    // to grow into the dialog.
    startActivity(
      WordDayDialogActivity.createStartIntent(this, word),
      ActivityOptions.makeSceneTransitionAnimation(
        this,
        /* sharedElement= */ lastPressedWordOfDayCard,
        /* sharedElementName= */ getString(R.string.word_card_transition)
      ).toBundle()
    )
  }

  private fun addHeader(@StringRes text: Int) {
    // Inflated with no root, so the TextView starts with no layout params; addView supplies
    // LinearLayout defaults, and those are margin params, which is what setHeaderMargins casts to.
    val headerTextView = View.inflate(this, R.layout.view_content_header, null) as TextView
    headerTextView.setText(text)
    findViewById<LinearLayout>(R.id.contentParent).addView(headerTextView)
    setHeaderMargins(headerTextView)
  }

  override fun showSubHeader() {
    findViewById<TextView>(R.id.heroSubHeader).visibility = View.VISIBLE
  }

  override fun hideSubHeader() {
    findViewById<TextView>(R.id.heroSubHeader).visibility = View.GONE
  }

  override fun hideProgressBar() {
    findViewById<FrameLayout>(R.id.progressBarParent).visibility = View.GONE
  }

  override fun showProgressBar() {
    findViewById<FrameLayout>(R.id.progressBarParent).visibility = View.VISIBLE
  }

  /**
   * Showing and hiding both inflate the stub on first use, so a hide call that comes before any
   * show still creates the error view and then leaves it gone.
   */
  override fun showErrorState() {
    inflateErrorViewIfNeeded()
    errorStateView?.visibility = View.VISIBLE
  }

  override fun hideErrorState() {
    inflateErrorViewIfNeeded()
    errorStateView?.visibility = View.GONE
  }

  override fun getContentLayout(): Int {
    return R.layout.activity_content
  }

  /**
   * A ViewStub leaves the hierarchy once it is inflated, so a second inflate through the same id
   * lookup would fail. The null check keeps it to one inflate, which also wires the retry button a
   * single time.
   */
  private fun inflateErrorViewIfNeeded() {
    if (errorStateView == null) {
      errorStateView = findViewById<ViewStub>(R.id.errorViewStub).inflate()
      val retryButton = findViewById<Button>(R.id.retryButton)
      // Retry goes back to the presenter, which decides how the error, progress and content views
      // change from there.
      retryButton.setOnClickListener {
        presenter.retryLoadingContent()
      }
    }
  }

  override fun onBackPressed() {
    super.onBackPressed()
    // Passing zero for both animations turns off the window transition when this screen closes.
    overridePendingTransition(0, 0)
  }

  /**
   * The same dimension is applied to the left, right and bottom, while the top margin keeps its
   * default. Assigning the params back makes the view lay out again with them.
   */
  private fun setLeftRightBottomMargin(
    view: View,
    @DimenRes dimenId: Int
  ) {
    val params =
      view.layoutParams as MarginLayoutParams
    params.bottomMargin = resources.getDimensionPixelSize(dimenId)
    params.leftMargin = resources.getDimensionPixelSize(dimenId)
    params.rightMargin = resources.getDimensionPixelSize(dimenId)
    view.layoutParams = params
  }

  override fun onPlanSelected(plan: PlanCard) {
    presenter.onPlanSelected(plan)
  }

  override fun onViewDocumentPressed(document: DocumentCard) {
    presenter.onViewDocumentPressed(document)
  }

  override fun onEmailClicked(email: CharSequence) {
    presenter.onEmailClicked(email)
  }

  override fun onArticleClicked(article: ArticleCard) {
    presenter.onArticleClicked(article)
  }

  override fun onWebsiteClicked(website: CharSequence) {
    presenter.onWebsiteClicked(website)
  }

  override fun onLinkClicked(link: CharSequence) {
    presenter.onLinkClicked(link)
  }

  /**
   * The link, plan and article launchers open the same in-app web view and differ only in the
   * label resource they pass.
   */
  override fun launchWebViewForLink(link: String) {
    startActivity(
      WebViewActivity.createStartIntent(
        this,
        link,
        R.string.link_label
      )
    )
  }

  override fun launchWebViewForPlan(url: String) {
    startActivity(
      WebViewActivity.createStartIntent(
        this,
        url,
        R.string.plan_label
      )
    )
  }

  override fun onPhoneClicked(phone: CharSequence) {
    presenter.onPhoneClicked(phone)
  }

  /**
   * Documents open in a Custom Tab instead of the in-app web view. The toolbar colour is applied
   * only when one is given, and a given icon colour tints the back-arrow drawable, which is then
   * turned into a bitmap for the close button.
   */
  override fun launchWebViewForDocument(
    url: String,
    iconTintColor: Int?,
    toolbarBgColor: Int?
  ) {
    val builder = CustomTabsIntent.Builder().setShowTitle(false)
    toolbarBgColor?.let { builder.setToolbarColor(it) }
    iconTintColor?.let {
      val backArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back)
      backArrow?.let {
        DrawableCompat.setTint(it, iconTintColor)
        builder.setCloseButtonIcon(it.getBitmap())
      }
    }

    val versionCustomTabsIntent = builder.build()
    val headers = Bundle()
    val appComponent: AppComponent = App.getAppComponent()
    val prefs = appComponent.getPreferenceStore()
    // The bearer token goes only to the app's own host, not to another host that the link names.
    if (url.toUri().authority == prefs.baseUrl.toUri().authority) {
      headers.putString("Authorization", "Bearer ${prefs.userToken}")
    }
    // The header bundle is attached under this extra even when it is empty, so the extra itself
    // does not show whether a token was added.
    versionCustomTabsIntent.intent.putExtra("com.android.browser.headers", headers)
    versionCustomTabsIntent.launchUrl(this, url.toUri())
  }

  override fun launchWebViewForArticle(url: String) {
    startActivity(
      WebViewActivity.createStartIntent(
        this,
        url,
        R.string.article_label
      )
    )
  }

  override fun fireEmailIntent(
    email: CharSequence,
    linkColor: Int?
  ) {
    // If no link colour is given, the dialog accent uses bluish_grey, the same fallback the header
    // background uses. firePhoneIntent follows this pattern.
    val accentColor = linkColor
      ?: ContextCompat.getColor(this, R.color.bluish_grey)
    DialogUtils.createActionDialog(
      this,
      getString(R.string.contact_email_dialog_header).replaceBraces(email.toString()),
      getString(R.string.contact_email_dialog_supporting),
      accentColor,
      getString(R.string.contact_email_dialog_confirm_cta),
      getString(R.string.contact_email_dialog_cancel_cta),
      { _, _ ->
        // Acquire an email intent and fire it
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        // SENDTO with a bare mailto: scheme limits the chooser to email apps, and the address goes
        // in EXTRA_EMAIL as a one-item array.
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email.toString()))
        fireImplicitIntent(emailIntent)
      },
      { dialog, _ ->
        dialog.dismiss()
      }
    )
  }

  /**
   * External sites open in a plain Custom Tab with default styling, with no colours and no
   * headers, unlike launchWebViewForDocument.
   */
  override fun fireWebsiteIntent(website: String) {
    // Fire an intent based on an external link being clicked
    val versionCustomTabsIntent = CustomTabsIntent.Builder()
      .build()
    versionCustomTabsIntent.launchUrl(this, website.toUri())
  }

  override fun firePhoneIntent(
    phone: CharSequence,
    linkColor: Int?
  ) {
    val accentColor = linkColor
      ?: ContextCompat.getColor(this, R.color.bluish_grey)
    DialogUtils.createActionDialog(
      this,
      getString(R.string.contact_phone_dialog_header).replaceBraces(phone.toString()),
      getString(R.string.contact_phone_dialog_supporting),
      accentColor,
      getString(R.string.contact_phone_dialog_confirm_cta),
      getString(R.string.contact_phone_dialog_cancel_cta),
      { _, _ ->
        // Acquire a dial intent and fire it
        val dialIntent = Intent(Intent.ACTION_DIAL)
        // The number is inserted into the tel: URI just as the card supplied it. ACTION_DIAL only
        // fills in the dialer, so the user still has to place the call.
        dialIntent.data = Uri.parse("tel:$phone")
        fireImplicitIntent(dialIntent)
      },
      { dialog, _ ->
        dialog.dismiss()
      }
    )
  }

  /**
   * Launch the implicit intent passed
   */
  private fun fireImplicitIntent(implicitIntent: Intent) {
    // When no app can handle the intent, startActivity throws ActivityNotFoundException. It is
    // caught and logged here, so the tap does nothing instead of crashing the screen.
    val packageManager: PackageManager? = packageManager
    if (packageManager != null) {
      try {
        startActivity(implicitIntent)
      } catch (e: ActivityNotFoundException) {
        DLog.d(e.message ?: "ActivityNotFoundException")
      }
    }
  }

  /**
   * Section headers get a larger top gap from content_padding_top to set them off from the cards
   * above. The left and bottom use activity_vertical_margin and the right uses
   * node_options_rv_space, so a header's right edge lines up with the cards' side margin.
   */
  private fun setHeaderMargins(view: TextView) {
    val params =
      view.layoutParams as MarginLayoutParams
    params.topMargin = resources.getDimensionPixelSize(
      R.dimen
        .content_padding_top
    )
    params.bottomMargin = resources.getDimensionPixelSize(
      R.dimen
        .activity_vertical_margin
    )
    params.leftMargin = resources.getDimensionPixelSize(
      R.dimen
        .activity_vertical_margin
    )
    params.rightMargin = resources.getDimensionPixelSize(
      R.dimen
        .node_options_rv_space
    )
    view.layoutParams = params
  }
}

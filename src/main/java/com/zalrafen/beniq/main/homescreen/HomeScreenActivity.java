/*
 * Hosts the main screen: a bottom navigation bar whose tab choices go to the presenter, which
 * calls back the show methods here to swap the main fragment container, plus a search overlay in
 * the toolbar. Each edit in the search field requests suggestions. Enter, the keyboard search
 * action or tapping a suggestion sets currentSearchString and calls performInitialSearch, which
 * resets the paging fields and calls search(). search() requests one page at a time, appends its
 * results to a shared list and rebuilds the list adapter, and scrolling to the end asks for the
 * next page. Tapping a result opens a dialog, an activity or a tagged web view fragment that
 * updateSearchVisibility and onBackPressed later find and remove.
 */
package com.zalrafen.beniq.main.homescreen;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrafen.beniq.App;
import com.zalrafen.beniq.R;
import com.zalrafen.beniq.UrlEndpoints;
import com.zalrafen.beniq.WhitelabelTokensKt;
import com.zalrafen.beniq.data.HomeContent;
import com.zalrafen.beniq.api.swagger.WhitelabelTokens;
import com.zalrafen.beniq.data.PreferencesStore;
import com.zalrafen.beniq.data.SearchResult;
import com.zalrafen.beniq.data.SearchResults;
import com.zalrafen.beniq.data.WordDefinition;
import com.zalrafen.beniq.main.articlesvideos.ArticleOrVideoActivity;
import com.zalrafen.beniq.main.hrpages.HrPagesFragment;
import com.zalrafen.beniq.main.inbox.InboxFragment;
import com.zalrafen.beniq.main.profile.ProfileActivity;
import com.zalrafen.beniq.main.search.SearchResultsAdapter;
import com.zalrafen.beniq.main.search.SearchSuggestionAdapter;
import com.zalrafen.beniq.main.webview.SecureWebViewFragment;
import com.zalrafen.beniq.network.MBLClient;
import com.zalrafen.beniq.session.BaseSessionViewControllerActivity;
import com.zalrafen.beniq.utils.ImageViewUtils;
import com.zalrafen.beniq.utils.StringExtensionsKt;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeScreenActivity extends BaseSessionViewControllerActivity<HomeScreenPresenter> implements HomeScreenViewController {

    private BottomNavigationView navigation;
    private ImageView profile;
    private ImageView logo;
    /**
     * Shows either the suggestions adapter or the results adapter, whichever was set last.
     */
    RecyclerView searchRV;
    TextView searchHeaderText;
    /**
     * searchTextBx and searchText are both looked up from the id search_text in onCreate, so they
     * name one view.
     */
    TextView searchTextBx;
    TextView webTitle;
    ImageView searchIv;
    ConstraintLayout searchHeader;
    ConstraintLayout searchLayout;
    String[] searchSuggestionsResp;
    EditText searchText;
    LinearLayoutManager linearLayoutManager;
    /**
     * Scroll metrics, refreshed on each downward scroll and reset to zero by performInitialSearch.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * All results gathered so far for currentSearchString, page after page; null until the first
     * non-empty page arrives.
     */
    ArrayList<SearchResult> searchResults;
    /**
     * The last page reply received; its page number and total page count decide in search()
     * whether another page may be requested.
     */
    SearchResults lastSearchResults;

    /**
     * Fragment tags used to find the search and HR web view fragments again through
     * getWebFragment.
     */
    String SEARCH_WEBVIEW_TAG = "SEARCH_WEBVIEW_TAG";
    String HR_WEBVIEW_TAG = "HR_PAGES_WEBVIEW_TAG";

    /**
     * Query used by every paged request; it is also compared with each suggestion query so that
     * late suggestion replies are dropped.
     */
    String currentSearchString = null;
    /**
     * Page number last requested; null means nothing has been requested for the current query yet,
     * so the next search() asks for page 1.
     */
    Integer pendingSearchPage = null;
    /**
     * Gate for the scroll listener; it is false only while search() runs inside that listener.
     */
    private boolean loading = true;

    public static Intent createStartIntent(Context context) {
        return new Intent(context, HomeScreenActivity.class);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_home_screen;
    }

    @Override
    public void showHomeFragment() {
        replaceFragment(HomeFragment.newInstance());
    }

    @Override
    public void showMyPlansFragment() {
        replaceFragment(SecureWebViewFragment.newInstance(UrlEndpoints.getMyPlansUrl()));
    }

    @Override
    public void showContactsFragment() {
        replaceFragment(SecureWebViewFragment.newInstance(UrlEndpoints.getContactsUrl()));
    }

    @Override
    public void showInboxFragment() {
        replaceFragment(InboxFragment.newInstance());
    }

    /**
     * Replaces whatever fragment is in the main container; commit schedules the transaction, so
     * the new fragment is not attached yet when this returns.
     */
    public void replaceFragment(Fragment selectedFragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(com.zalrafen.mybenefitslife.R.id.fragment_container, selectedFragment)
                .commit();
    }

    @Override
    public void displayHomeContent(HomeContent value) {

    }

    @Override
    public HomeScreenPresenter createPresenter() {
        return App.getAppComponent().getHomeScreenPresenter();
    }

    /**
     * Tints the search icon and the web title from the stored white-label tokens; with no
     * preferences store or no tokens the layout colors stay. It needs searchIv and webTitle to be
     * found first.
     */
    protected void setSearchColors() {
        PreferencesStore preferencesStore = App.getAppComponent().getPreferenceStore();
        if (preferencesStore != null) {
            WhitelabelTokens tokens = preferencesStore.getWhitelabelTokens();
            if (tokens != null) {
                searchIv.setColorFilter(WhitelabelTokensKt.getProfileIconTintColor(tokens));
                webTitle.setTextColor(WhitelabelTokensKt.getToolbarTextColor(tokens));
            }
        }
    }

    /**
     * Shows the search bar (false) or hides it and restores the regular toolbar and navigation (true).
     */
    protected void updateSearchVisibility(boolean hideSearch) {
        if (hideSearch) {
            searchLayout.setVisibility(View.GONE);
            profile.setVisibility(View.VISIBLE);
            logo.setVisibility(View.VISIBLE);
            searchText.setVisibility(View.GONE);
            navigation.setVisibility(View.VISIBLE);
            // Restoring the search image lets the same view open the overlay again on the next
            // tap.
            searchIv.setImageResource(R.drawable.search);
            webTitle.setVisibility(View.GONE);
            searchTextBx.setVisibility(View.GONE);
            // The search result page is removed only when a webview view is present and the tagged
            // fragment exists.
            SecureWebViewFragment fragment = getWebFragment(SEARCH_WEBVIEW_TAG);
            if (fragment != null) {
                hideWebView(fragment);
            }
        } else {
            searchLayout.setVisibility(View.VISIBLE);
            searchText.setVisibility(View.VISIBLE);
            profile.setVisibility(View.GONE);
            logo.setVisibility(View.GONE);
            navigation.setVisibility(View.GONE);
            // The icon turns into a back arrow, so searchImagePressed closes the overlay on the
            // next tap.
            searchIv.setImageResource(R.drawable.ic_back_button);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigation = findViewById(R.id.navigation);
        profile = findViewById(R.id.iv_profile);
        logo = findViewById(R.id.iv_logo);
        searchRV = findViewById(R.id.searchRV);
        searchHeaderText = findViewById(R.id.searchHeaderText);
        searchIv = findViewById(R.id.search_image);
        webTitle = findViewById(R.id.web_title);

        // Called at this point because it uses searchIv and webTitle, which are looked up just
        // above.
        setSearchColors();
        searchTextBx = findViewById(R.id.search_text);
        searchLayout = findViewById(R.id.search_layout);
        searchHeader = findViewById(R.id.search_header);
        findViewById(R.id.search_image).setOnClickListener((v) -> searchImagePressed());
        searchText = findViewById(R.id.search_text);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke issues its own suggestions request, and
                // each reply that passes the check below replaces the list shown.
                String query = s.toString();
                MBLClient.INSTANCE.searchSuggestions(query,
                new Callback<String[]>() {
                    @Override
                    public void onResponse(Call<String[]> call, Response<String[]> response) {
                        // Suggestions for the text already searched for arrive too late: the
                        // search results stay.
                        if (query.equals(currentSearchString)) {
                            return;
                        }
                        searchSuggestionsResp = response.body();
                        if (searchSuggestionsResp != null && searchSuggestionsResp.length > 0) {
                            searchHeader.setVisibility(View.VISIBLE);
                            searchHeaderText.setText("Suggestions");
                        } else {
                            searchHeader.setVisibility(View.GONE);
                        }
                        // A failed call has no body and leaves the list as it is.
                        if (searchSuggestionsResp == null) {
                            return;
                        }
                        // A new adapter and layout manager are set for each reply, which replaces
                        // any search results currently shown in searchRV.
                        SearchSuggestionAdapter searchSuggestionAdapter = new SearchSuggestionAdapter(searchSuggestionsResp, HomeScreenActivity.this);
                        searchSuggestionAdapter.setOnClickListener(((view, position) -> {
                            if (searchSuggestionsResp[position] != null) {
                                searchText.setText(searchSuggestionsResp[position]);
                                // setText has already fired a suggestions request for this same
                                // text; because currentSearchString now equals it, that reply is
                                // dropped by the check in onResponse and cannot replace the
                                // results of the search started here.
                                currentSearchString = searchSuggestionsResp[position];
                                performInitialSearch();
                            }
                        }));
                        searchRV.setAdapter(searchSuggestionAdapter);
                        searchRV.setLayoutManager(new LinearLayoutManager(HomeScreenActivity.this, LinearLayoutManager.VERTICAL, false));
                    }

                    @Override
                    public void onFailure(Call<String[]> call, Throwable t) {
                        Log.e("searchSuggestions", "error" + t);
                    }
                });
            }
        });

        // Handles the Enter key of a hardware keyboard; only ACTION_DOWN counts, so one press
        // starts one search, and returning true consumes the event. With empty text the key falls
        // through unconsumed.
        searchText.setOnKeyListener(((view, keyCode, keyEvent) -> {
            if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                AppCompatEditText searchTextView = (AppCompatEditText) view;
                if (searchTextView.getText().length() > 0) {
                    currentSearchString = searchTextView.getText().toString();
                    performInitialSearch();
                    return true;
                }
            }
            return false;
        }));

        // Handles the soft keyboard's search action in the same way, again only for non-empty
        // text.
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            if ((actionId == EditorInfo.IME_ACTION_SEARCH) && (v.length() > 0)) {
                currentSearchString = v.getText().toString();
                performInitialSearch();
                return true;
            }
            return false;
        });

        linearLayoutManager = new LinearLayoutManager(this);
        profile.setOnClickListener((v) -> getPresenter().profileButtonPressed());
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        BottomNavigationHelper.disableShiftMode(navigation);

        // When the home tab is already selected at creation, the home fragment is placed directly
        // instead of going through the presenter.
        if (navigation.getSelectedItemId() == R.id.navigation_home) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(com.zalrafen.mybenefitslife.R.id.fragment_container, new HomeFragment())
                    .commit();
        }
    }

    /**
     * Toggles the overlay by its current visibility: visible closes it, anything else opens it.
     */
    private void searchImagePressed() {
        if (searchLayout.getVisibility() == View.VISIBLE) {
            updateSearchVisibility(true);
        } else {
            updateSearchVisibility(false);
        }
    }

    /**
     * Clears every paging field first so that search() starts again at page 1 and the new results
     * do not append to the previous query's list.
     */
    public void performInitialSearch() {
        pastVisiblesItems = 0;
        pendingSearchPage = null;
        totalItemCount = 0;
        visibleItemCount = 0;
        searchResults = null;
        lastSearchResults = null;
        findViewById(R.id.search_progress_bar).setVisibility(View.VISIBLE);
        search();
        // Load the next page once the list is scrolled to its end
        searchRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked. For example, with 5 rows visible, the first
                // visible at position 15 and 20 items in all, 5 + 15 >= 20, so the next page is
                // requested.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            search();
                            loading = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests the next page for currentSearchString. For example, the first call sets page 1.
     * Once a reply for page 1 of 3 is stored, the next call passes both checks and asks for page
     * 2. A call made before that reply arrives finds 1 < 2 and returns, and after page 3 of 3 the
     * page equals the total, so nothing more is requested.
     */
    public void search() {
        if (pendingSearchPage == null) {
            pendingSearchPage = 1;
        } else {
            if (lastSearchResults == null || lastSearchResults.getPage() < pendingSearchPage) {
                Log.d("search", "already queried this, still waiting for results");
                return;
            }
            if ((lastSearchResults.getPage() == null) || lastSearchResults.getPage() == lastSearchResults.getTotalPages()) {
                Log.d("search", "no more pages");
                return;
            }
            pendingSearchPage = lastSearchResults.getPage() + 1;
        }
        MBLClient.INSTANCE.search(currentSearchString,
        pendingSearchPage,
        new Callback<SearchResults>() {
        @Override
            public void onResponse(Call<SearchResults> call, Response<SearchResults> response) {
                SearchResults searchResultsResp = response.body();
                // The progress bar is hidden for every reply, including one without a body.
                findViewById(R.id.search_progress_bar).setVisibility(View.GONE);
                // A failed call has no body and leaves the results as they are.
                if (searchResultsResp == null) {
                    return;
                }
                // On the first non-empty page the reply's own list becomes searchResults; later
                // pages are appended to it.
                ArrayList<SearchResult> flatArray = searchResultsResp.getResults();
                lastSearchResults = response.body();
                // An empty page adds nothing; earlier pages, if any, are still shown, otherwise
                // the header reads No Results.
                if ( flatArray.size() > 0) {
                    searchHeader.setVisibility(View.VISIBLE);
                    searchHeaderText.setText("Results");
                    if (searchResults == null ) {
                        searchResults = flatArray;
                    } else {
                        searchResults.addAll(flatArray);
                    }
                }
                if ( searchResults != null && searchResults.size() > 0) {
                    // The click listener reads searchResults by position, so it also sees items
                    // appended by later pages.
                    SearchResultsAdapter searchResultsAdapter = new SearchResultsAdapter(searchResults, HomeScreenActivity.this);
                    searchResultsAdapter.setOnClickListener(((v, position) -> {
                        Log.d("searchResults","Clicked" + position);
                        SearchResult result = searchResults.get(position);
                        // Glossary entries open a definition dialog, with the description passed
                        // as both the second and the third argument; entries lacking a title or
                        // description do nothing.
                        if (result.getType().equalsIgnoreCase("glossary")) {
                            if (result.getTitle() != null && result.getDescription() != null) {
                                Intent word = WordDayDialogActivity.createStartIntent(HomeScreenActivity.this, new WordDefinition(result.getTitle(), result.getDescription(), result.getDescription()));
                                startActivity(word);
                            }
                        } else if ("/articles".equalsIgnoreCase(result.getUrl())) {
                            Intent article = ArticleOrVideoActivity.createStartIntent(HomeScreenActivity.this);
                            startActivity(article);
                        } else  if (result.getUrl() != null && !result.getUrl().isEmpty()) {
                            String url;
                            // Relative paths are joined to the stored base URL; both branches then
                            // pass through formatHttps.
                            if (result.getUrl().startsWith("/")) {
                                url = App.getAppComponent().getPreferenceStore().getBaseUrl() + result.getUrl();
                                url = StringExtensionsKt.formatHttps(url);
                            } else {
                                url = StringExtensionsKt.formatHttps(result.getUrl());
                            }
                            // The page loads in the search result container under
                            // SEARCH_WEBVIEW_TAG so that back handling and closing the overlay can
                            // find and remove it, and the web title takes the place of the search
                            // field.
                            SecureWebViewFragment searchWebView = SecureWebViewFragment.newInstance(url);
                            searchWebView.setSearchWebView(true);
                            webTitle.setVisibility(View.VISIBLE);
                            searchTextBx.setVisibility(View.GONE);
                            if (result.getTitle() != null) {
                                webTitle.setText(result.getTitle());
                            }
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.search_result_fragment_container, searchWebView, SEARCH_WEBVIEW_TAG)
                                    .commit();
                        }
                    }));
                    // Keep the scroll position while the adapter is replaced
                    Parcelable parcelable = linearLayoutManager.onSaveInstanceState();
                    linearLayoutManager.onRestoreInstanceState(parcelable);
                    searchRV.setLayoutManager(linearLayoutManager);
                    searchRV.setAdapter(searchResultsAdapter);
                    searchRV.getAdapter().notifyDataSetChanged();
                } else {
                    searchHeader.setVisibility(View.VISIBLE);
                    searchHeaderText.setText("No Results");
                }
            }

            @Override
            public void onFailure(Call<SearchResults> call, Throwable t) {
                // On failure only the progress bar changes; the results and paging fields stay as
                // they were.
                Log.e("search","error" + t);
                findViewById(R.id.search_progress_bar).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setToolbarBgColor(int toolbarBgColor) {
        findViewById(R.id.toolbarHome).setBackgroundColor(toolbarBgColor);
    }

    @Override
    public void tintProfileIcon(int iconTintColor) {
        profile.setColorFilter(iconTintColor);
    }

    @Override
    public void setLogoIcon(String imageUrl) {
        ImageViewUtils.loadUrl(logo, imageUrl);
    }

    @Override
    public void selectPlansTab() {
        navigation.setSelectedItemId(R.id.navigation_myplans);
    }

    @Override
    public void selectInboxTab() {
        navigation.setSelectedItemId(R.id.navigation_inbox);
    }

    @Override
    public void disableHrTab() {
        // The tab is hidden rather than removed, so enableHrTab can show it again.
        MenuItem hrTab = navigation.getMenu().findItem(R.id.navigation_hr);
        hrTab.setVisible(false);
    }

    @Override
    public void enableHrTab() {
        MenuItem hrTab = navigation.getMenu().findItem(R.id.navigation_hr);
        hrTab.setVisible(true);
    }

    @Override
    public void hideSearchBarItem() {
        findViewById(R.id.search_image).setVisibility(View.INVISIBLE);
    }

    @Override
    public void showSearchBarItem() {
        findViewById(R.id.search_image).setVisibility(View.VISIBLE);
    }

    @Override
    public void setBottomNavigationIconAndTextColor(int color) {
        // A ColorStateList uses the first state set that matches, so checked items get the given
        // color and all others get bluish_grey.
        final int[][] states = new int[][] {
            new int[] { android.R.attr.state_checked },
            new int[] { -android.R.attr.state_checked }
        };

        final int[] colors = new int[] {
            color,
            ContextCompat.getColor(this, R.color.bluish_grey)
        };

        final ColorStateList colorStateList = new ColorStateList(states, colors);
        navigation.setItemIconTintList(colorStateList);
        navigation.setItemTextColor(colorStateList);
    }

    @Override
    public void showProfileActivity() {
        startActivity(ProfileActivity.createStartIntent(this));
    }

    @Override
    public void showHRFragment() {
        replaceFragment(HrPagesFragment.newInstance());
    }

    /**
     * Returns the tagged fragment only while a view with the webview id exists; otherwise it
     * returns null even if that fragment is attached.
     */
    private SecureWebViewFragment getWebFragment(String tag) {
        WebView webview = findViewById(com.zalrafen.mybenefitslife.R.id.webview);
        SecureWebViewFragment fragment = (SecureWebViewFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (webview != null && fragment != null) {
            return fragment;
        }
        return null;
    }

    private void hideWebView(Fragment fragment) {
        getSupportFragmentManager()
        .beginTransaction()
        .remove(fragment)
        .commit();
    }

    /**
     * Back steps through web view history first and only then closes the HR page or the search
     * overlay. The HR page is checked before search. With neither open, back leaves the screen.
     */
    @Override
    public void onBackPressed() {
        // Both web branches below call goBack on this one view, the first with the webview id in
        // the hierarchy.
        WebView webview = findViewById(com.zalrafen.mybenefitslife.R.id.webview);
        // getWebFragment finds a fragment only while a webview is on screen.
        SecureWebViewFragment hrFragment = getWebFragment(HR_WEBVIEW_TAG);
        SecureWebViewFragment searchFragment = getWebFragment(SEARCH_WEBVIEW_TAG);
        if (hrFragment != null) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                // Only the HR fragment is removed; the toolbar and search state are left as they
                // are.
                hideWebView(hrFragment);
            }
        } else if (searchFragment != null) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                // Closing the overlay also removes the search web fragment and brings back the
                // toolbar and navigation.
                updateSearchVisibility(true);
            }
        } else if (searchLayout.getVisibility() == View.VISIBLE) {
            updateSearchVisibility(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each tab goes to the presenter, which chooses the show method to call; returning true marks
     * the tapped item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener =
        item -> {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    getPresenter().homeFragmentSelected();
                    break;
                case R.id.navigation_myplans:
                    getPresenter().myPlansFragmentSelected();
                    break;
                case R.id.navigation_contacts:
                    getPresenter().contactsFragmentSelected();
                    break;
                case R.id.navigation_inbox:
                    getPresenter().inboxFragmentSelected();
                    break;
                case R.id.navigation_hr:
                    getPresenter().hrFragmentSelected();
                    break;
            }
            return true;
        };
}

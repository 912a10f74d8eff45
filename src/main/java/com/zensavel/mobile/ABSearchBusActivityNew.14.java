package com.zensavel.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.LocalyticsExpandableSearch;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.material.slider.RangeSlider;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Bus search results screen that takes API callbacks, handles date changes from the calendar
 * screen and decides what back does.
 */
public class ABSearchBusActivityNew extends BaseActivity
        implements ABApiClient.ServiceListCallback, ABApiClient.TopOperatorCallback,
                   ABApiClient.SafetyCallback, View.OnClickListener, HireBusListener3,
                   Animation.AnimationListener, ABApiClient.BusInfoCallback {

    ABCustomTextView clearLabel;
    public Boolean appIndexLaunched;
    private AppPreferences appUtils;
    private String dateText;
    private boolean filtersReady = false;
    private String errorMessage;
    private String errorDetail;
    private User currentUser;
    private ExpandableListView busListView;
    private LinearLayout sortLayout, busTypeFilterLayout2, busTypeFilterLayout4;
    private LinearLayout filterLayout, dimLayout;
    public LinearLayout bottomLayout3;
    private ArrayList<ABServiceDetails> allServices3;
    private String acFilterId;

    private int currentIndex;
    private Bundle arguments;

    private Animation slideAnimation, fadeAnimation;
    private String lastSearchKey;
    private ABCustomTextView dateTextView;
    private LinearLayout bannerLayout, bannerContainer2;
    RecyclerView bannerList;
    RecyclerView bannerRecyclerView;
    private boolean isOverlayShown = false;
    private boolean hasServices, hasAmenities, hasOffers, isReturnJourney, isReturnDateChecked;

    private View acFabDivider, operatorSection, amenitiesLayout, arrivalSection;
    private RelativeLayout busPhotosImageDialogLayout;
    private View headerView;
    private DrawerLayout drawerLayout;
    private RangeSlider priceRangeSlider;
    private SwipeRefreshLayout swipeRefresh;

    public LocalyticsExpandableSearch localyticsSearch;
    private final Comparator<ABServiceDetails> priceComparator;

    /**
     * Failure callback: clears the banner and result UI and shows an error state, so no stale
     * results stay visible.
     */
    @Override
    public void onFailure4(String errorTitle, String errorBody) {
        hasServices = false;
        bannerLayout.setVisibility(View.GONE);
        bannerRecyclerView.setVisibility(View.GONE);
        // Stops the spinner but leaves pull-to-refresh enabled so the user can retry the search.
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(true);
        findViewById(R.id.bannersLayout).setVisibility(View.GONE);
        new RouteLoadTask().execute();
        errorMessage = getString(R.string.localytic_network_issue);
        resetSearchState();
        errorDetail = errorBody;
        trackEvent("no_results");
        busListView.setVisibility(View.GONE);
        sortLayout.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);
        bottomLayout3.setVisibility(View.GONE);
        busTypeFilterLayout2.setVisibility(View.GONE);
        busTypeFilterLayout4.setVisibility(View.GONE);
        acFabDivider.setVisibility(View.GONE);
        arrivalSection.setVisibility(View.GONE);
        operatorSection.setVisibility(View.GONE);
        amenitiesLayout.setVisibility(View.GONE);
        showResultState("Retrofit Error", getString(R.string.retrofit_message));
    }

    public void sendSearchAnalytics() {
        // Analytics failures are caught and printed so they never break navigation.
        try {
            appUtils.getUser();
            // The per-action events below are sent only after a result was selected. The
            // private-operator event is also skipped when an RTC service was chosen.
            if (localyticsSearch.isResult_selected()) {
                if (!localyticsSearch.isRtc_selected()) {
                    HashMap<String, String> table = new HashMap<>();
                    table.put("Category", "Bus_Search-PrivateOperator");
                    table.put("Action", "Bus_search-PrivateOperator-Select Seats");
                    table.put("Label", "Users clicked private operator for seat selection process");
                    appUtils.trackEvent2("Operator", table);
                }
                if (localyticsSearch.is_nextButtonClicked()) {
                    HashMap<String, String> table = new HashMap<>();
                    table.put("Category", "Bus_Search-Forwardarrow");
                    table.put("Action", "Bus_Search-Forward-Click");
                    table.put("Label", "Users to click forward arrow to select next date");
                    appUtils.trackEvent2("Date Forward", table);
                }

                if (localyticsSearch.is_prevButtonClicked()) {
                    HashMap<String, String> table = new HashMap<>();
                    table.put("Category", "Bus_Search-Backarrow");
                    table.put("Action", "Bus_Search-Backarrow-Click");
                    table.put("Label", "Users to click back arrow to select previous date");
                    appUtils.trackEvent2("Date Backward", table);
                }

                if (localyticsSearch.isDownarrow_clicked()) {
                    HashMap<String, String> table = new HashMap<>();
                    table.put("Category", "Bus_Search-Apsrtc");
                    table.put("Action", "Bus_Search-Downarrow-Click");
                    table.put("Label", "Users clicked apsrtc strip to see the apsrtc inventory");
                    appUtils.trackEvent2("Apsrtc Strip", table);
                }
            }

            //For Return Journy
            if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
                appUtils.trackScreenView("Return Serp viewed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode: 1000 means an onward date was picked, 1020 a
        // return date.
        switch (resultCode) {
            case 1000:
                //when user selects the onward journy date
                ABSearchBundle bundle = (ABSearchBundle) arguments.getSerializable("searchBundle");
                if (bundle != null) {
                    dateText = appUtils.getJDate();
                    updateDateAndRoute(dateText,
                            bundle.getOnwardJourneyAbSearchData().getSourceName(),
                            bundle.getOnwardJourneyAbSearchData().getDestinationName());
                }

                dateTextView.setText(dateText);
                localyticsSearch.setTime_modified(true);
                applyDateToListAndBridge(dateText);
                // Index 0 selects the onward leg. The 1020 branch sets 1 for the return leg, and
                // isReturnJourney mirrors it.
                currentIndex = 0;
                isReturnJourney = false;

                trackEvent("bus_date_change");
                break;
            case 1020:
                //when user selects the return journy date
                bundle = (ABSearchBundle) arguments.getSerializable("searchBundle");
                if (bundle != null) {
                    dateText = appUtils.getRDate();
                    updateDateAndRoute(dateText,
                            bundle.getReturnJourneyAbSearchData().getSourceName(),
                            bundle.getReturnJourneyAbSearchData().getDestinationName());
                }
                isReturnDateChecked = true;
                dateTextView.setText(dateText);
                localyticsSearch.setTime_modified(true);
                applyDateToListAndBridge(dateText);
                currentIndex = 1;
                isReturnJourney = true;
                trackEvent("bus_date_change");
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end of the fade starts the slide. Alpha goes back to 1 so the slide starts from
        // a fully visible layout.
        if (animation == fadeAnimation) { // start slide animation
            dimLayout.setAlpha(1.0f);
            dimLayout.setVisibility(View.GONE);
            try {
                Thread.sleep(50);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            dimLayout.startAnimation(slideAnimation);
            dimLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onBackPressed() {
        // Search analytics are flushed before any navigation, and only when hasOffers is false.
        // Both selection flags are cleared first, so only the return-journey screen view can still
        // be sent.
        if (!hasOffers) {
            localyticsSearch.setRtc_selected(false);
            localyticsSearch.setResult_selected(false);
            sendSearchAnalytics();
        }

        // An open photo overlay takes priority: back only hides it.
        if (isOverlayShown) {
            busPhotosImageDialogLayout.setVisibility(View.GONE);
            isOverlayShown = false;
        } else {
            // With no drawer layout, back does nothing beyond the analytics above.
            if (drawerLayout != null) {
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                    // Closing the drawer finishes the screen only for a logged-in passenger.
                    // Anyone else stays here with the drawer closed.
                    if (appUtils.isLoggedInPassenger()) {
                        Intent intent = new Intent();
                        Bundle extra = new Bundle();
                        loadLoggedInUser();
                        extra.putSerializable("user", currentUser);
                        intent.putExtras(extra);
                        // Result 1001 hands the freshly loaded user back to the caller.
                        setResult(1001, intent);
                        finish();
                    }
                } else {
                    // Leaving the results always resets the selection source to onward, so a
                    // return-journey flow is not carried over.
                    appUtils.setSourceOfSelection(getResources().getString(R.string.from_onward_journy));
                    // A Boolean here: if it was never set, unboxing throws.
                    if (appIndexLaunched) {
                        setResult(12312);
                        finish();
                    } else if (appUtils.isLoggedInPassenger()) {
                        Intent intent = new Intent();
                        Bundle extra = new Bundle();
                        loadLoggedInUser();
                        extra.putSerializable("user", currentUser);
                        intent.putExtras(extra);
                        setResult(1001, intent);
                        finish();
                    } else if (filtersReady) {
                        clearLabel.performClick();
                    } else {
                        finish();
                    }
                }
            }
        }
    }

}

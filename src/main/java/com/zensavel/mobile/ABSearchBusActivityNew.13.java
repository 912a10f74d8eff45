package com.zensavel.mobile;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zensavel.mobile.adapter.FilterBannerAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSafetyResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchFilter;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.BusInfoModel;
import com.zensavel.mobile.datamodel.FilterBannerModel;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ToolTipUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ABSearchBusActivityNew extends BaseActivity implements ABApiClient.ServiceListCallback, ABApiClient.TopOperatorCallback, ABApiClient.SafetyCallback , View.OnClickListener, HireBusListener3, Animation.AnimationListener, ABApiClient.BusInfoCallback {
    ImageView banner1ImageView;
    ImageView banner2ImageView;
    LinearLayout banner1Layout;
    LinearLayout banner2Layout;
    private ArrayList<ABServiceDetails> filteredServices;
    private LinearLayout bannerLayout;
    private String errorMessage;
    private SwipeRefreshLayout swipeRefresh;
    private ImageView backImageView;
    private String errorDetail;
    private ImageView backImageView2;
    private LinearLayout dateLayout;
    private boolean hasServices;
    private LinearLayout sortOrFilterLayout;
    private ArrayList<BusInfoModel> busInfoList;
    private LinearLayout sortLayout;
    private HashMap<String, ArrayList<String>> filterMap;
    private LinearLayout bottomLayout;
    private ArrayList<ArrayList<String>> amenityGroups;
    private ArrayList<ABServiceDetails> alternateServices;
    private ArrayList<ABServiceDetails> displayedServices;
    private View operatorFilterLayout2;
    private View busTypeFilterLayout4;
    private boolean canBook;
    private View busTypeFilterLayout2;
    private String lastSearchKey;
    private View acFabDivider;
    private ArrayList<FilterModel> filterModels;
    private boolean isDroppingSelected;
    private LinearLayout headerLayout;
    private int initialGroupPosition;
    private ExpandableListView busListView;
    private ImageView sortImageView;
    private ImageView filterImageView;
    private LinearLayout errorLayout2;
    private LinearLayout errorLayout;
    private View headerView;
    private ABServiceDetails selectedService;
    private ArrayList<ABServiceDetails> allServices;
    private ArrayList<FilterModel> boardingAllModels;
    public ArrayList<ABSearchFilter> amenityFilters;
    public Boolean appIndexLaunched;
    public ArrayList<ABSearchFilter> boardingFilters;
    public ArrayList<ABSearchFilter> searchFilters2;
    private ArrayList<FilterModel> boardingFilterModels;
    private String acFilterId;
    public ABServiceListResponse serviceListResponse;
    private ArrayList<FilterModel> filterModelList;
    private ABCustomTextView noBusesTextView;
    public LinearLayout filterLayout;
    List<FilterBannerModel> bannerModels;
    RecyclerView bannerList;
    private LinearLayout bottomLayout3;
    RecyclerView filterRecyclerView;
    FilterBannerAdapter bannerAdapter;
    ABServiceListResponse cachedResponse;
    private AppPreferences appUtils;
    public ABSearchBundle searchBundle;
    RecyclerView.LayoutManager layoutManager;
    private View listHeaderView;
    private int dateCount;
    private LinearLayout errorLayout3;
    private boolean overlayPending = true;
    public String safeTPartnerTitle = "";
    private boolean errorShown = false;
    private boolean searchFailed = false;
    private boolean filtersReady = false;
    private String searchKey = "";
    private boolean bannerFilterApplied = false;
    private String journeyType;
    private String amenitiesFilterKey;
    private boolean bannerSelected;
    private final int bucketCount;
    boolean firstBannerSelected;
    boolean isSectionVisible;
    private String safetyGalleryUrlPrefix;
    private String searchTimeLabel;
    private ArrayList<SafteyImageItemResponse> safetyImages;
    private ArrayList<SafteyImageItemResponse> returnSafetyImages;
    private final Comparator<ABServiceDetails> primaryServiceComparator;
    private final Comparator<ABServiceDetails> secondaryServiceComparator;

    /**
     * Downloads the small image of the first filter banner.
     */
    public class BannerBitmapTask extends AsyncTask<Void, Void, Bitmap> {

        /**
         * Runs off the main thread and reads the outer bannerModels field, fetching only the first
         * banner's small image. Returns null when there are no banners, the stream is null,
         * decoding fails or an IOException occurs; a malformed URL is an IOException too.
         */
        @Override
        protected Bitmap doInBackground(Void... param) {
            Bitmap bitmap = null;

            try {
                if (bannerModels != null && bannerModels.size() > 0) {
                    URL url = new URL((bannerModels.get(0)).getSmallImage());
                    // Wrapped so Firebase Performance Monitoring records the request. The cast
                    // holds only for http or https URLs.
                    HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    if (input != null) {
                        bitmap = BitmapFactory.decodeStream(input);
                    }
                }
                return bitmap;
            } catch (IOException e) {
                e.printStackTrace();

            }
            return null;
        }
    }

    /**
     * Called when the safety request fails. The error flags are cleared and the bus details still
     * open, using the safety fields from the last successful response, or null if none has arrived
     * yet.
     */
    @Override
    public void onRequestFailed(String inputText) {
        hideProgress();
        errorShown = false;
        searchFailed = false;
        errorLayout2.setVisibility(View.GONE);
        populateAmenities();
        showBusDetails(safetyGalleryUrlPrefix,safetyImages,returnSafetyImages);
    }

    /**
     * Safety data is stored only for a "Success" status, compared case-insensitively. Any other
     * status keeps the previous values but still requests bus info. A null body throws inside the
     * try, is only logged and skips the bus-info request.
     */
    @Override
    public void onSuccess(ABSafetyResponse body) {
        hideProgress();
        try {
            if (body.getStatus() != null && body.getStatus().equalsIgnoreCase("Success")) {
                safetyGalleryUrlPrefix = body.getGalleryUrlPrefix();
                safetyImages = body.getSafetyImages();
                returnSafetyImages = body.getSafeTMesures();
                filtersReady=true;

            }

            requestBusInfo(selectedService);

        } catch (Exception ex)

        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure3(String message) {
    }

    /**
     * Handles every service-list response, which ends in one of four outcomes: null body, status
     * "Success", any other status, or no status. Every outcome except a built list hides the
     * results, banners and sort and filter bars, enables pull-to-refresh, locks the right drawer
     * and logs "no_results". Keep these copies in step when changing one.
     */
    @Override
    public void onServiceListLoaded(ABServiceListResponse body, String errorDetail) {
        this.errorDetail = errorDetail;

        // Reset per response so a flag or alternate-date list from an earlier search cannot carry
        // into this one.
        hasServices = false;
        alternateServices = null;
        // Pull-to-refresh stays disabled while results are shown and is turned back on only on the
        // no-result paths.
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(false);
        Calendar cal = Calendar.getInstance();

        // Logs the end of the service call as epoch milliseconds.
        appUtils.recordTimeEvent("SERVICE END", String.valueOf(cal.getTimeInMillis()));

        // A banner filter id passed in the intent. When it matches a banner, that banner is
        // preselected and its filter applied once the list is built.
        String datefiler = getIntent().getStringExtra("filterId");

        // Started on every response, including a null one, before the outcome is known.
        new RouteLoadTask().execute();

        if (body == null) {
            findViewById(R.id.bannersLayout).setVisibility(View.GONE);

            bannerLayout.setVisibility(View.GONE);
            bannerList.setVisibility(View.GONE);

            // Re-enabled so the user can pull to retry.
            swipeRefresh.setEnabled(true);
            errorMessage = getString(R.string.localytic_bus_issue);
            busListView.setVisibility(View.GONE);
            showResultState("Buses",  getString(R.string.no_services_found_title));
            lockRightDrawer();
            sortOrFilterLayout.setVisibility(View.GONE);
            sortLayout.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            bottomLayout3.setVisibility(View.GONE);
            operatorFilterLayout2.setVisibility(View.GONE);
            busTypeFilterLayout2.setVisibility(View.GONE);
            busTypeFilterLayout4.setVisibility(View.GONE);
            acFabDivider.setVisibility(View.GONE);
            // appIndexLaunched is a boxed Boolean, so it must be set before any response arrives,
            // since unboxing null throws here.
            if (appIndexLaunched) {
             dateLayout.performClick();
            }

            trackEvent("no_results");
        }


        else {

            if (body.getStatus() != null && body.getStatus().equalsIgnoreCase("Success")) {
                // The same object also becomes serviceListResponse below, so both fields point to
                // this response.
                this.cachedResponse = body;
                try {
                    if (body.getTooltipMessage() != null && !body.getTooltipMessage().equalsIgnoreCase("")) {
                        searchTimeLabel = body.getTooltipMessage();
                        ToolTipUtil.showToolTip(this, body.getTooltipMessage(), "5000", initialGroupPosition);

                    }
                    // Any exception from here to the end of this block lands in the outer catch
                    // and skips the rest of the list setup. Onward selections save the search with
                    // the journey date and return selections with the return date. Any other
                    // source saves nothing.
                    if (appUtils != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_onward_journy)))
                        saveSearch(searchBundle.getOnwardJourneyAbSearchData(), searchBundle.getOnwardJourneyAbSearchData().getJDate());
                    else if (appUtils != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy)))
                        saveSearch(searchBundle.getReturnJourneyAbSearchData(), searchBundle.getReturnJourneyAbSearchData().getRdate());

                    backImageView.setVisibility(View.VISIBLE);
                    backImageView2.setVisibility(View.VISIBLE);
                    busListView.setVisibility(View.VISIBLE);
                    headerView.setVisibility(View.GONE);
                    showListLayout();
                    this.serviceListResponse = cachedResponse;

                    // Only the group lists are kept and the keys are dropped; group order follows
                    // the map's iteration order. Without this field in the response, amenityGroups
                    // keeps its earlier value.
                    if (cachedResponse != null && cachedResponse.getAmenityGroupIds() != null) {
                        filterMap = cachedResponse.getAmenityGroupIds();
                        amenityGroups = new ArrayList<>();

                        for (Map.Entry<String, ArrayList<String>> entry : filterMap.entrySet()) {
                            String key = entry.getKey();
                            ArrayList<String> amenityList = entry.getValue();
                            amenityGroups.add(amenityList);

                        }

                    }
                    if (body.getServiceDetailsList() != null && !body.getServiceDetailsList().isEmpty()) {
                        for (ABServiceDetails details : body.getServiceDetailsList()) {
                            int rankingFactor = 0;
                            // Counts only when safetyEnable is "1", compared case-insensitively,
                            // and an image count is present; otherwise hasSafeT is left untouched.
                            if (details.getSafetyEnable() != null && !details.getSafetyEnable().equalsIgnoreCase("") && details.getSafetyEnable().equalsIgnoreCase("1") &&
                                    details.getSafeTBusImgCount() != null && !details.getSafeTBusImgCount().equalsIgnoreCase("")) {
                                details.setHasSafeT(true);
                                // The first flag sets the factor to 1 instead of adding to it, so
                                // the safe-seat check below can only raise it to 2.
                                rankingFactor = 1;
                            }
                            if (details.getSocialDistance() != null && !TextUtils.isEmpty(details.getSocialDistance()) && details.getSocialDistance().equalsIgnoreCase("1")) {
                                rankingFactor++;
                                details.setHasSafeTSeats(true);
                            }
                            List<ABAmenities> amenities = pickMatchingAmenities(details.getAmenities_list(),details.getRandomAmenities());
                            // A service gets the "more" text only when its flag count plus its
                            // matching amenity count exceeds 3, and the per-flag thresholds here
                            // are that same rule. Example: safety images and safe seats give 2,
                            // two matching amenities pass the "more than 1" test, so 2 + 2 = 4 and
                            // the text shows. With no flags, three amenities fail the "more than
                            // 3" test and the factor stays 0.
                            if (amenities != null && !amenities.isEmpty() && ((rankingFactor == 1 && amenities.size() > 2) || (rankingFactor == 2 && amenities.size() > 1) || (rankingFactor==0&&amenities.size() > 3))) {
                                rankingFactor = rankingFactor + amenities.size();
                            }
                            // The matched amenities replace randomAmenities on every service, even
                            // when the match is null or empty.
                            details.setRandomAmenities(amenities);
                            details.setToShowMoreText(rankingFactor > 3);

                        }
                    }

                    // An empty or missing title leaves the earlier title in place.
                    if (body.getSafeTBusPartnerTitle() != null && !body.getSafeTBusPartnerTitle().equalsIgnoreCase("")) {
                        safeTPartnerTitle = body.getSafeTBusPartnerTitle();
                    }


                    updateReturnJourneyOffer();

                    // A new banner set clears the banner filter, search key and sort choice from
                    // the previous response before the adapter is rebuilt.
                    if (body.getFiterBanners() != null) {
                        if (body.getFiterBanners().size() > 0) {
                            findViewById(R.id.bannersLayout).setVisibility(View.VISIBLE);
                            bannerModels = body.getFiterBanners();
                            amenitiesFilterKey = "";
                            bannerSelected = false;

                            setupSortList("clear");
                            bannerFilterApplied = false;
                            searchKey = "";
                            resetBannerSelection();
                            if (body.getFiterBanners().size() > 0) {
                                findViewById(R.id.doubleBannerLayout).setVisibility(View.GONE);

                                bannerList.setVisibility(View.VISIBLE);
                                findViewById(R.id.singleRelativeLayout).setVisibility(View.GONE);
                                bannerList.setVisibility(View.VISIBLE);

                                DisplayMetrics metrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                // Shadows the field of the same name for the rest of this block.
                                List<FilterBannerModel> bannerModels = body.getFiterBanners();

                                // preselect the banner whose filter was passed in with the intent
                                if (datefiler != null && !datefiler.equalsIgnoreCase("")) {
                                    // If several banners match, the last match decides dateCount.
                                    // If none match, dateCount keeps its earlier value, which
                                    // starts at 0.
                                    for (int i = 0; i < bannerModels.size(); i++) {
                                        if (bannerModels.get(i).getBannerFilter() != null && !bannerModels.get(i).getBannerFilter().equalsIgnoreCase("") && bannerModels.get(i).getBannerFilter().equalsIgnoreCase(datefiler)) {
                                            bannerModels.get(i).setSelected(true);
                                            dateCount = i;

                                        }
                                    }
                                }
                                bannerAdapter = new FilterBannerAdapter(this, bannerModels, metrics);

                                layoutManager = new LinearLayoutManager(this);
                                ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
                                if (layoutManager != null) {
                                    bannerList.setLayoutManager(layoutManager);
                                }

                                bannerList.setItemAnimator(new DefaultItemAnimator());
                                bannerAdapter.setListener(this);
                                bannerList.setAdapter(bannerAdapter);
                                // The image load runs only when there is at least one banner.
                                AsyncTask task = new BannerImageLoadTask(this);
                                if (bannerModels != null && bannerModels.size() > 0) {
                                    task.execute();
                                }

                            } else if (body.getFiterBanners().size() == 1) {
                                findViewById(R.id.singleBannerLayout).setVisibility(View.GONE);

                                bannerList.setVisibility(View.GONE);
                                findViewById(R.id.singleRelativeLayout).setVisibility(View.VISIBLE);
                                findViewById(R.id.doubleBannerLayout).setVisibility(View.GONE);
                                findViewById(R.id.singleBannerImageView).setVisibility(View.VISIBLE);

                                ImageView singleImageView = findViewById(R.id.singleBannerImageView);
                                LinearLayout gradientLayout = findViewById(R.id.gradientSingleLayout);
                                ImageView singleImageView2 = findViewById(R.id.checkSingleImageView);

                                Picasso.get()
                                        .load(body.getFiterBanners().get(0).getImage())
                                        .into(singleImageView);

                                singleImageView.setOnClickListener( new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        if (bannerModels.get(0).isSelected()) {
                                            gradientLayout.setVisibility(View.GONE);
                                            singleImageView2.setVisibility(View.GONE);
                                        } else {
                                            gradientLayout.setVisibility(View.VISIBLE);
                                            singleImageView2.setVisibility(View.VISIBLE);
                                        }
                                        bannerModels.get(0).setSelected(!bannerModels.get(0).isSelected());
                                        selectBanner(ABSearchBusActivityNew.this, 0);

                                    }

                                });
                            } else if (body.getFiterBanners().size() == 2) {

                                bannerList.setVisibility(View.GONE);

                                findViewById(R.id.doubleBannerLayout).setVisibility(View.VISIBLE);

                                findViewById(R.id.singleRelativeLayout).setVisibility(View.GONE);

                                ImageView doubleImageView = findViewById(R.id.doubleFirstImageView);
                                ImageView doubleImageView2 = findViewById(R.id.doubleSecondImageView);


                                doubleImageView.setVisibility(View.VISIBLE);

                                Picasso.get()
                                        .load(body.getFiterBanners().get(0).getImage())
                                        .e()
                                        .into(doubleImageView);

                                doubleImageView.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        firstBannerSelected = !firstBannerSelected;
                                        isSectionVisible = false;
                                        // Tapping a selected banner clears it. Selecting one
                                        // banner deselects the other, so at most one of the two is
                                        // active.
                                        if (bannerModels.get(0).isSelected()) {
                                            banner1ImageView.setVisibility(View.GONE);
                                            banner1Layout.setVisibility(View.GONE);
                                            bannerModels.get(0).setSelected(!bannerModels.get(0).isSelected());
                                        } else {
                                            banner1ImageView.setVisibility(View.VISIBLE);
                                            banner1Layout.setVisibility(View.VISIBLE);
                                            banner2ImageView.setVisibility(View.GONE);
                                            banner2Layout.setVisibility(View.GONE);
                                            bannerModels.get(0).setSelected(!bannerModels.get(0).isSelected());
                                            bannerModels.get(1).setSelected(false);
                                        }

                                        selectBanner(ABSearchBusActivityNew.this, 0);

                                    }

                                });

                                doubleImageView2.setVisibility(View.VISIBLE);

                                Picasso.get()
                                        .load(body.getFiterBanners().get(1).getImage())
                                        .e()
                                        .into(doubleImageView2);

                                doubleImageView2.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        isSectionVisible = !isSectionVisible;
                                        firstBannerSelected = false;
                                        // Same rule as the first banner, with the roles swapped.
                                        if (bannerModels.get(1).isSelected()) {
                                            banner2ImageView.setVisibility(View.GONE);
                                            banner2Layout.setVisibility(View.GONE);
                                            bannerModels.get(1).setSelected(!bannerModels.get(1).isSelected());
                                        } else {
                                            banner1ImageView.setVisibility(View.GONE);
                                            banner1Layout.setVisibility(View.GONE);
                                            banner2ImageView.setVisibility(View.VISIBLE);
                                            banner2Layout.setVisibility(View.VISIBLE);
                                            bannerModels.get(0).setSelected(false);
                                            bannerModels.get(1).setSelected(!bannerModels.get(1).isSelected());

                                        }
                                        selectBanner(ABSearchBusActivityNew.this, 1);

                                    }

                                });
                            }

                        } else {
                            bannerList.setVisibility(View.GONE);
                        }
                    }

                    if (body.getBordingPointList() != null) {
                        // These casts need the response getters to return ArrayList instances. A
                        // list missing from the response leaves the previous one in place.
                        boardingAllModels = (ArrayList) body.getBordingPointList();
                    }
                    if (body.getDroppingPointList() != null) {
                        boardingFilterModels = (ArrayList) body.getDroppingPointList();
                    }
                    if (body.getTravelNamesList() != null) {
                        filterModelList = (ArrayList) body.getTravelNamesList();
                    }
                    if (body.getBusTypeList() != null) {

                        filterModels = (ArrayList) body.getBusTypeList();

                    }
                    // Emptied before the list is rebuilt so services from an earlier response do
                    // not mix with this one.
                    filteredServices.clear();
                    displayedServices.clear();

                    try {
                        if (body.getServiceDetailsList() != null) {

                            bannerLayout.setVisibility(View.VISIBLE);
                            appUtils.recordTimeEvent("apicall", "1");

                            bindRecommendations();

                            clearAllFilters();
                            populateServiceList();
                            updateFilterViews();

                            // The intent's banner is scrolled to and applied only after the list
                            // is built, so its filter acts on the new services. layoutManager is
                            // created only when this response carried banners.
                            if (datefiler != null && !datefiler.equalsIgnoreCase("")) {
                                layoutManager.scrollToPosition(dateCount);
                                applyBannerFilter(dateCount);
                            }

                        } else {
                            // A success with no service list is shown as no results, using the
                            // server message when there is one.
                            bannerLayout.setVisibility(View.GONE);
                            swipeRefresh.setEnabled(true);
                            errorMessage = getString(R.string.localytic_bus_issue);
                            busListView.setVisibility(View.GONE);
                            showResultState("Buses",  body.getMessage() != null ? body.getMessage() :  getString(R.string.no_services_found_title));
                            lockRightDrawer();
                            sortOrFilterLayout.setVisibility(View.GONE);
                            sortLayout.setVisibility(View.GONE);
                            filterLayout.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.GONE);
                            bottomLayout3.setVisibility(View.GONE);
                            operatorFilterLayout2.setVisibility(View.GONE);
                            busTypeFilterLayout2.setVisibility(View.GONE);
                            busTypeFilterLayout4.setVisibility(View.GONE);
                            acFabDivider.setVisibility(View.GONE);
                            if (appIndexLaunched) {
                                dateLayout.performClick();
                            }
                            trackEvent("no_results");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else if (body.getStatus() != null) {
                // Alternate dates are kept only for status "fail"; otherwise alternateServices
                // stays null from the reset above.
                if (body.getStatus() != null && body.getStatus().equalsIgnoreCase("fail") && body.getAlternateDates() != null) {
                    alternateServices = body.getAlternateDates();
                }
                findViewById(R.id.bannersLayout).setVisibility(View.GONE);

                bannerLayout.setVisibility(View.GONE);
                bannerList.setVisibility(View.GONE);
                swipeRefresh.setEnabled(true);
                // With status code "2" the failed response is still kept as serviceListResponse.
                // Any other code leaves the previous value.
                if (body.getStatusCode() != null && body.getStatusCode().equalsIgnoreCase("2")) {
                    this.serviceListResponse = body;

                }
                updateReturnJourneyOffer();
                isDroppingSelected = true;
                errorMessage = getString(R.string.localytic_bus_issue);
                busListView.setVisibility(View.GONE);
                showResultState("Buses",  body.getMessage() != null ? body.getMessage() : getString(R.string.no_services_found_title));
                lockRightDrawer();
                sortOrFilterLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                bottomLayout3.setVisibility(View.GONE);
                operatorFilterLayout2.setVisibility(View.GONE);
                busTypeFilterLayout2.setVisibility(View.GONE);
                busTypeFilterLayout4.setVisibility(View.GONE);
                acFabDivider.setVisibility(View.GONE);
                if (appIndexLaunched) {
                    dateLayout.performClick();
                }
                trackEvent("no_results");
            } else {
                findViewById(R.id.bannersLayout).setVisibility(View.GONE);

                bannerLayout.setVisibility(View.GONE);
                bannerList.setVisibility(View.GONE);
                swipeRefresh.setEnabled(true);
                updateReturnJourneyOffer();
                errorMessage = getString(R.string.localytic_bus_issue);
                busListView.setVisibility(View.GONE);
                showResultState("Buses",  body.getMessage() != null ? body.getMessage() : getString(R.string.no_services_found_title));
                lockRightDrawer();
                sortOrFilterLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                bottomLayout3.setVisibility(View.GONE);
                operatorFilterLayout2.setVisibility(View.GONE);
                busTypeFilterLayout2.setVisibility(View.GONE);
                busTypeFilterLayout4.setVisibility(View.GONE);
                acFabDivider.setVisibility(View.GONE);
                if (appIndexLaunched) {
                    dateLayout.performClick();
                }
                trackEvent("no_results");
            }
        }

        // the first overlay message is shown only once
        if (body != null && body.getOverlayMessages() != null && body.getOverlayMessages().size() > 0 && overlayPending) {
            if(body.getOverlayMessages() != null && body.getOverlayMessages().size()>0)
                showToolTip((ABInfoOverlayResponse) body.getOverlayMessages().get(0));
            overlayPending = false;
        }
    }
}

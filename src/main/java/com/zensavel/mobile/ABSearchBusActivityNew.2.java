package com.zensavel.mobile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.zensavel.mobile.adapter.BusPhotosAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABRootSearched;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSearchFilter;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.BusInfoModel;
import com.zensavel.mobile.datamodel.FilterBannerModel;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.CustomDialog;
import com.zensavel.mobile.utils.CustomDialogBackToSeat;
import com.zensavel.mobile.utils.MaxHeightScrollView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.orm.SugarRecord;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ABSearchBusActivityNew extends BaseActivity implements ABApiClient.ServiceListCallback, ABApiClient.TopOperatorCallback, ABApiClient.SafetyCallback, View.OnClickListener, HireBusListener3, Animation.AnimationListener, ABApiClient.BusInfoCallback {

    private View headerView;

    private ArrayList<BusInfoModel> busInfoList;

    private LinearLayout bottomLayout;

    private ABCustomTextView titleText;
    private ABCustomTextView statusLabel;

    private int lastIndex;
    // set once the bus photos section has been filled
    private boolean hasBusPhotos = false;

    private User currentUser;
    private ArrayList<FilterModel> boardingAllModels;
    private ArrayList<ABSearchFilter> searchFilters;

    private AppPreferences appUtils;
    RecyclerView bannerList;
    RecyclerView bannerRecyclerView;
    private ArrayList<ABServiceDetails> serviceDetailsList;
    private ImageView boardingIcon;

    private LinearLayout amenitiesContainer;
    private LinearLayout busPhotosLayout;
    private LinearLayout dateDimLayout;
    private ABCustomTextView busTypeText;

    private LinearLayout bottomBarLayout;

    // comma separated pair of cancellation messages
    private String cachedSetting;
    LinearLayout cancelLayout;
    private ABCustomTextView cancelPolicyTextView;
    private ABCustomTextView cancelFirstText;
    private ABCustomTextView cancelSecondText;
    private LinearLayout droppingBottomLayout;
    private RelativeLayout detailsLayout;
    private LinearLayout layoutDepartureTime;
    ImageView banner2Icon;
    LinearLayout banner1Layout;
    LinearLayout banner2Layout;
    private LinearLayout cancellationContentLayout;
    private AppBarLayout appBarLayout;
    private ArrayList<FilterModel> boardingFilterModels;
    private LinearLayout errorLayout2;
    private LinearLayout boardingBottomLayout;
    private String lastSearchKey;
    private MaxHeightScrollView detailsScrollView;
    private GridView amenitiesGrid;
    private int currentIndex;
    private int selectedIndex;
    private String destinationCity;

    // set once the terms info list has been filled
    private boolean hasTermsInfo = false;
    private String seatSortOrder = "";


    /**
     * Loads the first banner's small image off the main thread. It returns null when there is no
     * banner, the download fails or the image cannot be decoded.
     */
    public class BannerBitmapTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Void[] voidArr) {
            Bitmap bitmap = null;
            try {
                // The banner list is read when the task runs, not when it is created.
                List<FilterBannerModel> list = ABSearchBusActivityNew.this.bannerModels;
                if (list != null && list.size() > 0) {
                    String smallImage = ABSearchBusActivityNew.this.bannerModels.get(0).getSmallImage();
                    // FirebasePerfUrlConnection wraps the connection so Firebase Performance
                    // records the request. The cast means the URL must use http or https.
                    URLConnection httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(smallImage).openConnection());
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.connect();
                    InputStream inputStream = httpURLConnection.getInputStream();
                    if (inputStream != null) {
                        // decodeStream returns null for data it cannot decode, so callers must
                        // handle a null bitmap in every case.
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                }
                return bitmap;
            } catch (IOException e2) {
                e2.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Fills the details sheet from one service. Null details, or an empty boarding or dropping
     * list, leaves the matching section with the rows it already had.
     */
    private void populateServiceDetails(ABServiceDetails aBServiceDetails) {
        List boardingInfoList = null;
        List droppingInfoList = null;
        if (aBServiceDetails != null) {
            if (aBServiceDetails.getBoardingInfoList() != null) {
                boardingInfoList = aBServiceDetails.getBoardingInfoList();
            }
            if (aBServiceDetails.getDroppingInfoList() != null) {
                droppingInfoList = aBServiceDetails.getDroppingInfoList();
            }
            if (aBServiceDetails.getBusType() != null) {
                this.busTypeText.setText(aBServiceDetails.getBusType());
            }
        }
        if (boardingInfoList != null && boardingInfoList.size() > 0) {
            LayoutInflater from = LayoutInflater.from(this);
            // Old rows are cleared first so a repeated call replaces the list rather than
            // appending to it.
            this.boardingBottomLayout.removeAllViews();
            Iterator it = boardingInfoList.iterator();
            while (it.hasNext()) {
                ABBoardingOrDroppingInfo aBBoardingOrDroppingInfo = (ABBoardingOrDroppingInfo) it.next();
                // The row is inflated against the parent with attachToRoot false so it gets the
                // parent's layout params. It is added explicitly below.
                View inflate = from.inflate(com.app.abhibus.R.layout.row_boarding_points, this.boardingBottomLayout, false);
                ImageView imageView = inflate.findViewById(com.app.abhibus.R.id.boardingImageView);
                TextView textView = inflate.findViewById(com.app.abhibus.R.id.boardingTitleTextView);
                TextView textView2 = inflate.findViewById(com.app.abhibus.R.id.boardingLocationTextView);
                TextView textView3 = inflate.findViewById(com.app.abhibus.R.id.boardingTimeTextView);
                textView.setText(aBBoardingOrDroppingInfo.getPlaceName());
                textView2.setText(aBBoardingOrDroppingInfo.getLandMark());
                textView3.setText(aBBoardingOrDroppingInfo.getPlaceTimeTwfFormat());
                this.boardingBottomLayout.addView(inflate);
            }
        }
        if (droppingInfoList != null && droppingInfoList.size() > 0) {
            LayoutInflater from2 = LayoutInflater.from(this);
            this.droppingBottomLayout.removeAllViews();
            Iterator it2 = droppingInfoList.iterator();
            while (it2.hasNext()) {
                ABBoardingOrDroppingInfo aBBoardingOrDroppingInfo2 = (ABBoardingOrDroppingInfo) it2.next();
                // Dropping rows reuse the boarding row layout and its view ids.
                View inflate2 = from2.inflate(com.app.abhibus.R.layout.row_boarding_points, this.droppingBottomLayout, false);
                ImageView imageView2 = inflate2.findViewById(com.app.abhibus.R.id.boardingImageView);
                TextView textView4 = inflate2.findViewById(com.app.abhibus.R.id.boardingTitleTextView);
                TextView textView5 = inflate2.findViewById(com.app.abhibus.R.id.boardingLocationTextView);
                TextView textView6 = inflate2.findViewById(com.app.abhibus.R.id.boardingTimeTextView);
                textView4.setText(aBBoardingOrDroppingInfo2.getPlaceName());
                textView5.setText(aBBoardingOrDroppingInfo2.getLandMark());
                textView6.setText(aBBoardingOrDroppingInfo2.getPlaceTimeTwfFormat());
                this.droppingBottomLayout.addView(inflate2);
            }
        }
        // The cancellation section is changed only when there is at least one condition. Otherwise
        // its text and visibility stay as they were.
        if (aBServiceDetails != null && aBServiceDetails.getCancellationPolicies() != null && aBServiceDetails.getCancellationPolicies().getConditions() != null && aBServiceDetails.getCancellationPolicies().getConditions().size() > 0) {
            if (cachedSetting != null) {
                // The setting must hold at least one comma, because the second piece is read
                // without a length check. For example, "A,B" gives "A" and "B", and in "A,B,C" the
                // "C" is never used.
                String[] message = cachedSetting.split(",");
                String firstMessage = message[0];
                String secondMessage = message[1];
                if (firstMessage != null) {
                    this.cancelFirstText.setText(firstMessage);
                }
                if (secondMessage != null) {
                    this.cancelSecondText.setText(secondMessage);
                }
            }
            if (aBServiceDetails.getCancellationPolicies() != null) {
                if (!(aBServiceDetails.getCancellationPolicies().getConditions() == null || aBServiceDetails.getCancellationPolicies().getConditions().size() <= 0)) {
                    LayoutInflater from3 = LayoutInflater.from(this);
                    // The table is cleared before one row per condition is added, so rows never
                    // pile up across calls.
                    this.cancelLayout.removeAllViews();
                    for (int i = 0; i < aBServiceDetails.getCancellationPolicies().getConditions().size(); i++) {
                        View inflate3 = from3.inflate(com.app.abhibus.R.layout.row_cancel_policy, this.cancelLayout, false);
                        TextView textView7 = inflate3.findViewById(com.app.abhibus.R.id.busstarttimeTextView);
                        TextView textView8 = inflate3.findViewById(com.app.abhibus.R.id.returnamountTextView);
                        textView7.setTypeface(this.appUtils.getLightTypeface());
                        textView8.setTypeface(this.appUtils.getLightTypeface());
                        textView7.setText(aBServiceDetails.getCancellationPolicies().getConditions().get(i).getCon());
                        textView8.setText(aBServiceDetails.getCancellationPolicies().getConditions().get(i).getTl());
                        this.cancelLayout.addView(inflate3);
                    }
                }
                // Only an isCancellable of "No", in any case, shows the plain policy text. Null or
                // any other value shows the condition table, and the early return skips the two
                // lines below.
                if (aBServiceDetails.getCancellationPolicies().getIsCancellable() == null || !aBServiceDetails.getCancellationPolicies().getIsCancellable().equalsIgnoreCase("No")) {
                    this.cancellationContentLayout.setVisibility(View.VISIBLE);
                    this.cancelPolicyTextView.setVisibility(View.GONE);
                    return;
                }
                this.cancelPolicyTextView.setVisibility(View.VISIBLE);
                this.cancellationContentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets every section to a white background, black titles and hidden indicators, then
     * highlights only the section whose label prefix matches. The reset has to run first, or the
     * previous highlight would stay. A label that matches none of the prefixes leaves everything
     * reset.
     */
    private void selectTab(String str) {
        View findViewById = this.detailsLayout.findViewById(com.app.abhibus.R.id.safteyView);
        View findViewById2 = this.detailsLayout.findViewById(com.app.abhibus.R.id.aminitiesView);
        View findViewById3 = this.detailsLayout.findViewById(com.app.abhibus.R.id.boardingDroppingView);
        View findViewById4 = this.detailsLayout.findViewById(com.app.abhibus.R.id.busDetailsView);
        View findViewById5 = this.detailsLayout.findViewById(com.app.abhibus.R.id.seatLegendsView);
        View findViewById6 = this.detailsLayout.findViewById(com.app.abhibus.R.id.termsConditionsView);
        View findViewById7 = this.detailsLayout.findViewById(com.app.abhibus.R.id.busPhotosView);
        View findViewById8 = this.detailsLayout.findViewById(com.app.abhibus.R.id.cancellationView);
        TextView textView = this.detailsLayout.findViewById(com.app.abhibus.R.id.safetyTitleTextView);
        TextView textView2 = this.detailsLayout.findViewById(com.app.abhibus.R.id.aminitiesTitleTextView);
        TextView textView3 = this.detailsLayout.findViewById(com.app.abhibus.R.id.boardingTitleTextView);
        TextView textView4 = this.detailsLayout.findViewById(com.app.abhibus.R.id.droppingTitleTextView);
        TextView textView5 = this.detailsLayout.findViewById(com.app.abhibus.R.id.busRouteDetailsTitleTextView);
        TextView textView6 = this.detailsLayout.findViewById(com.app.abhibus.R.id.seatLegendsTitleTextView);
        TextView textView7 = this.detailsLayout.findViewById(com.app.abhibus.R.id.cancellationTitleTextView);
        TextView textView8 = this.detailsLayout.findViewById(com.app.abhibus.R.id.busPhotosTitleTextView);
        View findViewById9 = this.detailsLayout.findViewById(com.app.abhibus.R.id.seatLegendLayout);
        View findViewById10 = this.detailsLayout.findViewById(com.app.abhibus.R.id.cancellationPolicyLayout);
        View findViewById11 = this.detailsLayout.findViewById(com.app.abhibus.R.id.boardingDroppingPointsLayout);
        View findViewById12 = this.detailsLayout.findViewById(com.app.abhibus.R.id.busTypeLayout);
        View findViewById13 = this.detailsLayout.findViewById(com.app.abhibus.R.id.safetyItemLayout);
        findViewById13.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.white));
        this.amenitiesContainer.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.white));
        this.amenitiesGrid.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.white));
        findViewById9.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.white));
        findViewById11.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.white));
        findViewById10.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.white));
        findViewById12.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.white));
        this.busPhotosLayout.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.white));
        this.errorLayout2.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.white));
        textView2.setTextColor(getResources().getColor(com.app.abhibus.R.color.black_color));
        textView3.setTextColor(getResources().getColor(com.app.abhibus.R.color.black_color));
        textView4.setTextColor(getResources().getColor(com.app.abhibus.R.color.black_color));
        textView7.setTextColor(getResources().getColor(com.app.abhibus.R.color.black_color));
        textView5.setTextColor(getResources().getColor(com.app.abhibus.R.color.black_color));
        textView6.setTextColor(getResources().getColor(com.app.abhibus.R.color.black_color));
        textView8.setTextColor(getResources().getColor(com.app.abhibus.R.color.black_color));
        findViewById.setVisibility(View.INVISIBLE);
        findViewById4.setVisibility(View.INVISIBLE);
        findViewById2.setVisibility(View.INVISIBLE);
        findViewById3.setVisibility(View.INVISIBLE);
        findViewById5.setVisibility(View.INVISIBLE);
        findViewById6.setVisibility(View.INVISIBLE);
        findViewById7.setVisibility(View.INVISIBLE);
        findViewById8.setVisibility(View.INVISIBLE);
        // The checks use startsWith, so any label that begins with one of these strings selects
        // that section. Order matters only if one prefix begins another.
        if (str.startsWith("Safe-T")) {
            findViewById.setVisibility(View.VISIBLE);
            textView.setTextColor(getResources().getColor(com.app.abhibus.R.color.background_tabs_bus_bottom_sheet_selected_color));
            findViewById13.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.payment_background));
            // getY is the view's offset within its parent and is truncated to whole pixels for
            // scrollTo.
            this.detailsScrollView.scrollTo(0, (int) findViewById13.getY());
        } else if (str.startsWith("Amenities")) {
            findViewById2.setVisibility(View.VISIBLE);
            textView2.setTextColor(getResources().getColor(com.app.abhibus.R.color.background_tabs_bus_bottom_sheet_selected_color));
            this.amenitiesContainer.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.payment_background));
            this.amenitiesGrid.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.payment_background));
            this.detailsScrollView.scrollTo(0, (int) this.amenitiesContainer.getY());
        } else if (str.startsWith("Bus/Route Details")) {
            findViewById4.setVisibility(View.VISIBLE);
            findViewById12.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.payment_background));
            textView5.setTextColor(getResources().getColor(com.app.abhibus.R.color.background_tabs_bus_bottom_sheet_selected_color));
            this.detailsScrollView.scrollTo(0, (int) findViewById12.getY());
        } else if (str.startsWith("Boarding/Dropping Points")) {
            findViewById3.setVisibility(View.VISIBLE);
            findViewById11.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.payment_background));
            this.detailsScrollView.scrollTo(0, (int) findViewById11.getY());
            textView3.setTextColor(getResources().getColor(com.app.abhibus.R.color.background_tabs_bus_bottom_sheet_selected_color));
            textView4.setTextColor(getResources().getColor(com.app.abhibus.R.color.background_tabs_bus_bottom_sheet_selected_color));
        } else if (str.startsWith("Cancellation/Travel Policy")) {
            findViewById8.setVisibility(View.VISIBLE);
            textView7.setTextColor(getResources().getColor(com.app.abhibus.R.color.background_tabs_bus_bottom_sheet_selected_color));
            findViewById10.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.payment_background));
            this.detailsScrollView.scrollTo(0, (int) findViewById10.getY());
        } else if (str.startsWith("Seat Legends/Booking Tips")) {
            // This tab also highlights the terms section and relabels the status text to "Booking
            // Tips".
            findViewById5.setVisibility(View.VISIBLE);
            textView6.setTextColor(getResources().getColor(com.app.abhibus.R.color.background_tabs_bus_bottom_sheet_selected_color));
            findViewById9.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.payment_background));
            this.detailsScrollView.scrollTo(0, (int) findViewById9.getY());
            this.statusLabel.setText("Booking Tips");
            findViewById6.setVisibility(View.VISIBLE);
            this.statusLabel.setTextColor(getResources().getColor(com.app.abhibus.R.color.background_tabs_bus_bottom_sheet_selected_color));
            this.errorLayout2.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.payment_background));
        } else if (str.startsWith("Bus Photos")) {
            this.detailsScrollView.scrollTo(0, (int) this.busPhotosLayout.getY());
            this.busPhotosLayout.setBackgroundColor(getResources().getColor(com.app.abhibus.R.color.payment_background));
            findViewById7.setVisibility(View.VISIBLE);
            textView8.setTextColor(getResources().getColor(com.app.abhibus.R.color.background_tabs_bus_bottom_sheet_selected_color));
        }
    }

    /**
     * Static accessors like this one expose private fields to code that holds only the activity
     * reference.
     */
    static ImageView getToolbarImage(ABSearchBusActivityNew aBSearchBusActivityNew) {
        return aBSearchBusActivityNew.boardingIcon;
    }

    static String getSearchQuery(ABSearchBusActivityNew aBSearchBusActivityNew) {
        return aBSearchBusActivityNew.seatSortOrder;
    }

    /**
     * Rebuilds the terms list from the response. The flag is set and errorLayout2 is shown only
     * for a non-empty list, but bottomBarLayout is made visible even when the list is empty.
     */
    private void showTerms(ABInfoOverlayResponse aBInfoOverlayResponse) {
        if (aBInfoOverlayResponse.getInfoList() != null && aBInfoOverlayResponse.getInfoList().size() > 0) {
            this.errorLayout2.setVisibility(View.VISIBLE);
            this.hasTermsInfo = true;
        }
        TextView tv = this.detailsLayout.findViewById(com.app.abhibus.R.id.termsTitleTextView);
        if (aBInfoOverlayResponse.getInfoTilte() != null) {
            tv.setText(aBInfoOverlayResponse.getInfoTilte());
        }
        if (this.bottomBarLayout != null) {
            this.bottomBarLayout.removeAllViews();
        }
        // The null check is repeated on each pass, so a null list adds no rows.
        for (int i = 0; aBInfoOverlayResponse.getInfoList() != null && i < aBInfoOverlayResponse.getInfoList().size(); i++) {
            LayoutInflater from = LayoutInflater.from(this);
            View root = from.inflate(com.app.abhibus.R.layout.row_termsconditionsinfo_seat, this.bottomBarLayout, false);
            TextView textView = root.findViewById(com.app.abhibus.R.id.info_list);
            // A null entry still adds a row, which keeps its inflated default text.
            if (aBInfoOverlayResponse.getInfoList() != null && aBInfoOverlayResponse.getInfoList().size() > 0 && aBInfoOverlayResponse.getInfoList().get(i) != null) {
                textView.setText(aBInfoOverlayResponse.getInfoList().get(i));
            }
            this.bottomBarLayout.addView(root);
        }
        this.bottomBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A design type of "0" opens the info dialog, and "1" opens a tooltip anchored on
     * toolTipLayout. Any other value, or null, shows nothing.
     */
    private void showToolTip(ABInfoOverlayResponse aBInfoOverlayResponse) {
        View mainLayout = findViewById(com.app.abhibus.R.id.toolTipLayout);
        CustomDialog customDialog = new CustomDialog();
        if (aBInfoOverlayResponse != null) {
            String titleText = null;
            // An empty title, background colour or text colour is passed on as null, the same as a
            // missing one.
            if (!(aBInfoOverlayResponse.getMessageTitle() == null || TextUtils.isEmpty(aBInfoOverlayResponse.getMessageTitle()))) {
                titleText = aBInfoOverlayResponse.getMessageTitle();
            }
            String bgColor = null;
            if (!(aBInfoOverlayResponse.getBgColor() == null || TextUtils.isEmpty(aBInfoOverlayResponse.getBgColor()))) {
                bgColor = aBInfoOverlayResponse.getBgColor();
            }
            String textColor = null;
            if (!(aBInfoOverlayResponse.getTextColor() == null || TextUtils.isEmpty(aBInfoOverlayResponse.getTextColor()))) {
                textColor = aBInfoOverlayResponse.getTextColor();
            }
            if (aBInfoOverlayResponse.getDesignType() != null && aBInfoOverlayResponse.getDesignType().equalsIgnoreCase("0")) {
                CustomDialogBackToSeat.showInfoDialog(this, 0, null, aBInfoOverlayResponse.getMessageSubTitle(), titleText, bgColor, textColor);
            } else if (aBInfoOverlayResponse.getDesignType() != null && aBInfoOverlayResponse.getDesignType().equalsIgnoreCase("1")) {
                customDialog.showToolTip(mainLayout, aBInfoOverlayResponse, this, null, null, null, null);
            }
        }
    }

    static ArrayList getFilterModels(ABSearchBusActivityNew aBSearchBusActivityNew) {
        return aBSearchBusActivityNew.boardingAllModels;
    }

    static LinearLayout getSortLayout(ABSearchBusActivityNew aBSearchBusActivityNew) {
        return aBSearchBusActivityNew.layoutDepartureTime;
    }

    /**
     * Marks photos as present, shows the section, and keeps the list and city in fields for later
     * use.
     */
    private void showPhotos(ArrayList<BusInfoModel> arrayList, String str) {
        this.hasBusPhotos = true;
        this.busPhotosLayout.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = this.detailsLayout.findViewById(com.app.abhibus.R.id.photosRecyclerView);
        // Three spans, and orientation 1 is StaggeredGridLayoutManager.VERTICAL.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, 1));
        this.busInfoList = arrayList;
        this.destinationCity = str;
        BusPhotosAdapter busPhotosAdapter = new BusPhotosAdapter(this, arrayList, str);
        // Adapter events come back to this activity through HireBusListener3.
        busPhotosAdapter.setListener(this);
        recyclerView.setAdapter(busPhotosAdapter);
    }

    /**
     * Keeps one saved row per source and destination pair by deleting every match before saving
     * the new one. Both arguments must be non-null, or nothing is stored.
     */
    private void saveSearch(ABSearchData aBSearchData, String str) {
        if (aBSearchData != null && str != null) {
            // Any exception is printed and swallowed, so the caller keeps going. A failure after
            // the deletes leaves the pair with no saved row.
            try {
                // The placeholders are bound in order, source id then destination id. Sugar ORM
                // maps the sourceId and destinationId fields to the SOURCE_ID and DESTINATION_ID
                // columns.
                Object build = SugarRecord.find(ABRootSearched.class, "SOURCE_ID = ? and DESTINATION_ID = ? ", aBSearchData.getSourceId(), aBSearchData.getDestinationId());
                if (!(build == null || ((ArrayList) build).size() <= 0)) {
                    Iterator it = ((ArrayList) build).iterator();
                    while (it.hasNext()) {
                        ((ABRootSearched) it.next()).delete();
                    }
                }
                ABRootSearched aBRootSearched = new ABRootSearched();
                aBRootSearched.setSourceId(aBSearchData.getSourceId());
                aBRootSearched.setDestinationId(aBSearchData.getDestinationId());
                aBRootSearched.setSourceName(aBSearchData.getSourceName());
                aBRootSearched.setDestinationName(aBSearchData.getDestinationName());
                aBRootSearched.setJourneyDate(str);
                aBRootSearched.setStateName(aBSearchData.getStateName());
                aBRootSearched.setStateCode(aBSearchData.getStateCode());
                aBRootSearched.setStateDestinationCode(aBSearchData.getStateDestinationName());
                aBRootSearched.setStateDestinationCode(aBSearchData.getStateDestinationCode());
                // The user key is set only when a user is present. Otherwise it keeps the field's
                // default.
                if (this.currentUser != null) {
                    aBRootSearched.setUserKey(this.currentUser.getKey());
                }
                aBRootSearched.save();
                // Logs the saved row as JSON under the "Roots Data" event after the save succeeds.
                this.appUtils.recordTimeEvent("Roots Data", new Gson().toJson(aBRootSearched, ABRootSearched.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static ABCustomTextView getTitleText(ABSearchBusActivityNew aBSearchBusActivityNew) {
        return aBSearchBusActivityNew.titleText;
    }

    static ArrayList getSearchFilters(ABSearchBusActivityNew aBSearchBusActivityNew) {
        return aBSearchBusActivityNew.searchFilters;
    }
}

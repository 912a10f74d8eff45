package com.zensavel.mobile;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.zensavel.mobile.adapter.FilterListAdapter2;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABRoute;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.AbRoutesResponse;
import com.zensavel.mobile.datamodel.FilterBannerModel;
import com.zensavel.mobile.datamodel.RouteIndex;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ABSearchBusActivityNew extends BaseActivity implements ABApiClient.ServiceListCallback, ABApiClient.TopOperatorCallback, ABApiClient.SafetyCallback, View.OnClickListener, HireBusListener3,
        Animation.AnimationListener, ABApiClient.BusInfoCallback {

    private ABCustomTextView after11PMLabel;
    public ABSearchBundle searchBundle;
    public boolean isLoading = false;
    FilterListAdapter2 filterAdapter;
    List<FilterBannerModel> bannerModels;
    private View headerView;
    private Button seatSortButton;
    private LinearLayout bannerContainer2;
    private float dividerWidth;
    private ABCustomTextView busTypeSecondText;
    private String acFilterId;
    private LinearLayout errorLayout2;
    private String lastSearchKey;
    private AppPreferences appUtils;
    private ArrayList<ABServiceDetails> allServices3;
    RecyclerView bannerList, bannerRecyclerView;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts the selection source back to the onward-journey value before resources are
        // released.
        appUtils.setSourceOfSelection(getResources().getString(com.app.abhibus.R.string.from_onward_journy));
        releaseResources();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Resolves the route id for the current onward search in the background. It fills a fresh
     * RouteIndex attached to this activity.
     */
    private class RouteLoadTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Only runs on API 23 and above. On older devices nothing is resolved, but the
                // task still returns true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (searchBundle != null && searchBundle.getOnwardJourneyAbSearchData() != null)
                        if ((searchBundle.getOnwardJourneyAbSearchData().getSourceName() != null && searchBundle.getOnwardJourneyAbSearchData().getDestinationName() != null)) {
                            // A new RouteIndex replaces any earlier one on every run, so the route
                            // id stays unset when no route matches.
                            ABSearchBusActivityNew.setRouteIndex(ABSearchBusActivityNew.this, new RouteIndex());
                            // The key joins the two ids with a dash, so source 3 and destination 7
                            // give "3-7".
                            ABSearchBusActivityNew.getRouteIndex(ABSearchBusActivityNew.this).setSourceDestinationId(searchBundle.getOnwardJourneyAbSearchData().getSourceId() + "-" +
                                    searchBundle.getOnwardJourneyAbSearchData().getDestinationId());
                            ABSearchBusActivityNew.getRouteIndex(ABSearchBusActivityNew.this).setRouteName(searchBundle.getOnwardJourneyAbSearchData().getSourceName() + "-" + searchBundle.getOnwardJourneyAbSearchData().getDestinationName());
                            AbRoutesResponse abRoutesResponse = getRoutesResponse();
                            if (abRoutesResponse != null) {
                                for (ABRoute route : abRoutesResponse.getRoutesList()) {
                                    // Both values must match, ignoring case. The loop stops at the
                                    // first route that matches.
                                    if (route != null && route.getRv() != null && route.getRn() != null && route.getRv().equalsIgnoreCase(ABSearchBusActivityNew.getRouteIndex(ABSearchBusActivityNew.this).getSourceDestinationId())
                                            && route.getRn().equalsIgnoreCase(ABSearchBusActivityNew.getRouteIndex(ABSearchBusActivityNew.this).getRouteName())) {
                                        ABSearchBusActivityNew.getRouteIndex(ABSearchBusActivityNew.this).setRouteId(route.getRid());
                                        break;
                                    }
                                }
                                // Logged whenever a routes response exists, even if no route
                                // matched.
                                ABSearchBusActivityNew.logRouteSummary(ABSearchBusActivityNew.this);
                            }
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (result) {
                    if (searchBundle != null)
                        searchBundle.getOnwardJourneyAbSearchData();
                }
            }

        }
    }

    /**
     * Downloads and decodes the small image of the first banner only.
     */
    public class BannerBitmapTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap myBitmap = null;
            try {
                // A null or empty banner list skips the download and yields null.
                if (bannerModels != null && bannerModels.size() > 0) {
                    URL url = new URL(bannerModels.get(0).getSmallImage());
                    HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    // decodeStream gives null when the bytes are not a decodable image.
                    if (input != null)
                        myBitmap = BitmapFactory.decodeStream(input);
                }
            } catch (IOException e) {
                e.printStackTrace();
                myBitmap = null;
            }
            return myBitmap;
        }
    }
}

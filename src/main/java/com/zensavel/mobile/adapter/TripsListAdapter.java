/*
 * Turns a list of booked trips into rows for a bookings list and handles the taps on those rows.
 * updateTrips swaps in a new list, records the tab type and an optional deep-link ticket number,
 * merges stored assured-cancellation info into each trip, and asks the list to redraw. getView
 * reuses a TripViewHolder kept in the row's tag, writes the row position into every clickable
 * view's tag, resets visibilities, then fills the row by tab type and book type ("1" or the failed
 * tab on one path, "3" on another). Click handlers read the position back from the tag to open
 * details, tracking, maps, feedback or a prefilled search, and log analytics as they go. The
 * fields currentTrip, roundTrip, dateFormat and calendar are shared scratch state that getView
 * overwrites for each row before helpers such as buildRouteText read them.
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.zensavel.mobile.ABBusTrackingViewKt;
import com.zensavel.mobile.ABSearchBusViewKt;
import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABFcAssuredOptInfo;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABStation;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.fragments.ABTrackingActivity;
import com.zensavel.mobile.fragments.ABTripDetailsActivity;
import com.zensavel.mobile.fragments.ABTripFeedbackDeepLinkFragment;
import com.zensavel.mobile.fragments.ABTripsFragmentNew;
import com.zensavel.mobile.fragments.ABTripsListFragment;
import com.zensavel.mobile.hireBus.ABHireBusTripDetailsActivity;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.gson.Gson;
import com.orm.SugarRecord;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TripsListAdapter extends ArrayAdapter<ABTrip> {
    /**
     * Comes from the owning fragment at construction. It is used for layout inflation, string and
     * colour resources, and starting the tracking activities.
     */
    private final Context context;
    /**
     * Most screens are started through this fragment with startActivityForResult, so the request
     * codes 101, 13, 1003 and 1313 return to it.
     */
    private final ABTripsFragmentNew fragment;
    /**
     * Only this fragment's activity is used, as the source context of the Intents that open trip
     * details and feedback.
     */
    private final ABTripsListFragment listFragment;
    /**
     * Compared case-insensitively with the upcoming, past, cancelled and failed string resources.
     * It starts empty, so before the first updateTrips none of the tab branches in getView match
     * and rows get only the reset defaults.
     */
    private String tabType = "";
    /**
     * Refilled from the application-wide station list on each bookAgain call. It is used only to
     * fill in a source or destination name that came back empty.
     */
    private ArrayList<ABStation> stations;
    /**
     * Set by getView just before each buildRouteText call. It picks the round-trip separator or
     * the one-way separator placed between the two place names.
     */
    private Boolean roundTrip = false;
    /**
     * The list this adapter really draws from. getCount and getView read this field, and
     * updateTrips replaces it, while the list given to the ArrayAdapter superclass stays the one
     * from the constructor.
     */
    private ArrayList<ABTrip> trips = new ArrayList<>();
    /**
     * Reassigned many times in getView and bookAgain. Each step creates a new pattern right before
     * parsing or formatting, so no pattern carries over from one use to the next.
     */
    private SimpleDateFormat dateFormat;
    private AppPreferences appHelper;
    /**
     * One Calendar reused for every row's date parsing and for bookAgain. Each use calls setTime
     * first, so a value left over from another row is never read.
     */
    private final Calendar calendar;
    /**
     * The trip bound by the latest getView call. buildRouteText reads the operator name from it,
     * so it must be set for the same row before the route text is built.
     */
    private ABTrip currentTrip;
    /**
     * Cached from preferences. It is overwritten only when preferences return a non-null value, so
     * an earlier map survives a later null.
     */
    BoardingMapResponse boardingMap;
    /**
     * Lets the deep-link auto-open fire at most once per updateTrips call. Once set, it also makes
     * every later tracking launch report its origin as "Deep Link".
     */
    private boolean deepLinkHandled;
    /**
     * Ticket number from updateTrips. The first row bound whose ticket matches it, ignoring case,
     * opens its details screen on its own.
     */
    private String deepLinkTicketNo;
    /**
     * Set by bookAgain to "Book Return" or "Book Again" just before logBookingEvent, which copies
     * it into the event's "type" value.
     */
    private String bookAction;

    /**
     * Takes the trip list both for the superclass and for the trips field, so at first the two
     * point to the same list.
     */
    public TripsListAdapter(ABTripsFragmentNew fragment,ABTripsListFragment listFragment, int resourceLayout,
                            ArrayList<ABTrip> trips) {
        super(fragment.getContext(), resourceLayout, trips);
        this.context = fragment.getContext();
        this.trips = trips;
        this.fragment = fragment;
        this.listFragment = listFragment;
        // Fonts, analytics and boarding-map settings all come through this shared preferences
        // instance.
        this.appHelper = AppPreferences.getInstance();
        this.calendar = Calendar.getInstance();
        this.deepLinkHandled = false; // Initialize the flag
    }


    /**
     * Counts the trips field rather than the superclass list, so the row count follows whatever
     * updateTrips stored; a null list gives zero rows.
     */
    @Override
    public int getCount() {
        if (trips != null) {
            return trips.size();
        }
        return 0;
    }

    /**
     * Builds or recycles a row, then fills it for trips.get(i). It first writes the position into
     * the tags and resets visibilities, then branches on tab and book type, checks for the deep
     * link, and attaches listeners. Every branch starts from the same reset state, because a
     * recycled view may hold another trip's layout.
     */
    @NonNull
    @Override
    public View getView(int i, View v, @NonNull ViewGroup viewGroup) {
        TripViewHolder holder;

        View view = v;

        // Only a newly inflated row looks up its child views and sets fonts. A recycled row gets
        // its holder back from the tag, so these lookups run once per physical row view.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_tripslist, viewGroup, false);

            holder = new TripViewHolder();

            holder.hireOrBusTextView = view.findViewById(R.id.hireOrBusTextView);
            holder.tripsFromTextView = view.findViewById(R.id.tripsFromTextView);
            holder.dateTextView = view.findViewById(R.id.dateTextView);
            holder.seatSelectionTextView = view.findViewById(R.id.seatSelectionTextView);
            holder.seatSelectionTitleTextView = view.findViewById(R.id.seatSelectionTitleTextView);
            holder.timeTextView = view.findViewById(R.id.timeTextView);
            holder.descriptionTextView = view.findViewById(R.id.descriptionTextView);
            holder.ticketNumberTitleTextView = view.findViewById(R.id.ticketNumberTitleTextView);
            holder.ticketNumberTextView = view.findViewById(R.id.ticketNumberTextView);
            holder.trainsTransactionNumberTitleTextView = view.findViewById(R.id.trainsTransactionNumberTitleTextView);
            holder.trainsTransactionNumberTextView = view.findViewById(R.id.trainsTransactionNumberTextView);
            holder.landmarkTitleTextView = view.findViewById(R.id.landmarkTitleTextView);
            holder.landmarkTextView = view.findViewById(R.id.landmarkTextView);
            holder.mainLayout = view.findViewById(R.id.mainLayout);
            holder.leftArrowImageView = view.findViewById(R.id.leftArrowImageView);
            holder.trackBookAgainLayout = view.findViewById(R.id.trackBookAgainLayout);
            holder.boardingDirectionLayout = view.findViewById(R.id.boardingDirectionLayout);
            holder.directionsIconButton = view.findViewById(R.id.directonsIconButton);
            holder.trackIconButton = view.findViewById(R.id.trackIconButton);
            holder.navigateBoarding = view.findViewById(R.id.navigateBoarding);
            holder.trackNowButton = view.findViewById(R.id.trackNowButton);
            holder.ratingCardView = view.findViewById(R.id.ratingCardView);
            holder.trackTextView = view.findViewById(R.id.trackTextView);
            holder.boardTrackMsgTextView = view.findViewById(R.id.boardTrackMsgTextView);
            holder.bookAgainButton = view.findViewById(R.id.bookAgainButton);
            holder.bookAgainTextView = view.findViewById(R.id.bookAgainTextView);
            holder.rateTripTextView = view.findViewById(R.id.rateTripTextView);
            holder.locationTextView = view.findViewById(R.id.locationTextView);
            holder.fareTextView = view.findViewById(R.id.fareTextView);
            holder.tripsImageView = view.findViewById(R.id.tripsImageView);
            holder.tripSecured = view.findViewById(R.id.tripSecured);
            holder.trainStatusImageView = view.findViewById(R.id.trainStatusImageView);
            holder.hotelNameTextView = view.findViewById(R.id.hotelNameTextView);
            holder.busSourceDestinationNamesLayout = view.findViewById(R.id.busSourceDestinationNamesLayout);
            holder.trainTrackingLayout = view.findViewById(R.id.trainTrackingLayout);
            holder.trackFeedBackDividerView = view.findViewById(R.id.trackFeedBackDividerView);
            holder.departTitleTextView = view.findViewById(R.id.departTitleTextView);
            holder.departTextView = view.findViewById(R.id.departTextView);
            holder.returnByTitleTextView = view.findViewById(R.id.returnByTitleTextView);
            holder.returnByTextView = view.findViewById(R.id.returnByTextView);
            holder.directionsText = view.findViewById(R.id.directionsText);
            holder.trackJourney = view.findViewById(R.id.trackJourney);
            holder.statusLayout = view.findViewById(R.id.statusLayout);
            holder.statusTitleTextView = view.findViewById(R.id.statusTitleTextView);
            holder.statusTextView = view.findViewById(R.id.statusTextView);
            holder.bookingLayout = view.findViewById(R.id.bookingLayout);
            holder.mainTRB = view.findViewById(R.id.mainTRB);

            // The route line is marked as selected; the other text views only get a regular or
            // light typeface from preferences.
            holder.tripsFromTextView.setTypeface(appHelper.getRegularFont());
            holder.tripsFromTextView.setSelected(true);
            holder.landmarkTitleTextView.setTypeface(appHelper.getRegularFont());
            holder.landmarkTextView.setTypeface(appHelper.getLightTypeface());
            holder.hireOrBusTextView.setTypeface(appHelper.getLightTypeface());
            holder.dateTextView.setTypeface(appHelper.getRegularFont());
            holder.seatSelectionTextView.setTypeface(appHelper.getLightTypeface());
            holder.seatSelectionTitleTextView.setTypeface(appHelper.getRegularFont());
            holder.timeTextView.setTypeface(appHelper.getLightTypeface());
            holder.ticketNumberTitleTextView.setTypeface(appHelper.getLightTypeface());
            holder.ticketNumberTextView.setTypeface(appHelper.getRegularFont());
            holder.fareTextView.setTypeface(appHelper.getRegularFont());
            holder.departTitleTextView.setTypeface(appHelper.getRegularFont());
            holder.returnByTitleTextView.setTypeface(appHelper.getRegularFont());
            holder.trainsTransactionNumberTitleTextView.setTypeface(appHelper.getLightTypeface());
            holder.trainsTransactionNumberTextView.setTypeface(appHelper.getRegularFont());
            holder.statusTextView.setTypeface(appHelper.getRegularFont());
            holder.statusTitleTextView.setTypeface(appHelper.getRegularFont());

            // Keeps the holder on the view so the recycle branch below can fetch it without
            // looking up the views again.
            view.setTag(holder);

        } else {
            holder = (TripViewHolder) view.getTag();
        }

        // Must run before buildRouteText, which reads the operator name from this field for the
        // same row.
        currentTrip = trips.get(i);

        // Refreshed on every bind, so a change to the boarding-map setting shows on the next
        // redraw; a null result leaves the earlier map in place.
        if(AppPreferences.getInstance().getBoardingMapData() != null) {
            boardingMap = AppPreferences.getInstance().getBoardingMapData();
        }

        // Positions are written again on every bind because a recycled view may now show a
        // different trip. Each handler parses this tag back into an index into trips.
        holder.mainLayout.setTag(i);
        holder.navigateBoarding.setTag(i);
        holder.leftArrowImageView.setTag(i);
        holder.bookAgainTextView.setTag(i);
        holder.bookAgainButton.setTag(i);
        holder.trackTextView.setTag(i);
        holder.trackNowButton.setTag(i);
        holder.ratingCardView.setTag(i);
        holder.directionsIconButton.setTag(i);
        holder.trackIconButton.setTag(i);
        holder.locationTextView.setTag(i);
        holder.rateTripTextView.setTag(i);

        // Resets every optional section to its default. Without this, a recycled row would keep
        // tracking, rating or status panels that belong to the trip it showed before.
        holder.trainsTransactionNumberTitleTextView.setVisibility(View.GONE);
        holder.trainsTransactionNumberTextView.setVisibility(View.GONE);
        holder.descriptionTextView.setVisibility(View.GONE);

        holder.trainStatusImageView.setVisibility(View.GONE);
        holder.trainTrackingLayout.setVisibility(View.GONE);
        holder.trackBookAgainLayout.setVisibility(View.GONE);
        holder.boardingDirectionLayout.setVisibility(View.GONE);
        holder.trackFeedBackDividerView.setVisibility(View.GONE);
        holder.locationTextView.setVisibility(View.GONE);
        holder.trackTextView.setVisibility(View.GONE);

        holder.timeTextView.setVisibility(View.VISIBLE);
        holder.dateTextView.setVisibility(View.VISIBLE);
        holder.bookingLayout.setVisibility(View.VISIBLE);
        holder.statusLayout.setVisibility(View.GONE);
        holder.ratingCardView.setVisibility(View.GONE);
        holder.tripSecured.setVisibility(View.GONE);

        // These two values decide the tripSecured badge in the upcoming, past and cancelled bus
        // branches.
        String assuredCancelAmount = currentTrip.getAssuredCancelAmount();
        String freeCancelAllowedTime = currentTrip.getFreeCancelAllowedTime();

        // The failed tab is checked first, so a failed row with a null book type still gets in.
        // Outside that tab, a null book type leaves the row with only the reset defaults.
        if (tabType.equalsIgnoreCase(context.getString(R.string.failed)) || currentTrip.getBookType() != null) {
            // The failed tab or book type "1" takes the bus path; "3" takes the rental path
            // further down. Any other book type gets no content from either path.
            if (tabType.equalsIgnoreCase(context.getString(R.string.failed)) || currentTrip.getBookType().equalsIgnoreCase("1")) {
                holder.tripsImageView.setImageResource(R.drawable.bus_logo);
                holder.ticketNumberTitleTextView.setText(R.string.booking_id_str);

                holder.hireOrBusTextView.setText("Bus booking");
                holder.bookAgainTextView.setVisibility(View.VISIBLE);
                holder.locationTextView.setVisibility(View.GONE);
                holder.busSourceDestinationNamesLayout.setVisibility(View.VISIBLE);
                holder.hotelNameTextView.setVisibility(View.GONE);
                holder.hireOrBusTextView.setVisibility(View.VISIBLE);
                holder.departTitleTextView.setVisibility(View.GONE);
                holder.departTextView.setVisibility(View.GONE);
                holder.returnByTitleTextView.setVisibility(View.GONE);
                holder.returnByTextView.setVisibility(View.GONE);

                // The bus path always uses the one-way separator, so roundTrip is cleared before
                // the route text is built.
                roundTrip = false;
                holder.tripsFromTextView.setText(buildRouteText(i));

                // Every character other than letters, digits, colon, dot, comma and double quote
                // becomes a space before passThrough. For example, "Near #5-A" becomes "Near  5
                // A".
                if(trips.get(i).getLandmark() != null && trips.get(i).getLandmark().length() > 0) {
                    holder.landmarkTextView.setText(appHelper.passThrough(trips.get(i).getLandmark().replaceAll("[^a-zA-Z0-9:.,\"]", " ")));
                } else {
                    // Cleared on purpose, so a recycled row does not show the landmark of the trip
                    // it showed before.
                    holder.landmarkTextView.setText("");
                }

                String date = null;

                // Parses the journey date as dd-MMM-yyyy, re-formats it as yyyy-MMM-dd, splits on
                // "-", and adds the weekday. For example, "05-Mar-2024" becomes "2024-Mar-05" and
                // then "Tuesday, 05 Mar 2024". The US locale keeps month and day names in English
                // whatever the device language.
                dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                try {
                    calendar.setTime(dateFormat.parse(currentTrip.getJourneyDate()));
                    dateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);

                    Date newDate = dateFormat.parse(
                            dateFormat.format(calendar.getTime()));
                    String dateStr = dateFormat.format(calendar.getTime());
                    dateFormat = new SimpleDateFormat("EEEE", Locale.US);
                    String dayName = dateFormat.format(newDate);
                    String[] dateArray = dateStr.split("-");
                    date = dayName + ", " + dateArray[2] + " " + dateArray[1] + " " + dateArray[0];
                } catch (Exception e) {
                    e.printStackTrace();
                    date = currentTrip.getJourneyDate();
                }

                //for bustracking date and time displaying format
                if (currentTrip.getBoardingDateTime() != null && currentTrip.getBoardingDateTime().length() > 0) {
                    // A full boarding date-time takes priority. Otherwise the formatted journey
                    // date is joined with the boarding time, for example "Tuesday, 05 Mar 2024 at
                    // " followed by that time.
                    holder.dateTextView.setText(formatBoardingTime(currentTrip.getBoardingDateTime()));
                } else {
                    holder.dateTextView.setText(date + " at " + trips.get(i).getBoardingTimeTwfFormat());
                }

                holder.seatSelectionTextView.setText(currentTrip.getSelectedSeats());
                holder.ticketNumberTextView.setText(currentTrip.getTicketNo());

                // The rupee string is put in front only when the amount does not already contain
                // it, so an amount the server has already formatted is not prefixed twice. A null
                // amount leaves the fare text as it was.
                if (currentTrip.getTotalAmount() != null) {
                    if (currentTrip.getTotalAmount().contains(context.getString(R.string.rupee_string))) {
                        holder.fareTextView.setText(currentTrip.getTotalAmount());
                    } else {
                        String amount = context.getString(R.string.rupee_string) + currentTrip.getTotalAmount();
                        holder.fareTextView.setText(amount);
                    }
                }

                // Opens the matching ticket's details as soon as its row is bound, with request
                // code 101 and the deepLink flag set. Setting deepLinkHandled before the launch
                // stops later rebinds of the same row from opening it again.
                if (deepLinkTicketNo != null && !deepLinkHandled && deepLinkTicketNo.equalsIgnoreCase(trips.get(i).getTicketNo())) {
                    logViewedTrip(trips.get(i));
                    deepLinkHandled = true;
                    try {
                        if (fragment != null) {
                            Intent intent = new Intent(listFragment.getActivity(), ABTripDetailsActivity.class);
                            intent.putExtra("TAG", "ABTripsFragment");
                            intent.putExtra("completeTrip", trips.get(i));
                            intent.putExtra("Origin", "From Trips");
                            intent.putExtra("deepLink",true);
                            fragment.startActivityForResult(intent, 101);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Upcoming bus rows pick one action layout: tracking URL with boarding navigation,
                // tracking only, navigation only, no URL, or an empty URL.
                if (tabType.equalsIgnoreCase(context.getString(R.string.upcoming))) {

                    // The secured badge needs a non-empty amount other than "0.00" and an empty
                    // free-cancel time. For example, "150.00" with no free-cancel time shows the
                    // badge, while "0.00" or any free-cancel time hides it.
                    if(!TextUtils.isEmpty(assuredCancelAmount) && !"0.00".equals(assuredCancelAmount) && TextUtils.isEmpty(freeCancelAllowedTime)) {
                        holder.tripSecured.setVisibility(View.VISIBLE);
                    } else{
                        holder.tripSecured.setVisibility((View.GONE));
                    }

                    holder.mainTRB.setVisibility(View.VISIBLE);
                    //check track bus URL is available or not to enable checking with rating and live tracking
                    if(currentTrip.getTrackBusURL() != null && !(TextUtils.isEmpty(currentTrip.getTrackBusURL()))
                            && boardingMap != null && boardingMap.getShowBoardingNavigation() && currentTrip.getBpLatLong() != null && !currentTrip.getBpLatLong().isEmpty()) {
                        // Tracking URL, the navigation setting and boarding coordinates are all
                        // present, so the compact directions and track icon buttons replace the
                        // labelled cards.
                        holder.trackBookAgainLayout.setVisibility(View.GONE);
                        holder.boardTrackMsgTextView.setVisibility(View.GONE);
                        holder.boardingDirectionLayout.setVisibility(View.VISIBLE);
                        holder.navigateBoarding.setVisibility(View.GONE);
                        holder.trackNowButton.setVisibility(View.GONE);
                        holder.ratingCardView.setVisibility(View.GONE);
                        holder.trackJourney.setVisibility(View.GONE);
                        holder.directionsText.setVisibility(View.GONE);
                        holder.directionsIconButton.setVisibility(View.VISIBLE);
                        holder.trackIconButton.setVisibility(View.VISIBLE);

                        // Sets a 10-pixel end margin on the track-now card; setMarginEnd takes
                        // pixels, not dp.
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) holder.trackNowButton.getLayoutParams();
                        mlp.setMarginEnd(10);
                        holder.trackNowButton.setLayoutParams(mlp);
                    }else if(currentTrip.getTrackBusURL() != null && !(TextUtils.isEmpty(currentTrip.getTrackBusURL()))) {
                        // A tracking URL without usable boarding navigation shows the track-now
                        // card and the journey label, and hides the directions controls.
                        holder.boardTrackMsgTextView.setText("Live track bus with ease");
                        holder.trackNowButton.setVisibility(View.VISIBLE);
                        holder.boardTrackMsgTextView.setVisibility(View.GONE);
                        holder.boardingDirectionLayout.setVisibility(View.VISIBLE);
                        holder.navigateBoarding.setVisibility(View.GONE);
                        holder.trackBookAgainLayout.setVisibility(View.GONE);
                        holder.trackJourney.setVisibility(View.VISIBLE);
                        holder.ratingCardView.setVisibility(View.GONE);
                        holder.directionsText.setVisibility(View.GONE);
                        holder.directionsIconButton.setVisibility(View.GONE);
                        holder.trackIconButton.setVisibility(View.GONE);
                    } else if(boardingMap != null && boardingMap.getShowBoardingNavigation() && currentTrip.getBpLatLong() != null && !currentTrip.getBpLatLong().isEmpty()){
                        // Navigation is on and coordinates exist but there is no tracking URL, so
                        // only the navigate card and its directions label are shown.
                        holder.boardTrackMsgTextView.setText("Reach boarding point on time");
                        holder.navigateBoarding.setVisibility(View.VISIBLE);
                        holder.boardTrackMsgTextView.setVisibility(View.GONE);
                        holder.boardingDirectionLayout.setVisibility(View.VISIBLE);
                        holder.trackNowButton.setVisibility(View.GONE);
                        holder.ratingCardView.setVisibility(View.GONE);
                        holder.trackBookAgainLayout.setVisibility(View.GONE);
                        holder.trackJourney.setVisibility(View.GONE);
                        holder.directionsText.setVisibility(View.VISIBLE);
                        holder.directionsIconButton.setVisibility(View.GONE);
                        holder.trackIconButton.setVisibility(View.GONE);
                    } else if(currentTrip.getTrackBusURL() == null && TextUtils.isEmpty(currentTrip.getTrackBusURL())){
                        // Reached when the URL is null or empty, since a non-empty URL matched
                        // earlier. This branch takes the null case and shows the trip's title, or
                        // a default line when the title is null.
                        holder.trackNowButton.setVisibility(View.GONE);
                        holder.ratingCardView.setVisibility(View.GONE);
                        holder.boardTrackMsgTextView.setVisibility(View.VISIBLE);

                        if(currentTrip.getTitle() != null) {
                            holder.boardTrackMsgTextView.setText(currentTrip.getTitle());
                        } else {
                            holder.boardTrackMsgTextView.setText("Extra savings on next booking");
                        }

                    }else{
                        // The remaining case is an empty, non-null URL without navigation; it
                        // shows the track/book-again row instead of the directions layout.
                        holder.trackBookAgainLayout.setVisibility(View.VISIBLE);
                        holder.boardingDirectionLayout.setVisibility(View.GONE);
                        holder.ratingCardView.setVisibility(View.GONE);
                    }
                } else if (tabType.equalsIgnoreCase(context.getString(R.string.past))) {
                    // Past bus rows use the same secured-badge rule as the upcoming tab.
                    if(!TextUtils.isEmpty(assuredCancelAmount) && !"0.00".equals(assuredCancelAmount) && TextUtils.isEmpty(freeCancelAllowedTime)) {
                        holder.tripSecured.setVisibility(View.VISIBLE);
                    } else{
                        holder.tripSecured.setVisibility((View.GONE));
                    }

                    holder.mainTRB.setVisibility(View.VISIBLE);

                    if (currentTrip.getFeedbackUrl() != null && TextUtils.isEmpty(currentTrip.getFeedbackUrl())) {
                    }
                    // the track/book-again row holds the Book Again / Book Return labelled below
                    holder.trackBookAgainLayout.setVisibility(View.VISIBLE);
                    holder.boardingDirectionLayout.setVisibility(View.GONE);
                    holder.trackJourney.setVisibility(View.GONE);
                    holder.directionsText.setVisibility(View.GONE);
                    holder.directionsIconButton.setVisibility(View.GONE);
                    holder.trackIconButton.setVisibility(View.GONE);
                    holder.boardTrackMsgTextView.setVisibility(View.GONE);

                    // Choose between book again and book return
                    String dateString = currentTrip.getJourneyDate();
                    // Picks the action label from the number of whole days between the journey
                    // date and now. For example, a journey 10 days ago gives -10, shown as "Book
                    // Return", while 20 days ago gives "Book Again". If parsing fails, the label
                    // keeps the text the view already had.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                    try {
                        Date startDate = sdf.parse(dateString);
                        Calendar today = Calendar.getInstance();
                        Calendar startDateCalendar = Calendar.getInstance();
                        startDateCalendar.setTime(startDate);

                        long diffInMillis = startDateCalendar.getTimeInMillis() - today.getTimeInMillis();
                        // Divides by 86,400,000 ms and truncates toward zero, so less than a full
                        // day in the past counts as 0. For example, -20 hours gives 0, which takes
                        // the "Book Return" branch.
                        long differenceInDays = diffInMillis / (1000 * 60 * 60 * 24);

                        if (differenceInDays < 0) {
                            if( Math.abs(differenceInDays) <= 15) {
                            // Start date is at most 15 days in the past
                            holder.bookAgainTextView.setText("Book Return");
                            }else{
                                holder.bookAgainTextView.setText("Book Again");
                            }
                        } else {
                            // Start date is in the future.
                            holder.bookAgainTextView.setText("Book Return");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // A null rating counts as 0, which means unrated.
                    float overallRating = (currentTrip.getOverallRating() != null) ? Float.parseFloat(currentTrip.getOverallRating()) : 0;

                    // A rated trip with a feedback URL and enableEdit equal to 1 replaces the
                    // rating card with the title message. Any other rated case, and every unrated
                    // trip, shows the rating card.
                    if (overallRating > 0 && currentTrip.getFeedbackUrl() != null) {
                        long enableEdit = currentTrip.getEnableEdit();

                        if (enableEdit == 1) {
                            holder.ratingCardView.setVisibility(View.GONE);
                            holder.boardTrackMsgTextView.setVisibility(View.VISIBLE);
                            holder.boardTrackMsgTextView.setText(currentTrip.getTitle() != null ? currentTrip.getTitle().toString() : "");
                        } else
                            holder.ratingCardView.setVisibility(View.VISIBLE);
                    } else{
                        holder.ratingCardView.setVisibility(View.VISIBLE);
                    }

                } else if (tabType.equalsIgnoreCase(context.getString(R.string.cancelled))) {
                    // Cancelled bus rows always show the book-again row labelled "Book Again";
                    // tracking, directions and rating stay hidden.
                    if(!TextUtils.isEmpty(assuredCancelAmount) && !"0.00".equals(assuredCancelAmount) && TextUtils.isEmpty(freeCancelAllowedTime)) {
                        holder.tripSecured.setVisibility(View.VISIBLE);
                    } else{
                        holder.tripSecured.setVisibility((View.GONE));
                    }

                    holder.mainTRB.setVisibility(View.VISIBLE);
                    holder.trackTextView.setVisibility(View.GONE);
                    holder.trackFeedBackDividerView.setVisibility(View.GONE);
                    holder.boardTrackMsgTextView.setVisibility(View.GONE);
                    holder.trackBookAgainLayout.setVisibility(View.VISIBLE);
                    holder.boardingDirectionLayout.setVisibility(View.GONE);
                    holder.directionsIconButton.setVisibility(View.GONE);
                    holder.trackIconButton.setVisibility(View.GONE);
                    holder.ratingCardView.setVisibility(View.GONE);
                    holder.bookAgainTextView.setText("Book Again");
                } else if (tabType.equalsIgnoreCase(context.getString(R.string.failed))) {
                    // Failed rows with a tracking URL first show the tracking controls.
                    if(currentTrip.getTrackBusURL() != null && !(TextUtils.isEmpty(currentTrip.getTrackBusURL()))) {
                        holder.boardTrackMsgTextView.setText("Live track bus with ease");
                        holder.trackNowButton.setVisibility(View.VISIBLE);
                        holder.boardTrackMsgTextView.setVisibility(View.VISIBLE);
                        holder.boardingDirectionLayout.setVisibility(View.VISIBLE);
                        holder.navigateBoarding.setVisibility(View.GONE);
                        holder.ratingCardView.setVisibility(View.GONE);
                        holder.directionsIconButton.setVisibility(View.GONE);
                        holder.trackIconButton.setVisibility(View.GONE);
                        holder.trackBookAgainLayout.setVisibility(View.GONE);
                    }

                    // These lines run after the tracking block for every failed row. They hide the
                    // booking details, the track/book-again row and the directions layout, and
                    // show the status panel in their place.
                    holder.bookingLayout.setVisibility(View.GONE);
                    holder.trackBookAgainLayout.setVisibility(View.GONE);
                    holder.boardingDirectionLayout.setVisibility(View.GONE);
                    holder.statusLayout.setVisibility(View.VISIBLE);

                    // The colour rule is checked in order. pg "2" gives orange; pg "0" or booking
                    // "0" gives red; pg "1" with booking "2" gives orange; anything else gives
                    // red. For example, pg "1" with booking "1" falls through to red.
                    if (currentTrip.getPaymentStatus() != null) {
                        holder.statusTitleTextView.setText("Status:");
                        holder.statusTextView.setText(currentTrip.getPaymentStatus());
                        // pg status 2, or pg status 1 with booking status 2, is pending; the rest is failed
                        if (currentTrip.getPgStatusId() != null && currentTrip.getPgStatusId().equalsIgnoreCase("2")) {
                            holder.statusTextView.setTextColor(ContextCompat.getColor(context, R.color.pending_orange_text_color));
                        } else if ((currentTrip.getPgStatusId() != null && currentTrip.getPgStatusId().equalsIgnoreCase("0")) || (currentTrip.getBookingStatusId() != null && currentTrip.getBookingStatusId().equalsIgnoreCase("0"))) {
                            holder.statusTextView.setTextColor(ContextCompat.getColor(context, R.color.failed_red_text_color));
                        } else if ((currentTrip.getPgStatusId() != null && currentTrip.getPgStatusId().equalsIgnoreCase("1")) && (currentTrip.getBookingStatusId() != null && currentTrip.getBookingStatusId().equalsIgnoreCase("2"))) {
                            holder.statusTextView.setTextColor(ContextCompat.getColor(context, R.color.pending_orange_text_color));
                        } else {
                            holder.statusTextView.setTextColor(ContextCompat.getColor(context, R.color.failed_red_text_color));
                        }
                    } else {
                        // Without a payment status the whole status panel is hidden, so the failed
                        // row shows no booking or status block.
                        holder.statusLayout.setVisibility(View.GONE);
                    }
                }

            } else if (currentTrip.getBookType().equalsIgnoreCase("3")) {
                // Rental rows (book type "3") always show the track/book-again row and never the
                // boarding-directions layout.
                holder.tripsImageView.setImageResource(R.drawable.cab_booking_ic);
                holder.ticketNumberTitleTextView.setText("Booking Id:");

                holder.busSourceDestinationNamesLayout.setVisibility(View.VISIBLE);
                holder.hotelNameTextView.setVisibility(View.GONE);
                holder.boardingDirectionLayout.setVisibility(View.GONE);
                holder.trackBookAgainLayout.setVisibility(View.VISIBLE);
                holder.bookAgainTextView.setVisibility(View.VISIBLE);
                holder.locationTextView.setVisibility(View.GONE);

                holder.hireOrBusTextView.setVisibility(View.VISIBLE);
                // A round_trip value of "1" sets roundTrip, which both labels the row and switches
                // the route separator to the round-trip one; null or any other value counts as one
                // way.
                if (currentTrip.getRound_trip() != null && currentTrip.getRound_trip().equalsIgnoreCase("1")) {
                    roundTrip = true;
                    holder.hireOrBusTextView.setText("Rentals - Round trip");
                } else {
                    roundTrip = false;
                    holder.hireOrBusTextView.setText("Rentals - One way ");
                }

                if (currentTrip.getRound_trip() != null && currentTrip.getRound_trip().equalsIgnoreCase("1")) {
                    roundTrip = true;
                    holder.hireOrBusTextView.setText("Rentals - Round trip");
                } else {
                    roundTrip = false;
                    holder.hireOrBusTextView.setText("Rentals - One way ");
                }

                // The route text is built only when both pickup and drop locations exist, and
                // buildRouteText then uses them unless the operator rule takes priority.
                if (trips.get(i).getPickup_location() != null && trips.get(i).getDrop_location() != null) {
                    holder.tripsFromTextView.setText(buildRouteText(i));
                }

                // Unlike the bus path, a missing landmark is not cleared here.
                if(trips.get(i).getLandmark() != null && trips.get(i).getLandmark().length() > 0) {
                    holder.landmarkTextView.setText(appHelper.passThrough(trips.get(i).getLandmark().replaceAll("[^a-zA-Z0-9:.,\"]", " ")));
                }

                String date = null;

                // Rental dates show only day and month plus the start time. For example,
                // "05-Mar-2024" with a start time of "10:30" becomes "05 Mar, 10:30"; with a null
                // start time it is just "05 Mar".
                dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                try {
                    calendar.setTime(dateFormat.parse(currentTrip.getJourneyDate()));
                    dateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);

                    Date newDate = dateFormat.parse(
                            dateFormat.format(calendar.getTime()));
                    String dateStr = dateFormat.format(calendar.getTime());
                    dateFormat = new SimpleDateFormat("EEEE", Locale.US);
                    dateFormat.format(newDate);
                    String[] dateArray = dateStr.split("-");
                    date = dateArray[2] + " " + dateArray[1];
                    if (currentTrip.getStartTimeTwfFormat() != null) {
                        date = date + ", " + currentTrip.getStartTimeTwfFormat();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If parsing fails, the raw journey date and start time are joined with ", ".
                    date = currentTrip.getJourneyDate() + ", " + currentTrip.getStartTimeTwfFormat();

                }

                // Only an explicit "0" shows a single date. Any other value, null included, adds
                // the end date after " - ", for example "05 Mar, 10:30 - 07 Mar, 18:00".
                if (currentTrip.getRound_trip() != null && currentTrip.getRound_trip().equalsIgnoreCase("0")) {
                    holder.dateTextView.setText(date);
                } else {
                    String date2 = null;
                    dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                    try {
                        if (currentTrip.getEndDate() != null) {
                            calendar.setTime(dateFormat.parse(currentTrip.getEndDate()));
                            dateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
                            Date newDate = dateFormat.parse(
                                    dateFormat.format(calendar.getTime()));
                            String dateStr = dateFormat.format(calendar.getTime());
                            dateFormat = new SimpleDateFormat("EEEE", Locale.US);
                            dateFormat.format(newDate);
                            String[] dateArray = dateStr.split("-");
                            date2 = dateArray[2] + " " + dateArray[1];
                            if (currentTrip.getEndTimeTwfFormat() != null) {
                                date2 = date2 + ", " + currentTrip.getEndTimeTwfFormat();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        date2 = currentTrip.getEndDate() + ", " + currentTrip.getEndTimeTwfFormat();

                    }

                    // With no end date, date2 stays null and this branch does not set the date
                    // text.
                    if (date2 != null) {
                        holder.dateTextView.setText(date + " - " + date2);
                    }
                }
                holder.seatSelectionTextView.setText(currentTrip.getSelectedSeats());
                holder.ticketNumberTextView.setText(currentTrip.getTicketNo());
                if (currentTrip.getTotalAmount() != null) {
                    if (currentTrip.getTotalAmount().contains(context.getString(R.string.rupee_string))) {
                        holder.fareTextView.setText(currentTrip.getTotalAmount());
                    } else {
                        String amount = context.getString(R.string.rupee_string) + currentTrip.getTotalAmount();
                        holder.fareTextView.setText(amount);
                    }
                }

                // Same one-time deep-link open as the bus path, again with request code 101.
                if (deepLinkTicketNo != null && !deepLinkHandled && deepLinkTicketNo.equalsIgnoreCase(trips.get(i).getTicketNo())) {
                    logViewedTrip(trips.get(i));
                    deepLinkHandled = true;
                    try {
                        if (fragment != null) {
                            Intent intent = new Intent(listFragment.getActivity(), ABTripDetailsActivity.class);
                            intent.putExtra("TAG", "ABTripsFragment");
                            intent.putExtra("completeTrip", trips.get(i));
                            intent.putExtra("Origin", "From Trips");
                            intent.putExtra("deepLink",true);
                            fragment.startActivityForResult(intent, 101);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Upcoming rentals with a tracking URL show the track text and its divider.
                if (tabType.equalsIgnoreCase(context.getString(R.string.upcoming))) {

                    if (currentTrip.getTrackBusURL() != null && !(TextUtils.isEmpty(currentTrip.getTrackBusURL()))) {
                        holder.trackTextView.setVisibility(View.VISIBLE);
                        holder.trackFeedBackDividerView.setVisibility(View.VISIBLE);
                    }

                } else if (tabType.equalsIgnoreCase(context.getString(R.string.past))) {

                    // A past rental with a non-empty feedback URL hides the track/book-again row.
                    if (currentTrip.getFeedbackUrl() != null && !TextUtils.isEmpty(currentTrip.getFeedbackUrl())) {
                        holder.trackBookAgainLayout.setVisibility(View.GONE);
                    }


                    holder.boardingDirectionLayout.setVisibility(View.GONE);

                    float overallRating = (currentTrip.getOverallRating() != null) ? Float.parseFloat(currentTrip.getOverallRating()) : 0;

                    if (overallRating > 0 && currentTrip.getFeedbackUrl() != null) {
                        long enableEdit = currentTrip.getEnableEdit();
                    }

                } else if (tabType.equalsIgnoreCase(context.getString(R.string.cancelled))) {

                    // Cancelled rentals keep the tracking text and divider hidden.
                    holder.trackTextView.setVisibility(View.GONE);
                    holder.trackFeedBackDividerView.setVisibility(View.GONE);
                }
            }
        }

        // Reads the trip again from the tag rather than from currentTrip, which by now may belong
        // to another row. A rated trip with a feedback URL and enableEdit 0 does nothing; every
        // other case opens the feedback screen.
        holder.rateTripTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ABTrip trip = trips.get(Integer.parseInt(view.getTag().toString()));

                    float overallRating = (trip.getOverallRating() != null) ? Float.parseFloat(trip.getOverallRating()) : 0;

                    if (overallRating > 0 && trip.getFeedbackUrl() != null) {
                        long enableEdit = trip.getEnableEdit();

                        if (enableEdit == 0) {

                        } else
                            openFeedback(view, holder);
                    } else
                        openFeedback(view, holder);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Opens details only when the arrow carries a position tag.
        holder.leftArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null) {
                    openTripDetails(Integer.parseInt(view.getTag().toString()));
                }
            }
        });

        // Listeners are attached again on every bind. None of them captures the position; each
        // reads it from the tag written above, so a recycled row acts on the trip it shows now.
        holder.navigateBoarding.setOnClickListener(clickedView -> {
            openBoardingMap(clickedView);
        });

        holder.directionsIconButton.setOnClickListener(clickedView -> {
            openBoardingDirections(clickedView);
        });

        // The holder is passed so bookAgain can read this row's current action label and tell a
        // return booking from a repeat.
        holder.bookAgainButton.setOnClickListener(clickedView -> {
            bookAgain(holder, clickedView);
        });

        holder.mainLayout.setOnClickListener(clickedView -> {
            openTripFromView(clickedView);
        });

        holder.trackNowButton.setOnClickListener(clickedView -> {
            trackBus(clickedView);
        });

        holder.trackIconButton.setOnClickListener(clickedView -> {
            trackBusFromTrack(clickedView);
        });

        return view;
    }

    /**
     * Tapping the whole card opens the same details screen as the arrow.
     */
    private void openTripFromView(View view) {
        openTripDetails(Integer.parseInt(view.getTag().toString()));
    }

    /**
     * Rental trips open the hire-bus details screen with request code 13. All other trips first
     * log "Viewed Trips" and then open the trip details screen with request code 1003. Each branch
     * logs the details-viewed event only after the launch call, and only when fragment is
     * non-null.
     */
    private void openTripDetails(int tripIndex) {
        if (trips.get(tripIndex).getBookType()!= null && trips.get(tripIndex).getBookType().equalsIgnoreCase("3")) {
            try {
                if (fragment != null) {
                    Intent intent = new Intent(listFragment.getActivity(), ABHireBusTripDetailsActivity.class);
                    intent.putExtra("TAG", "ABTripsFragment");
                    intent.putExtra("completeTrip", trips.get(tripIndex));
                    intent.putExtra("Origin", "From Trips");
                    fragment.startActivityForResult(intent, 13);
                    logTripEvent(trips.get(tripIndex), "Android_Booking_details_viewed");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            logViewedTrip(trips.get(tripIndex));

            try {
                if (fragment != null) {
                    Intent intent = new Intent(listFragment.getActivity(), ABTripDetailsActivity.class);
                    intent.putExtra("TAG", "ABTripsFragment");
                    intent.putExtra("completeTrip", trips.get(tripIndex));
                    intent.putExtra("Origin", "From Trips");
                    fragment.startActivityForResult(intent, 1003);
                    logTripEvent(trips.get(tripIndex), "Android_Booking_details_viewed");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs the track events, plus an extra event for rentals, then sends the tracking URL one of
     * two ways. With "?service=" it opens the service and then the track_service query values,
     * each when non-empty, so both can open. Otherwise it builds an ABTrackingActivity intent, but
     * only uses it when the URL contains "redirectUrl=".
     */
    private void trackBus(View view) {
        logBusTrackEvent(trips.get(Integer.parseInt(view.getTag().toString())));
        logTripEvent(trips.get(Integer.parseInt(view.getTag().toString())), "Android_Bus_track");
        if(trips.get(Integer.parseInt(view.getTag().toString())) != null && trips.get(Integer.parseInt(view.getTag().toString())).getBookType().equalsIgnoreCase("3")) {
            appHelper.logValueNoop("android_rental_bookings_bus_track");
        }
        String url = null;

        if(trips != null) {
            url = trips.get(Integer.parseInt(view.getTag().toString())).getTrackBusURL();
        }
        if(url != null && !TextUtils.isEmpty(url)) {
            String title = null;
            Uri uri = Uri.parse(url);
            String firstUrl = null;
            String secondUrl = null;
            // Matches only when service is the first query parameter; getQueryParameter returns
            // the value already URL-decoded.
            if (url.contains("?service=")) {
                firstUrl = uri.getQueryParameter("service");
                secondUrl = uri.getQueryParameter("track_service");

                if(firstUrl != null && !firstUrl.equalsIgnoreCase("")){
                    title = "Tracking";
                    openTrackingUrl(firstUrl, title);
                }
                if(secondUrl != null && !secondUrl.equalsIgnoreCase("")){
                    title = "Tracking";
                    openTrackingUrl(secondUrl, title);
                }
            }else {
                // The full URL goes in as trackingURL, and the origin, ticket number and journey
                // date are added when present.
                Intent intent = new Intent(context, ABTrackingActivity.class);
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra("trackingURL", url);
                }

                // Check if deep link was used
                if (deepLinkHandled) {
                    intent.putExtra("origin", "Deep Link");
                } else {
                    intent.putExtra("origin", "Upcoming Tab");
                }

                // Add ticket number if available
                if (trips.get(Integer.parseInt(view.getTag().toString())).getTicketNo() != null) {
                    intent.putExtra("ticketNo", trips.get(Integer.parseInt(view.getTag().toString())).getTicketNo());
                }

                // Add journey date if available
                if (trips.get(Integer.parseInt(view.getTag().toString())).getJourneyDate() != null) {
                    intent.putExtra("journeyDate", trips.get(Integer.parseInt(view.getTag().toString())).getJourneyDate());
                }

                if (url.contains("redirectUrl=")) {
                    // Takes the text after the first "redirectUrl=" and parses it as its own URI.
                    // A non-empty fTrack there sends that URI's path and title to the tracking
                    // view; otherwise the prepared activity intent is started. A URL with neither
                    // marker starts nothing.
                    String[] splitSubParts = url.split("redirectUrl=");
                    uri = Uri.parse(splitSubParts[1]);
                    firstUrl = uri.getQueryParameter("fTrack");
                    title = uri.getQueryParameter("title");
                    if (firstUrl != null && !TextUtils.isEmpty(firstUrl)) {
                        // uri.getPath() is a bare path with no scheme, so new URL fails inside
                        // openTrackingUrl and the path is passed on unchanged, leading slash
                        // included.
                        openTrackingUrl(uri.getPath(), title);
                    } else {
                        fragment.startActivity(intent);
                    }
                }

            }
        }
    }

    /**
     * Runs the same steps as trackBus; it is wired to the compact track icon instead of the
     * track-now card.
     */
    private void trackBusFromTrack(View view) {
        logBusTrackEvent(trips.get(Integer.parseInt(view.getTag().toString())));
        logTripEvent(trips.get(Integer.parseInt(view.getTag().toString())), "Android_Bus_track");
        if(trips.get(Integer.parseInt(view.getTag().toString())) != null && trips.get(Integer.parseInt(view.getTag().toString())).getBookType().equalsIgnoreCase("3")) {
            appHelper.logValueNoop("android_rental_bookings_bus_track");
        }
        String url = null;

        if(trips != null) {
            url = trips.get(Integer.parseInt(view.getTag().toString())).getTrackBusURL();
        }
        if(url != null && !TextUtils.isEmpty(url)) {
            String title = null;
            Uri uri = Uri.parse(url);
            String firstUrl = null;
            String secondUrl = null;
            if (url.contains("?service=")) {
                firstUrl = uri.getQueryParameter("service");
                secondUrl = uri.getQueryParameter("track_service");

                if(firstUrl != null && !firstUrl.equalsIgnoreCase("")){
                    title = "Tracking";
                    openTrackingUrl(firstUrl, title);
                }
                if(secondUrl != null && !secondUrl.equalsIgnoreCase("")){
                    title = "Tracking";
                    openTrackingUrl(secondUrl, title);
                }
            }else {
                Intent intent = new Intent(context, ABTrackingActivity.class);
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra("trackingURL", url);
                }

                // Check if deep link was used
                if (deepLinkHandled) {
                    intent.putExtra("origin", "Deep Link");
                } else {
                    intent.putExtra("origin", "Upcoming Tab");
                }

                // Add ticket number if available
                if (trips.get(Integer.parseInt(view.getTag().toString())).getTicketNo() != null) {
                    intent.putExtra("ticketNo", trips.get(Integer.parseInt(view.getTag().toString())).getTicketNo());
                }

                // Add journey date if available
                if (trips.get(Integer.parseInt(view.getTag().toString())).getJourneyDate() != null) {
                    intent.putExtra("journeyDate", trips.get(Integer.parseInt(view.getTag().toString())).getJourneyDate());
                }

                if (url.contains("redirectUrl=")) {
                    String[] splitSubParts = url.split("redirectUrl=");
                    uri = Uri.parse(splitSubParts[1]);
                    firstUrl = uri.getQueryParameter("fTrack");
                    title = uri.getQueryParameter("title");
                    if (firstUrl != null && !TextUtils.isEmpty(firstUrl)) {
                        openTrackingUrl(uri.getPath(), title);
                    } else {
                        fragment.startActivity(intent);
                    }
                }

            }
        }
    }

    /**
     * Picks the place names: boarding and dropping places when the operator name contains "RTC"
     * and both exist; otherwise pickup and drop when both exist; otherwise source and destination.
     * It then joins source, separator and destination. The separator is 1.5 times larger and
     * coloured, and the whole line is bold. The operator name comes from currentTrip and the
     * places from trips.get(i), so both must refer to the same row.
     */
    private SpannableStringBuilder buildRouteText(int i) {
        String sourceName = null, destinationName = null;
        SpannableStringBuilder str = new SpannableStringBuilder();
        if (currentTrip.getOperatorName() != null && currentTrip.getOperatorName().contains("RTC")
                && trips.get(i).getBoardingPlace() != null && trips.get(i).getDroppingPlace() != null) {
            sourceName = appHelper.passThrough(trips.get(i).getBoardingPlace());
            destinationName = appHelper.passThrough(trips.get(i).getDroppingPlace());
        } else {
            if (trips.get(i).getPickup_location() != null && trips.get(i).getDrop_location() != null) {
                sourceName = trips.get(i).getPickup_location();
                destinationName = trips.get(i).getDrop_location();
            } else {
                sourceName = appHelper.passThrough(trips.get(i).getSource());
                destinationName = appHelper.passThrough(trips.get(i).getDestination());
            }
        }
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

        SpannableString sourceStr = new SpannableString(sourceName);
        SpannableString destinationStr = new SpannableString(destinationName);
        SpannableString centerStr;
        // The separator depends on the roundTrip field, which the caller sets just before this
        // call.
        if (roundTrip) {
            centerStr = new SpannableString(" \u21CC ");
        } else {
            centerStr = new SpannableString(" \u2192 ");
        }

        str = new SpannableStringBuilder();
        // A 1f relative size keeps the place names at the view's normal text size; only the
        // separator is enlarged.
        sourceStr.setSpan(new RelativeSizeSpan(1f), 0, sourceStr.length(), 0);

        centerStr.setSpan(new RelativeSizeSpan(1.5f), 0, centerStr.length(),
                0);
        centerStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.loginEditTextColor)), 0,
                centerStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        destinationStr.setSpan(new RelativeSizeSpan(1f), 0, destinationStr.length(), 0);

        str.append(sourceStr);
        str.append(centerStr);
        str.append(destinationStr);
        // The bold span covers all three parts, and flag 0 is passed as the span flags.
        str.setSpan(boldSpan, 0, str.length(), 0);

        return str;
    }


    /**
     * Merges assured info into the new list, then replaces the field. It clears deepLinkHandled so
     * the new ticket number can auto-open once, then redraws. The superclass keeps its constructor
     * list, but getCount and getView only read this field.
     */
    public void updateTrips(ArrayList<ABTrip> tripsLst, String tabType, String tktNo) {
        trips = loadAssuredInfo(tripsLst);

        this.tabType = tabType;
        this.deepLinkTicketNo = tktNo;
        this.deepLinkHandled = false;
        notifyDataSetChanged();

    }

    /**
     * Loads all stored ABFcAssuredOptInfo rows through SugarRecord once, then updates each trip in
     * place. It returns the same list object it was given.
     */
    private ArrayList<ABTrip> loadAssuredInfo(ArrayList<ABTrip> tripsLst) {
        final ArrayList<ABFcAssuredOptInfo> assuredInfos =
                (ArrayList<ABFcAssuredOptInfo>) SugarRecord.listAll(ABFcAssuredOptInfo.class);

        tripsLst.forEach(trip -> applyAssuredInfo(assuredInfos, trip));

        return tripsLst;
    }

    /**
     * Compares ticket numbers with equals, so the match is exact and case-sensitive, unlike the
     * case-insensitive deep-link match.
     */
    private static boolean matchesTicket(ABTrip trip, ABFcAssuredOptInfo assuredInfo) {
        return assuredInfo.getTicketNo().equals(trip.getTicketNo());
    }

    /**
     * Every trip gets a new info object. When the first stored record with the same ticket exists,
     * its description and heading are copied onto both that object and the trip; without a match
     * the object stays empty and the trip's assured fields are left unchanged.
     */
    private static void applyAssuredInfo(ArrayList assuredInfos, ABTrip trip) {
        ABFcAssuredOptInfo fcAssuredOptInfo = new ABFcAssuredOptInfo();
        ABFcAssuredOptInfo fcAssuredOptInfoFromList = (ABFcAssuredOptInfo) assuredInfos.stream().filter(assuredInfo -> matchesTicket(trip, (ABFcAssuredOptInfo) assuredInfo)).findFirst().orElse(null);
        if (fcAssuredOptInfoFromList != null) {
            fcAssuredOptInfo.setDesc(fcAssuredOptInfoFromList.getDesc());
            trip.setAssuredDesc(fcAssuredOptInfoFromList.getDesc());

            fcAssuredOptInfo.setHeading(fcAssuredOptInfoFromList.getHeading());
            trip.setAssuredHeading(fcAssuredOptInfoFromList.getHeading());
        }
        trip.setFcAssuredOptInfo(fcAssuredOptInfo);
    }

    /**
     * A full URL is reduced to its path without the first slash; for example, a path of
     * "/track/abc" becomes "track/abc". A string that does not parse as a URL is used as it is.
     * The result, the title and "trips" go in a three-item array under trackingArgs.
     */
    private void openTrackingUrl(String firstUrl, String title) {
        String updatedUrl = firstUrl;
        try {
           URL url = new URL(firstUrl);
           updatedUrl = url.getPath().replaceFirst("/", "");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        String[] args = new String[]{updatedUrl, title, "trips"};
        Intent intent = new Intent(context, ABBusTrackingViewKt.class);
        intent.putExtra("trackingArgs", args);
        context.startActivity(intent);
    }

    /**
     * Splits the boarding coordinates on a comma followed by a space, first latitude then
     * longitude; for example, "17.4, 78.4" gives "17.4" and "78.4". Maps open only when the
     * fragment has an activity, but the click is logged whenever coordinates exist.
     */
    private void openBoardingMap(View view) {
        if(trips.get(Integer.parseInt(view.getTag().toString())) != null && trips.get(Integer.parseInt(view.getTag().toString())).getBpLatLong() != null && !trips.get(Integer.parseInt(view.getTag().toString())).getBpLatLong().isEmpty()) {
            String[] coordinates = trips.get(Integer.parseInt(view.getTag().toString())).getBpLatLong().split(", ");
            String latitude = coordinates[0];
            String longitude = coordinates[1];
            if(fragment != null && fragment.getActivity() != null && fragment.getActivity() != null) {
                AppPreferences.openDirectionsInMaps(latitude, longitude, fragment.getActivity());
            }
            logBookingEvent("boarding_directions_click", trips.get(Integer.parseInt(view.getTag().toString())));
        }

    }

    /**
     * Same as openBoardingMap, reached from the compact directions icon.
     */
    private void openBoardingDirections(View view) {
        if(trips.get(Integer.parseInt(view.getTag().toString())) != null && trips.get(Integer.parseInt(view.getTag().toString())).getBpLatLong() != null && !trips.get(Integer.parseInt(view.getTag().toString())).getBpLatLong().isEmpty()) {
            String[] coordinates = trips.get(Integer.parseInt(view.getTag().toString())).getBpLatLong().split(", ");
            String latitude = coordinates[0];
            String longitude = coordinates[1];
            if(fragment != null && fragment.getActivity() != null && fragment.getActivity() != null) {
                AppPreferences.openDirectionsInMaps(latitude, longitude, fragment.getActivity());
            }
            logBookingEvent("boarding_directions_click", trips.get(Integer.parseInt(view.getTag().toString())));
        }
    }

    /**
     * Passes the trip's feedback URL along with list-origin flags, and starts the screen with
     * request code 1313 so the result returns to the fragment.
     */
    private void openFeedback(View view, TripViewHolder holder) {
        if (view.getTag() != null) {
            String url = trips.get(Integer.parseInt(view.getTag().toString())).getFeedbackUrl();
            Intent intent = new Intent(listFragment.getActivity(), ABTripFeedbackDeepLinkFragment.class);
            intent.putExtra("deep_link_url", url);
            intent.putExtra("isFromTripsList",true);
            intent.putExtra("source","bookings_page");
            fragment.startActivityForResult(intent, 1313);
        }
    }

    /**
     * Builds a one-way bus search from this trip and opens the search screen with the form already
     * filled in. Everything runs inside one try block, so any failure, such as a null trip type,
     * just prints the stack trace and nothing opens.
     */
    private void bookAgain(TripViewHolder holder, View view) {
        try {
            int selectedPosition = Integer.parseInt(view.getTag().toString());
            ABTrip currentTrip = trips.get(selectedPosition);
            if (currentTrip != null) {
                // The choice depends on the label getView gave this row, so a return booking is
                // whatever was shown as "Book Return".
                boolean isBookReturn = holder.bookAgainTextView.getText().toString().equals("Book Return");
                if(isBookReturn) {
                    bookAction = "Book Return";
                } else {
                    bookAction = "Book Again";
                }
                // Only upcoming and past trips are logged here, and the type is compared with the
                // tab string resources.
                if (currentTrip.getType().equalsIgnoreCase(context.getString(R.string.upcoming)))
                    logBookingEvent("my_bookings_upcoming_book_return", currentTrip);
                if (currentTrip.getType().equalsIgnoreCase(context.getString(R.string.past)))
                    logBookingEvent("my_bookings_past_book", currentTrip);

                ABSearchBundle searchBundle = new ABSearchBundle();
                ABSearchData searchData = new ABSearchData();

                String returnDate = null;

                // For a return booking, source and destination are swapped
                searchData.setSourceId(isBookReturn ? currentTrip.getDestinationId() : currentTrip.getSourceId());
                searchData.setDestinationId(isBookReturn ? currentTrip.getSourceId() : currentTrip.getDestinationId());
                searchData.setSourceName(isBookReturn ? currentTrip.getDestination() : currentTrip.getSource());
                searchData.setDestinationName(isBookReturn ? currentTrip.getSource() : currentTrip.getDestination());
                searchData.setStateName(isBookReturn ? currentTrip.getDestination() : currentTrip.getSource());
                searchData.setStateCode(isBookReturn ? currentTrip.getDestinationid() : currentTrip.getSourceId());
                searchData.setStateDestinationName(isBookReturn ? currentTrip.getSource() : currentTrip.getDestination());
                searchData.setStateDestinationCode(isBookReturn ? currentTrip.getSourceId() : currentTrip.getDestinationId());

                // returnDate is never set, so the search is one-way.
                searchData.setRdate(returnDate);

                appHelper.setCallCancellation(true);

                // Both dates are moved to midnight before comparing. A journey before today
                // searches from today; any other journey searches from the day after it. For
                // example, with today 10-Mar, a journey on 05-Mar gives 2024-03-10, and 12-Mar
                // gives 2024-03-13. If parsing fails, the search uses today.
                dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                String date = null;

                try {
                    calendar.setTime(dateFormat.parse(currentTrip.getJourneyDate()));
                    Calendar today = Calendar.getInstance();

                    // Clear the time of day on both dates
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);

                    today.set(Calendar.HOUR_OF_DAY, 0);
                    today.set(Calendar.MINUTE, 0);
                    today.set(Calendar.SECOND, 0);
                    today.set(Calendar.MILLISECOND, 0);

                    if (calendar.before(today)) {
                        calendar.setTime(today.getTime()); // start from today
                    } else {
                        calendar.add(Calendar.DAY_OF_YEAR, 1); // start from the day after the journey
                    }

                    dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    date = dateFormat.format(calendar.getTime());
                } catch (Exception e) {
                    Calendar today = Calendar.getInstance();
                    date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today.getTime());
                }

                searchData.setJDate(date);


                // Fills a source or destination name only when it came back empty, matching
                // stations by id. Because of the else-if, a station that matches the source id is
                // never checked against the destination.
                stations = AbhiBus.getInstance().stationList;

                if (stations != null && !stations.isEmpty()) {
                    for (ABStation station : stations) {
                        if (station.getStationId().equalsIgnoreCase(currentTrip.getSourceId())) {
                            if (searchData.getSourceName().isEmpty())
                                searchData.setSourceName(station.getStationName());
                        } else if (station.getStationId().equalsIgnoreCase(currentTrip.getDestinationId()) && searchData.getDestinationName().isEmpty()) {
                            searchData.setDestinationName(station.getStationName());
                        }
                    }
                }

                // The same yyyy-MM-dd date goes both into the search data and into the
                // selectedDate extra.
                searchBundle.setOnwardJourneyAbSearchData(searchData);
                Intent intent = new Intent(context, ABSearchBusViewKt.class);
                intent.putExtra("searchAutoOpen", true);
                intent.putExtra("selectedDate", date);
                Bundle b = new Bundle();
                b.putSerializable("searchBundle", searchBundle);
                intent.putExtra("searchInfo", b);
                fragment.startActivity(intent);
                // Both book-again events are logged only after the search screen is started.
                logBookAgainEvent();
                logTripEvent(currentTrip, "Android_Book_again");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs nothing when the trip type is null. Details-viewed and book-again events carry a status
     * from type "0", "1" or "2" and a business from book type, defaulting to bus. Details-viewed
     * also adds the journey date. Bus-track events carry source and destination with their ids, or
     * "NA", and the ticket number only when a destination exists.
     */
    private void logTripEvent(ABTrip trip, String eventName) {
        try {
            Map<String, String> tripValue = new HashMap<>();
            if(trip.getType() != null) {
                if(eventName.equalsIgnoreCase("Android_Booking_details_viewed") || eventName.equalsIgnoreCase("Android_Book_again")) {
                    if (trip.getType().equalsIgnoreCase("0")) {
                        tripValue.put("Booking_Status", "upcoming");
                    } else if (trip.getType().equalsIgnoreCase("1")) {
                        tripValue.put("Booking_Status", "past");
                    } else if (trip.getType().equalsIgnoreCase("2")) {
                        tripValue.put("Booking_Status", "cancelled");
                    }

                    if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("1")) {
                        tripValue.put("Booking_type", "bus");
                    } else if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("2")) {
                        tripValue.put("Booking_type", "hotels");
                    } else if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("3")) {
                        tripValue.put("Booking_type", "rental");
                    } else {
                        tripValue.put("Booking_type", "bus");
                    }
                }
                if(eventName.equalsIgnoreCase("Android_Booking_details_viewed")){
                    if(trip.getJourneyDate() != null) {
                        tripValue.put("onward_journey_date", trip.getJourneyDate());
                    }
                }
                if (eventName.equalsIgnoreCase("Android_Bus_track")) {
                    if (trip.getSource() != null) {
                        tripValue.put("Source", trip.getSource());
                        tripValue.put("Source_ID", trip.getSourceId());
                    } else {
                        tripValue.put("Source", "NA");
                        tripValue.put("Source_ID", "NA");
                    }
                    if (trip.getDestination() != null) {
                        tripValue.put("Destination", trip.getDestination());
                        tripValue.put("Destination_ID", trip.getDestinationId());
                    } else {
                        tripValue.put("Destination", "NA");
                        tripValue.put("Destination_ID", "NA");
                    }
                    if (trip.getDestination() != null) {
                        tripValue.put("Ticket_number", trip.getTicketNo());
                    }
                }

                appHelper.logMapEventNoop(eventName, tripValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the trip type to a tab label, then adds the ticket, the origin and the login state. It
     * sends the map as an event and records it as JSON. A null type throws inside the try, so
     * nothing is logged.
     */
    private void logViewedTrip( ABTrip trip) {
        try {
            Map<String, String> tripValue = new HashMap<>();

            if (trip.getType().equalsIgnoreCase(context.getString(R.string.upcoming)))
                tripValue.put("Tab Source", context.getString(R.string.upcoming_trips));
            else if (trip.getType().equalsIgnoreCase(context.getString(R.string.past)))
                tripValue.put("Tab Source", context.getString(R.string.past_trips));
            else if (trip.getType().equalsIgnoreCase(context.getString(R.string.cancelled)))
                tripValue.put("Tab Source", context.getString(R.string.cancelled_trips));
            else if (trip.getType().equalsIgnoreCase(context.getString(R.string.failed)))
                tripValue.put("Tab Source", context.getString(R.string.unsuccessful_trips));

            tripValue.put("Ticket Number", trip.getTicketNo());

            tripValue.put("Origin", "From Trips");

            if (appHelper.getUser() != null)
                tripValue.put("Is Loggedin", "YES");
            else
                tripValue.put("Is Loggedin", "No");

            appHelper.logEvent(new HashMap<String, Object>(tripValue), "Viewed Trips");
            String jsonMapString = new Gson().toJson(tripValue);
            appHelper.recordTimeEvent("Localytics", jsonMapString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the fixed origin "Trips" with the login state; it carries no trip details.
     */
    private void logBookAgainEvent() {
        try {
            Map<String, String> tripValue = new HashMap<>();
            tripValue.put("Origin", "Trips");

            if (AppPreferences.getInstance().getUser() != null)
                tripValue.put("Is Loggedin", "YES");
            else
                tripValue.put("Is Loggedin", "NO");
            appHelper.logEvent(new HashMap<String, Object>(tripValue), "Book Again");
            String jsonMapString = new Gson().toJson(tripValue);
            appHelper.recordTimeEvent("Localytics", jsonMapString);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A missing ticket number is logged as "NA".
     */
    private void logBusTrackEvent(ABTrip trip) {
        try {
            Map<String, String> busTrackTripValue = new HashMap<>();
            if (trip.getTicketNo() != null)
                busTrackTripValue.put("Ticket Number", trip.getTicketNo());
            else
                busTrackTripValue.put("Ticket Number", "NA");

            appHelper.logEvent(new HashMap<String, Object>(busTrackTripValue), "Bus Track");
            String jsonMapString = new Gson().toJson(busTrackTripValue);
            appHelper.recordTimeEvent("Localytics", jsonMapString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the raw value to formatDate with the input pattern "yyyy-MM-dd HH:mm", once for the
     * date part and once for the time part, and joins the results with " at ". A null input gives
     * an empty string.
     */
    private String formatBoardingTime(String boardingDateTime) {
        String formattedTime = "";
        if (boardingDateTime != null) {
            String date = AppPreferences.getInstance().formatDate("yyyy-MM-dd HH:mm", "EEE dd MMM yyyy", boardingDateTime);
            String time = AppPreferences.getInstance().formatDate("yyyy-MM-dd HH:mm", "HH:mm", boardingDateTime);
            formattedTime = date + " at " + time;
        }
        return formattedTime;
    }

    /**
     * Builds a different payload for each of three page names; any other name sends nothing. The
     * book-return and past-book payloads read bookAction, so bookAgain must set it first. The
     * boarding-directions payload adds each trip field that is non-null.
     */
    public void logBookingEvent(String pageName, ABTrip currentTrip) {
        if (appHelper == null) {
            appHelper = AppPreferences.getInstance();
        }

        HashMap<String, Object> bookEvent = new HashMap<>();

        if (pageName.equalsIgnoreCase("my_bookings_upcoming_book_return")) {
            if (currentTrip != null) {

                if (currentTrip.getBookType() != null && currentTrip.getBookType().equalsIgnoreCase("1")) {
                    bookEvent.put("business", "Bus");
                } else if (currentTrip.getBookType() != null && currentTrip.getBookType().equalsIgnoreCase("2")) {
                    bookEvent.put("business", "Hotel");
                } else if (currentTrip.getBookType() != null && currentTrip.getBookType().equalsIgnoreCase("3")) {
                    bookEvent.put("business", "Rental");
                }

                bookEvent.put("type", bookAction);
                // The return type is sent as its string, or "not_applied" when null; the deal mode
                // is "applied" only for the exact value "yes".
                bookEvent.put("return_deal_applicable", currentTrip.getReturnType() == null ? "not_applied" : currentTrip.getReturnType().toString());
                bookEvent.put("return_deal_mode", (currentTrip.getReturnDealApplied() != null && "yes".equals(currentTrip.getReturnDealApplied())) ? "applied" : "not_applied");

                if (currentTrip.getType().equalsIgnoreCase(context.getString(R.string.upcoming)))
                {
                }
                else if (currentTrip.getType().equalsIgnoreCase(context.getString(R.string.past))) {
                }
                // Events from the book-return page are tagged as coming from upcoming cards,
                // whatever the trip's own type.
                bookEvent.put("origin_source", "upcoming_cards");
            }

            appHelper.trackEvent(pageName, bookEvent);
        }

        if (pageName.equalsIgnoreCase("my_bookings_past_book")) {
            if (currentTrip != null) {

                if (currentTrip.getBookType() != null && currentTrip.getBookType().equalsIgnoreCase("1")) {
                    bookEvent.put("business", "Bus");
                } else if (currentTrip.getBookType() != null && currentTrip.getBookType().equalsIgnoreCase("2")) {
                    bookEvent.put("business", "Hotel");
                } else if (currentTrip.getBookType() != null && currentTrip.getBookType().equalsIgnoreCase("3")) {
                    bookEvent.put("business", "Rental");
                }

                bookEvent.put("type", bookAction);
                bookEvent.put("return_deal_applicable", currentTrip.getReturnType() == null ? "not_applied" : currentTrip.getReturnType().toString());
                bookEvent.put("return_deal_mode", (currentTrip.getReturnDealApplied() != null && "yes".equals(currentTrip.getReturnDealApplied())) ? "applied" : "not_applied");


                if (currentTrip.getType().equalsIgnoreCase(context.getString(R.string.upcoming)))
                {
                }
                else if (currentTrip.getType().equalsIgnoreCase(context.getString(R.string.past))) {
                }
                // Events from the past-book page are tagged as coming from past cards.
                bookEvent.put("origin_source", "past_cards");
            }

            appHelper.trackEvent(pageName, bookEvent);
        }

        if(pageName.equalsIgnoreCase("boarding_directions_click")) {

            // Directions clicks are tagged with "mybookings", and departure time is added only for
            // bus bookings of type "1".
            bookEvent.put("origin_source_1", "mybookings");

            if(currentTrip.getBookType() != null && currentTrip.getBookType().equalsIgnoreCase("1")){
                bookEvent.put("business", "Bus");

                if (currentTrip.getJourneyDate()   != null) {
                    bookEvent.put("departure_time", currentTrip.getJourneyDate());
                }
            }
            if (currentTrip.getSelectedSeats() != null) {
                bookEvent.put("seats", currentTrip.getSelectedSeats());
            }
            if (currentTrip.getServiceNumber() != null) {
                bookEvent.put("service_number", currentTrip.getServiceNumber());
            }
            if (currentTrip.getOperatorPnr() != null) {
                bookEvent.put("pnr_number", currentTrip.getOperatorPnr());
            }
            if (currentTrip.getBusType() != null) {
                bookEvent.put("seat_type", currentTrip.getBusType());
            }
            if (currentTrip.getBoardingPlace() != null) {
                bookEvent.put("boarding_point", currentTrip.getBoardingPlace());
            }

            if (currentTrip.getDroppingPlace() != null) {
                bookEvent.put("droping_point", currentTrip.getDroppingPlace());
            }

            if (currentTrip.getBoardingTimeTwfFormat() != null) {
                bookEvent.put("boarding_time", currentTrip.getBoardingTimeTwfFormat());
            }

            if (currentTrip.getTicketNo() != null) {
                bookEvent.put("ticket_number", currentTrip.getTicketNo());
            }

            if (currentTrip.getSource() != null) {
                bookEvent.put("source", currentTrip.getSource());
            }

            if (currentTrip.getSourceId() != null) {
                bookEvent.put("source_id", currentTrip.getSourceId());
            }

            if (currentTrip.getDestination() != null) {
                bookEvent.put("destination", currentTrip.getDestination());
            }

            if (currentTrip.getDestinationId() != null) {
                bookEvent.put("destination_id", currentTrip.getDestinationId());
            }
            if (currentTrip.getOperatorName() != null) {
                bookEvent.put("bus_operator", currentTrip.getOperatorName());
            }
            appHelper.trackEvent(pageName, bookEvent);
        }
    }

    /**
     * One holder is made for each inflated row and stored in its tag, so recycling skips the
     * findViewById calls. Its fields are filled in getView's inflate branch only.
     */
    class TripViewHolder {
        TextView landmarkTitleTextView, fareTextView, landmarkTextView, hotelNameTextView, descriptionTextView,
                ticketNumberTitleTextView, ticketNumberTextView, timeTextView, dateTextView, seatSelectionTextView,
                trainsTransactionNumberTitleTextView, seatSelectionTitleTextView, trainsTransactionNumberTextView,
                hireOrBusTextView, tripsFromTextView, departTitleTextView, departTextView, returnByTitleTextView,
                returnByTextView, directionsText, trackJourney, statusTitleTextView, statusTextView;
        ImageView tripsImageView, tripSecured, leftArrowImageView, trainStatusImageView;
        ABCustomTextView boardTrackMsgTextView, locationTextView;
        ABCustomTextView trackTextView, rateTripTextView, bookAgainTextView;
        LinearLayout trackBookAgainLayout, mainLayout, boardingDirectionLayout, trainTrackingLayout, statusLayout,
                mainTRB, busSourceDestinationNamesLayout, bookingLayout;
        CardView navigateBoarding, trackNowButton, directionsIconButton, trackIconButton, ratingCardView,
                bookAgainButton;
        View trackFeedBackDividerView;
    }
}

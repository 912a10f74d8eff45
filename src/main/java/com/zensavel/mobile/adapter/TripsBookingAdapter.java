/*
 * Renders each trip in the list as a booking card and turns taps on a card into detail screens,
 * feedback screens, reminders or callbacks to a registered action listener. It also downloads
 * ticket PDFs in the background and reports progress through a single system notification. Cards
 * are filled in onBindViewHolder from the trip at the given position, and the per-card click
 * handlers read that same adapter list by the position captured at bind time. Several adapter
 * fields are shared state between steps. The return-trip fields are written by the book-return
 * handler just before trackEvent reads them, and ticketFile and downloadFailed are written on the
 * download worker and read afterwards by the notification and result code. setTripActionHandler
 * must be called before any tap that forwards an action to the listener.
 */
package com.zensavel.mobile.adapter;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.fragments.ABTripDetailsActivity;
import com.zensavel.mobile.fragments.ABTripFeedbackDeepLinkFragment;
import com.zensavel.mobile.hireBus.ABHireBusTripDetailsActivity;
import com.zensavel.mobile.hireBus.CardActionListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.FileDownloaderUtil;
import com.zensavel.mobile.utils.boardingbharosa.notification.WakeUpAlarmScheduler;
import com.app.abhibus.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TripsBookingAdapter extends RecyclerView.Adapter<TripsBookingAdapter.BookingViewHolder> {
    /**
     * Holds the card's view references, each looked up once when a card layout is inflated. Its
     * click handlers resolve the trip by position against the enclosing adapter's list rather than
     * keeping a trip reference of their own.
     */
    public class BookingViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout offerLayout;
        LinearLayout upcomingBottomLayout;

        CardView navigateBoardingCard;
        CardView reminderBoardingCard;
        ABCustomTextView trackJourneyText;
        ImageView trackJourneyIcon;

        ImageView fcAssuredImage;

        ImageView pastFcAssuredIcon;
        TextView timeLeftText;
        TextView sourceDestinationText;
        TextView dateOfJourneyText;
        TextView busNameText;
        TextView assuredTripsText;
        TextView seatNoText;
        LinearLayout upcomingTripsHeader;
        LinearLayout fcTripsHeader;
        LinearLayout assuredTripsHeader;
        LinearLayout pastTripsHeader;
        LinearLayout pastTripFooter;
        TextView startsInText;
        TextView rateTripText;
        LinearLayout rateTripLayout;
        ImageView timerClockIcon;
        LinearLayout timerLayout;
        LinearLayout upperTripsCard;
        CardView bookReturnButton;
        ABCustomTextView titleText;
        ABCustomTextView subTitleText;
        ABCustomTextView ctaButtonText;
        ABCustomTextView qrCodeText;

        public BookingViewHolder(View itemView) {
            super(itemView);
            offerLayout = itemView.findViewById(R.id.offerLayout);
            upcomingBottomLayout = itemView.findViewById(R.id.upcomingBottom);
            navigateBoardingCard = itemView.findViewById(R.id.navigateBoarding);
            reminderBoardingCard = itemView.findViewById(R.id.reminderBoarding);
            trackJourneyText = itemView.findViewById(R.id.trackJourney);
            trackJourneyIcon = itemView.findViewById(R.id.trackJourneyImg);
            fcAssuredImage = itemView.findViewById(R.id.FCAssuredImage);
            pastFcAssuredIcon = itemView.findViewById(R.id.pastFCAssuredIcon);
            timeLeftText = itemView.findViewById(R.id.time_left_for_journey);
            sourceDestinationText = itemView.findViewById(R.id.sourceDestination);
            dateOfJourneyText = itemView.findViewById(R.id.date_of_journey);
            busNameText = itemView.findViewById(R.id.bus_name);
            assuredTripsText = itemView.findViewById(R.id.assured_trips_text);
            seatNoText = itemView.findViewById(R.id.seat_no);
            upcomingTripsHeader = itemView.findViewById(R.id.upcoming_trips_header);
            fcTripsHeader = itemView.findViewById(R.id.fc_trips_header);
            assuredTripsHeader = itemView.findViewById(R.id.assured_trips_header);
            pastTripsHeader = itemView.findViewById(R.id.past_trips_header);
            pastTripFooter = itemView.findViewById(R.id.past_trip_footer);
            startsInText = itemView.findViewById(R.id.starts_in);
            rateTripText = itemView.findViewById(R.id.rate_trip_text);
            rateTripLayout = itemView.findViewById(R.id.rate_trip);
            timerClockIcon = itemView.findViewById(R.id.timer_clock);
            timerLayout = itemView.findViewById(R.id.timerLinearLayout);
            upperTripsCard = itemView.findViewById(R.id.upper_trips_card);
            bookReturnButton = itemView.findViewById(R.id.book_return_button);
            titleText = itemView.findViewById(R.id.title);
            subTitleText = itemView.findViewById(R.id.subTitle);
            ctaButtonText = itemView.findViewById(R.id.ctaBtnText);
            qrCodeText = itemView.findViewById(R.id.qrCodeTextView);
        }

        /**
         * For a past trip (type "1"), this opens the feedback page and never notifies the
         * listener. For any other type it reports an action named "trip-" plus the type code to
         * the listener, for example "trip-0" for an upcoming trip, and then opens the details
         * screen.
         */
        private void onCardClicked(int position, View view) {
            if (trips.get(position).getType().equals("1")) {
                openFeedbackPage(position);
                return;
            }
            TripsBookingAdapter.this.tripActionHandler.onCardAction(view, position, "trip-" + TripsBookingAdapter.this.trips.get(position).getType());
            openTripDetails(position);
        }

        /**
         * Forwards the tap to the action listener and does no navigation itself. The listener
         * decides what "navigate_boarding_point" means.
         */
        private void onNavigateClicked(int position, View view) {
            TripsBookingAdapter.this.tripActionHandler.onCardAction(view, position, "navigate_boarding_point");
        }

        /**
         * Does anything only while the label reads exactly "Set Reminder". onBindViewHolder sets
         * that label from R.string.set_reminder, so the resource text must match this literal for
         * the reminder logic below to run. Any other label returns without effect.
         */
        private void onReminderClicked(int position, View view) {
            if (!trackJourneyText.getText().equals("Set Reminder")) {
                boolean equals = trackJourneyText.getText().equals("Reminder: ON");
                return;
            }

            try {

                // Whole hours from now until boarding are compared against the reminder window
                // configured in the boarding map data.
                long hoursUntil = ABKUtil.hoursUntil(TripsBookingAdapter.this.trips.get(position).getBoardingDateTime());
                // Any service status containing "started" means tracking is already running, so
                // the code skips straight to the "already running" toast further down.
                if (!sessionManager.getServiceStatus().contains("started")) {
                    // Inside the window, tracking starts only if the drop-off is still further
                    // away than the window. For example, with a 2-hour window, boarding in 1 hour
                    // and drop-off in 8 hours start tracking. Boarding in 1 hour with drop-off in
                    // 1 hour shows the cancel toast instead.
                    if (hoursUntil < TripsBookingAdapter.this.sessionManager.getBoardingMapData().getSetReminderEnableInHour()) {
                        long hoursUntil2 = ABKUtil.hoursUntil(TripsBookingAdapter.this.trips.get(position).getDroppingDateTime());
                        if (hoursUntil2 > TripsBookingAdapter.this.sessionManager.getBoardingMapData().getSetReminderEnableInHour()) {
                            TripsBookingAdapter.this.tripActionHandler.onCardAction(view, position, "start_journey_tracking");
                            return;
                        } else {
                            Toast.makeText(TripsBookingAdapter.this.context, TripsBookingAdapter.this.context.getText(R.string.cancel_details_alarm), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // Journey is still too far away: schedule a wake-up alarm instead
                    TripsBookingAdapter.this.trackEvent("error_toaster_shown", "message_type", "reminder attempted early");
                    // Outside the window, an alarm is scheduled against the boarding time, tagged
                    // with the destination and order id, so the user is prompted later instead of
                    // tracking starting now.
                    new WakeUpAlarmScheduler(TripsBookingAdapter.this.context).scheduleAlarm(
                            TripsBookingAdapter.this.context, TripsBookingAdapter.this.trips.get(position).getBoardingDateTime(), TripsBookingAdapter.this.trips.get(position).getDestination(),
                            TripsBookingAdapter.this.trips.get(position).getOrder_id()
                    );
                    Toast.makeText(TripsBookingAdapter.this.context, "Set your wake-up alarm 1 hour before your journey starts. We'll remind you, so don't worry", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(TripsBookingAdapter.this.context, context.getText(R.string.alarm_already_running), Toast.LENGTH_LONG).show();

            } catch (Exception e) {
                // Any failure, such as boarding map data that is absent, is printed and swallowed,
                // so the tap simply has no visible effect.
                e.printStackTrace();
            }
        }

        /**
         * Labels the trip "past" for type "1" and "upcoming" for every other type. That label is
         * passed as the analytics parameter value.
         */
        private void onBookReturnClicked(int position, View view) {
            String tripType;
            if (TripsBookingAdapter.this.trips.get(position).getType().equals("1")) {
                tripType = "past";
            } else {
                tripType = "upcoming";
            }
            TripsBookingAdapter tripsBookingAdapter = TripsBookingAdapter.this;
            // These three adapter fields must be copied from the tapped trip before trackEvent
            // runs below, because trackEvent reads returnType and returnDealApplied from the
            // adapter rather than from the trip.
            tripsBookingAdapter.returnType = tripsBookingAdapter.trips.get(position).getReturnType();
            TripsBookingAdapter tripsBookingAdapter2 = TripsBookingAdapter.this;
            tripsBookingAdapter2.returnDealApplied = tripsBookingAdapter2.trips.get(position).getReturnDealApplied();
            TripsBookingAdapter tripsBookingAdapter3 = TripsBookingAdapter.this;
            tripsBookingAdapter3.isReturnTrip = tripsBookingAdapter3.trips.get(position).getIsReturnTrip();
            // The event name depends on the button text. Text equal to R.string.book_return logs
            // "trip_card_book_return", and any other text logs "home_tripcard_book_click".
            if (ctaButtonText.getText().equals(TripsBookingAdapter.this.context.getString(R.string.book_return))) {
                TripsBookingAdapter.this.trackEvent("trip_card_book_return", "trip_card_type", tripType);
            } else {
                TripsBookingAdapter.this.trackEvent("home_tripcard_book_click", "tripstatus", tripType);
            }
            // "Book Again" is only set by onBindViewHolder for past trips more than 15 days old.
            // Every other label, including server-supplied CTA text, is reported as "book_return".
            if ("Book Again".contentEquals(ctaButtonText.getText())) {
                TripsBookingAdapter.this.tripActionHandler.onCardAction(view, position, "book_again");
            } else {
                TripsBookingAdapter.this.tripActionHandler.onCardAction(view, position, "book_return");
            }
        }

        private void onRateTripClicked(int position, View view) {
            openFeedbackPage(position);
        }


        /**
         * Called on every bind, so a recycled holder always gets listeners for its current
         * position. The lambdas capture the index, not the trip, so if the list changes without a
         * rebind, a tap acts on whichever trip now sits at that index.
         */
        public void bindClickListeners(int position) {
            upperTripsCard.setOnClickListener(v -> onCardClicked(position, v));
            navigateBoardingCard.setOnClickListener(v -> onNavigateClicked(position, v));
            reminderBoardingCard.setOnClickListener(v -> onReminderClicked(position, v));
            bookReturnButton.setOnClickListener(v -> onBookReturnClicked(position, v));
            rateTripLayout.setOnClickListener(v -> onRateTripClicked(position, v));
        }
    }

    /**
     * Downloads one ticket PDF into the public Downloads folder. onPreExecute and onPostExecute
     * run on the main thread and post notifications and toasts, while doInBackground does the file
     * and network work on a worker thread.
     */
    private class TicketDownloadTask extends AsyncTask<String, Void, Void> {
        int ticketPosition;

        /**
         * Stores the notification context and manager on the adapter, so the most recently created
         * task's values are the ones in use. On API 26 and above, it registers channel "101" with
         * high importance, lights, vibration and the default notification sound. Registering the
         * same channel id again does not create a duplicate channel.
         */
        public TicketDownloadTask(Context context, int ticketPosition) {
            this.ticketPosition = ticketPosition;
            TripsBookingAdapter.this.notificationContext = context;
            TripsBookingAdapter.this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION).
                        build();
                NotificationChannel mChannel = new NotificationChannel(
                        String.valueOf(101), "AbhiBus Ticket Download", NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription("Download Ticket");
                mChannel.enableLights(true);
                mChannel.enableVibration(true);
                mChannel.setSound(notificationSound, audioAttributes);
                TripsBookingAdapter.this.notificationManager.createNotificationChannel(mChannel);
            }
        }

        /**
         * Every call posts under notification id 1, so the in-progress, complete and failed
         * messages replace one another instead of stacking.
         */
        private void showNotification(String title, String body) {
            TripsBookingAdapter.this.notificationBuilder = new NotificationCompat.Builder(TripsBookingAdapter.this.context, String.valueOf(101));
            TripsBookingAdapter.this.notificationBuilder.setContentTitle(title)
                    .setContentText(body)
                    .setPriority(4);
            // notification small icon drawable resource
            TripsBookingAdapter.this.notificationBuilder.setSmallIcon(2131232473);
            // A tap action is attached only once ticketFile has been set. doInBackground first
            // assigns that field, so the in-progress notification of the first download in a
            // session cannot be tapped.
            if (TripsBookingAdapter.this.ticketFile != null) {
                File file;
                Intent notificationIntent;
                PendingIntent contentIntent;
                // Rebuilds the same file name downloadTicket passed to the worker: the ticket
                // number when present, otherwise the generic name. This keeps the content URI
                // pointing at the file that was written.
                String filename = "Abhibus_ticket.pdf";
                if (TripsBookingAdapter.this.trips.get(ticketPosition).getTicketNo() != null) {
                    filename = "Abhibus_" + TripsBookingAdapter.this.trips.get(ticketPosition).getTicketNo() + ".pdf";
                }
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + filename);
                // The FileProvider authority is the package name plus ".provider". getUriForFile
                // throws unless a provider with exactly that authority is declared and its
                // configured paths cover the Downloads folder.
                Uri uri = FileProvider.getUriForFile(TripsBookingAdapter.this.context, TripsBookingAdapter.this.context.getApplicationContext().getPackageName() + ".provider", file);
                // Below API 33 the notification opens the PDF directly with ACTION_VIEW. From API
                // 33 it uses ACTION_OPEN_DOCUMENT with the openable category instead.
                if (Build.VERSION.SDK_INT < 33) {
                    notificationIntent = new Intent(Intent.ACTION_VIEW);
                } else {
                    notificationIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    notificationIntent.addCategory(Intent.CATEGORY_OPENABLE);
                }
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                notificationIntent.setDataAndType(uri, "application/pdf");
                // The read grant lets whichever app handles the intent open the content URI, which
                // it could not read on its own.
                notificationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Request code 0 is reused for every download, so each new PendingIntent matches
                // the earlier one. FLAG_IMMUTABLE is required on API 31 and above, where every
                // PendingIntent must declare its mutability.
                contentIntent = PendingIntent.getActivity(TripsBookingAdapter.this.context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
                TripsBookingAdapter.this.notificationBuilder.setContentIntent(contentIntent);
            }
            TripsBookingAdapter.this.notificationManager.notify(1, TripsBookingAdapter.this.notificationBuilder.build());
        }


        @Override
        protected Void doInBackground(String... params) {
            // Expects exactly two arguments, the download URL first and the file name second, in
            // the order downloadTicket supplies them. Fewer arguments would throw an
            // ArrayIndexOutOfBoundsException here.
            String fileUrl = params[0];
            String fileName = params[1];

            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // ticketFile is written here on the worker thread and read later by showNotification
            // on the main thread.
            TripsBookingAdapter.this.ticketFile = new File(directory, fileName);
            // The shared flag is cleared first, so a failure from an earlier download does not
            // carry over into this one.
            TripsBookingAdapter.this.downloadFailed = false;
            try {
                // createNewFile returns false without error when the file already exists. Only an
                // IOException marks the download as failed.
                TripsBookingAdapter.this.ticketFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                TripsBookingAdapter.this.downloadFailed = true;
            }
            // The signed-in user's key is passed along with the request when both the preferences
            // and the user have one. Otherwise the download proceeds with a null key.
            String key = null;
            AppPreferences appPreferences = TripsBookingAdapter.this.sessionManager;
            if (appPreferences != null) {
                User user = appPreferences.getUser();
                if (user != null && user.getKey() != null) {
                    key = user.getKey();
                }
            }
            // A failed download also sets downloadFailed, so onPostExecute reports it.
            if (!FileDownloaderUtil.downloadFile2(fileUrl, TripsBookingAdapter.this.ticketFile, key)) {
                TripsBookingAdapter.this.downloadFailed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if (TripsBookingAdapter.this.downloadFailed) {
                showNotification("Ticket Download Fail!", "");
                Toast.makeText(TripsBookingAdapter.this.context, "Download Failed", Toast.LENGTH_LONG).show();
                return;
            }
            showNotification("Ticket download is complete!", "");
            // The toast wording follows the notification intent chosen above. Below API 33 the
            // user is pointed to the notification bar, and from API 33 to the download file.
            if (Build.VERSION.SDK_INT < 33) {
                Toast.makeText(TripsBookingAdapter.this.context, "Download Completed. Please check in notification bar", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(TripsBookingAdapter.this.context, "Download Completed. Please check in your download file", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onProgressUpdate(Void... voidArr) {
            super.onProgressUpdate(voidArr);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(TripsBookingAdapter.this.context, "Download Started", Toast.LENGTH_SHORT).show();
            showNotification("Ticket download is in progress", "");
        }
    }

    private final int itemType = 1;
    /**
     * Receives the event map built by sendTripAnalytics.
     */
    private AppPreferences analyticsManager;
    /**
     * Refreshed from the session on each bind only when the session value is non-null, so it keeps
     * the last non-null value it saw.
     */
    BoardingMapResponse boardingMapResponse;
    Context context;
    File ticketFile;
    /**
     * A single flag for the whole adapter. Downloads that overlap in time read and write the same
     * value.
     */
    private boolean downloadFailed;
    /**
     * Divides the screen width in onCreateViewHolder. For example, a 1080-pixel screen gives cards
     * 1080 / 1.15 ≈ 939 pixels wide.
     */
    float cardWidthRatio = 1.15f;
    final int notificationChannelId = 101;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private Context notificationContext;
    public int selectedPosition = -1;
    int screenWidth;
    AppPreferences sessionManager;
    /**
     * returnType, returnDealApplied and isReturnTrip hold the values copied from the last trip
     * whose book-return button was tapped. trackEvent reads the first two of them.
     */
    String returnType = "";
    String returnDealApplied = "";
    String isReturnTrip = "no";
    /**
     * Must be set through setTripActionHandler before any card tap that forwards an action,
     * because the click handlers call it without a null check.
     */
    CardActionListener tripActionHandler;
    /**
     * The list is held by reference, and every position in this adapter is an index into it.
     * getItemCount requires it to be non-null.
     */
    List<ABTrip> trips;

    /**
     * The screen width is measured once here and reused for every card inflated later.
     * AppPreferences supplies the shared session, status and analytics store.
     */
    public TripsBookingAdapter(Context pContext, List<ABTrip> trips2) {
        this.trips = trips2;
        this.context = pContext;
        this.screenWidth = getScreenWidth(pContext);
        this.sessionManager = AppPreferences.getInstance();
    }

    /**
     * Builds the parameters for an analytics event from the trip. Booking-detail and book-again
     * events get a status and a booking type, detail views add the onward journey date, and
     * bus-track events get source, destination and ticket fields. A trip with a null type logs
     * nothing, and any exception is printed and swallowed.
     */
    private void sendTripAnalytics(ABTrip trip, String event) {
        try {
            Map<String, String> paramsMap = new HashMap<>();
            if (trip.getType() != null) {
                if (event.equalsIgnoreCase("Android_Booking_details_viewed") || event.equalsIgnoreCase("Android_Book_again")) {
                    // Type codes map to status labels: "0" is upcoming, "1" is past and "2" is
                    // cancelled. Any other code adds no status entry.
                    if (trip.getType().equalsIgnoreCase("0")) {
                        paramsMap.put("Booking_Status", "upcoming");
                    } else if (trip.getType().equalsIgnoreCase("1")) {
                        paramsMap.put("Booking_Status", "past");
                    } else if (trip.getType().equalsIgnoreCase("2")) {
                        paramsMap.put("Booking_Status", "cancelled");
                    }
                    // Book type "1" maps to bus, "2" to hotels and "3" to rental. A null or
                    // unrecognised code, such as "5", also falls back to bus.
                    if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("1")) {
                        paramsMap.put("Booking_type", "bus");
                    } else if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("2")) {
                        paramsMap.put("Booking_type", "hotels");
                    } else if (trip.getBookType() != null && trip.getBookType().equalsIgnoreCase("3")) {
                        paramsMap.put("Booking_type", "rental");
                    } else {
                        paramsMap.put("Booking_type", "bus");
                    }
                }
                if (event.equalsIgnoreCase("Android_Booking_details_viewed")) {
                    if (trip.getJourneyDate() != null) {
                        paramsMap.put("onward_journey_date", trip.getJourneyDate());
                    }
                }
                if (event.equalsIgnoreCase("Android_Bus_track")) {
                    if (trip.getSource() != null) {
                        paramsMap.put("Source", trip.getSource());
                        paramsMap.put("Source_ID", trip.getSourceId());
                    } else {
                        paramsMap.put("Source", "NA");
                        paramsMap.put("Source_ID", "NA");
                    }
                    if (trip.getDestination() != null) {
                        paramsMap.put("Destination", trip.getDestination());
                        paramsMap.put("Destination_ID", trip.getDestinationId());
                    } else {
                        paramsMap.put("Destination", "NA");
                        paramsMap.put("Destination_ID", "NA");
                    }
                    // The ticket number is added only when the destination is non-null, not when
                    // the ticket number itself is present.
                    if (trip.getDestination() != null) {
                        paramsMap.put("Ticket_number", trip.getTicketNo());
                    }
                }
                this.analyticsManager.logMapEventNoop(event, paramsMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the default display's width in pixels. Any failure returns 0, which
     * onCreateViewHolder treats as "keep the layout's own width".
     */
    private int getScreenWidth(Context pContext) {
        try {
            WindowManager windowManager = (WindowManager) pContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            return size.x;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Produces "source → destination" with a red arrow and the whole text in bold. A null part
     * becomes an empty string, so a trip with no source but destination "Pune" shows " → Pune".
     */
    private SpannableStringBuilder buildRouteText(int position) {
        SpannableStringBuilder str;
        StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);

        String sourceText = this.trips.get(position).getSource();
        String destinationText = this.trips.get(position).getDestination();
        SpannableString sourceSpan = SpannableString.valueOf("");
        if (sourceText != null) {
            sourceSpan = new SpannableString(sourceText);
        }
        SpannableString arrowSpan = new SpannableString(" \u2192 ");
        SpannableString destinationSpan = SpannableString.valueOf("");
        if (destinationText != null) {
            destinationSpan = new SpannableString(this.trips.get(position).getDestination());
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // RelativeSizeSpan(1f) leaves the text size unchanged. Only the arrow's colour span
        // changes how that part looks.
        sourceSpan.setSpan(new RelativeSizeSpan(1f), 0, sourceSpan.length(), 0);
        arrowSpan.setSpan(new RelativeSizeSpan(1f), 0, arrowSpan.length(), 0);
        arrowSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.arrowRed)), 0, arrowSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        destinationSpan.setSpan(new RelativeSizeSpan(1f), 0, destinationSpan.length(), 0);

        SpannableStringBuilder builder = spannableStringBuilder.append(sourceSpan).append(arrowSpan).append(destinationSpan);
        // Copies the joined text so the bold span can cover all of it, from the first source
        // character to the last destination character.
        str = new SpannableStringBuilder(builder);
        str.setSpan(boldSpan, 0, str.length(), 0);
        return str;
    }

    private void openTripDetails(int position) {
        // Book type "3", which the analytics mapping above labels rental, opens the hire-bus
        // details screen with the trip under "completeHireBusTrip". Every other type, including
        // null, opens the standard details screen under "completeTrip".
        if (this.trips.get(position).getBookType() == null || !this.trips.get(position).getBookType().equalsIgnoreCase("3")) {
            try {
                Intent intent = null;
                if (this.context != null) {
                    intent = new Intent(this.context, ABTripDetailsActivity.class);
                    intent.putExtra("TAG", "ABTripsFragment");
                    intent.putExtra("completeTrip", this.trips.get(position));
                    intent.putExtra("Origin", "From Trips");
                    this.context.startActivity(intent);
                    // The analytics event is sent only after startActivity returns. A failed
                    // launch skips it, because the exception jumps straight to the catch block.
                    sendTripAnalytics(this.trips.get(position), "Android_Booking_details_viewed");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Intent intent = null;
                if (this.context != null) {
                    intent = new Intent(this.context, ABHireBusTripDetailsActivity.class);
                    intent.putExtra("TAG", "ABTripsFragment");
                    intent.putExtra("completeHireBusTrip", this.trips.get(position));
                    intent.putExtra("Origin", "From Trips");
                    this.context.startActivity(intent);
                    sendTripAnalytics(this.trips.get(position), "Android_Booking_details_viewed");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when the trip has no feedback URL or an empty one.
     */
    private void openFeedbackPage(int position) {
        String feedbackUrl = this.trips.get(position).getFeedbackUrl();
        if (feedbackUrl != null && !feedbackUrl.isEmpty()) {
            Intent intent = new Intent(context, ABTripFeedbackDeepLinkFragment.class);
            intent.putExtra("deep_link_url", feedbackUrl);
            intent.putExtra("isFromTripsList", true);
            intent.putExtra("source", "homepage");
            boolean ratingExists = false;
            // A stored rating above zero opens the screen in edit mode. For example, "4.5" sends
            // initiated=false and edit_rating=true, while a null or "0" rating sends
            // initiated=true and edit_rating=false.
            if (trips != null && trips.get(position).getOverallRating() != null) {
                ratingExists = Float.parseFloat(trips.get(position).getOverallRating()) > 0;
            }
            if (ratingExists) {
                intent.putExtra("initiated", false);
                intent.putExtra("edit_rating", true);
            } else {
                intent.putExtra("initiated", true);
                intent.putExtra("edit_rating", false);
            }
            context.startActivity(intent);
        }
    }

    /**
     * The first argument is the event name, and the second and third form one key/value pair,
     * whatever their names suggest. The two book-related events add a fixed origin plus the
     * return-deal values last copied onto the adapter.
     */
    private void trackEvent(String itemClick, String hotelDetails, String hotel_details) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(hotelDetails, hotel_details);
        if (itemClick.equalsIgnoreCase("home_tripcard_book_click")) {
            params.put("origin_source_1", "tripcard");
            params.put("return_deal_applied", this.returnDealApplied);
        } else if (itemClick.equalsIgnoreCase("trip_card_book_return")) {
            params.put("origin_source_1", "tripcard");
            String str = this.returnType;
            // A null return type is reported as "not_applied", so the key is present for every
            // book-return event.
            if (str == null) {
                str = "not_applied";
            }
            params.put("return_deal_mode", str);
        }
        this.sessionManager.trackEvent(itemClick, params);
    }


    @Override
    public int getItemCount() {
        return this.trips.size();
    }

    /**
     * Logs the tap and then starts a new download task with the URL and file name in the order
     * doInBackground reads them. AsyncTask.execute queues tasks on a shared serial executor, so
     * repeated taps run one after another rather than in parallel.
     */
    public void downloadTicket(int position) {
        trackEvent("download_click", "origin_source", "tripcard");
        String bePdfUrl = this.trips.get(position).getDownloadTicketBus();
        String filename = "Abhibus_ticket.pdf";
        if (this.trips.get(position).getTicketNo() != null) {
            filename = "Abhibus_" + this.trips.get(position).getTicketNo() + ".pdf";
        }
        new TicketDownloadTask(this.context, position).execute(new String[]{bePdfUrl, filename});
    }

    /**
     * The same as downloadTicket, except that any exception, such as a position outside the list,
     * is printed instead of propagated to the caller.
     */
    public void downloadTicketSafely(int position) {
        try {
            downloadTicket(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTripActionHandler(CardActionListener tripActionHandler2) {
        this.tripActionHandler = tripActionHandler2;
    }

    @Override
    public void onBindViewHolder(@NonNull BookingViewHolder viewHolder, int position) {
        SimpleDateFormat formatter2;
        // Restores the timer views every time, because a holder last used for a past trip would
        // otherwise keep them hidden.
        viewHolder.timeLeftText.setText("00:00:00");
        viewHolder.timerClockIcon.setVisibility(View.VISIBLE);
        viewHolder.timerLayout.setVisibility(View.VISIBLE);
        viewHolder.sourceDestinationText.setText(buildRouteText(position));
        viewHolder.sourceDestinationText.setSelected(true);
        viewHolder.busNameText.setText(this.trips.get(position).getOperatorName());
        viewHolder.seatNoText.setText(this.trips.get(position).getSelectedSeats());
        if (this.sessionManager.getBoardingMapData() != null) {
            this.boardingMapResponse = this.sessionManager.getBoardingMapData();
        }
        // "Reminder: ON" is shown only when the service status contains this trip's order id and
        // "started". If the status contains the id and "ended", the label reads "completed". Every
        // other case, including a null order id, resets it to "Set Reminder".
        if (this.trips.get(position).getOrder_id() == null || !this.sessionManager.getServiceStatus().contains(this.trips.get(position).getOrder_id()) || !this.sessionManager.getServiceStatus().contains("started")) {
            if (this.trips.get(position).getOrder_id() == null || !this.sessionManager.getServiceStatus().contains(this.trips.get(position).getOrder_id()) || !this.sessionManager.getServiceStatus().contains("ended")) {
                viewHolder.trackJourneyText.setText(R.string.set_reminder);
                viewHolder.trackJourneyIcon.setImageResource(R.drawable.ic_set_reminder);
            } else {
                viewHolder.trackJourneyText.setText(R.string.reminder_completed);
                viewHolder.trackJourneyIcon.setImageResource(R.drawable.ic_reminder_set);
            }
        } else {
            viewHolder.trackJourneyText.setText(R.string.reminder_on);
            viewHolder.trackJourneyIcon.setImageResource(R.drawable.ic_reminder_set);
        }
        // A null or empty title falls back to the standard thank-you text.
        if (this.trips.get(position).getTitle() == null || this.trips.get(position).getTitle().isEmpty()) {
            viewHolder.titleText.setText(context.getString(R.string.thanks_for_choosing_abhibus));
        } else {
            viewHolder.titleText.setText(this.trips.get(position).getTitle());
        }
        // The trip's subtitle is used only when its title is also non-null. Otherwise the standard
        // look-forward text is shown.
        if (this.trips.get(position).getTitle() == null || this.trips.get(position).getSubTitle() == null || this.trips.get(position).getSubTitle().isEmpty()) {
            viewHolder.subTitleText.setText(context.getString(R.string.look_forward_to_serving_you));
        } else {
            viewHolder.subTitleText.setText(this.trips.get(position).getSubTitle());
        }
        // The CTA button is hidden unless both the title and the CTA text are present. The
        // upcoming branch below overrides this by always showing "Book Return".
        if (this.trips.get(position).getTitle() == null || this.trips.get(position).getCtaBtnText() == null || this.trips.get(position).getCtaBtnText().isEmpty()) {
            viewHolder.bookReturnButton.setVisibility(View.GONE);
        } else {
            viewHolder.ctaButtonText.setText(this.trips.get(position).getCtaBtnText());
            viewHolder.bookReturnButton.setVisibility(View.VISIBLE);
        }
        // The navigation bottom bar replaces the offer strip only when the trip has boarding
        // coordinates and the boarding map data enables navigation. The upcoming-trip code at the
        // end can switch back to the offer strip.
        if (this.trips.get(position).getBpLatLong() == null || this.trips.get(position).getBpLatLong().isEmpty() || this.boardingMapResponse == null || !this.boardingMapResponse.getShowBoardingNavigation()) {
            viewHolder.upcomingBottomLayout.setVisibility(View.GONE);
            viewHolder.offerLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.upcomingBottomLayout.setVisibility(View.VISIBLE);
            viewHolder.offerLayout.setVisibility(View.GONE);
        }
        boolean isTrackBusURLAvailable = this.trips.get(position).getTrackBusURL() != null && this.trips.get(position).getTrackBusURL().length() > 0;
        // Listeners are rebound on every bind so they carry this position, before either type
        // branch runs.
        viewHolder.bindClickListeners(position);
        // Type "0" is an upcoming trip. Its card always offers "Book Return" and shows the assured
        // or free-cancellation header.
        if (this.trips.get(position).getType().equals("0")) {
            viewHolder.dateOfJourneyText.setTextColor(ContextCompat.getColor(this.context, R.color.black_color));
            ABCustomTextView findViewById = viewHolder.itemView.findViewById(R.id.fc_trips_text);
            ABCustomTextView findViewById2 = viewHolder.itemView.findViewById(R.id.assured_trips_text);
            viewHolder.bookReturnButton.setVisibility(View.VISIBLE);
            viewHolder.ctaButtonText.setText("Book Return");
            viewHolder.assuredTripsHeader.setVisibility(View.VISIBLE);
            // This header has three outcomes. A non-zero cancel amount, no free-cancel time and a
            // heading show the assured image. A null amount with a heading shows the
            // free-cancellation image. A null heading shows the plain "Upcoming Trip" text with no
            // image.
            if (this.trips.get(position).getAssuredCancelAmount() == null || this.trips.get(position).getAssuredCancelAmount().equals("0.00") || this.trips.get(position).getFreeCancelAllowedTime() != null || this.trips.get(position).getAssuredHeading() == null) {
                if (this.trips.get(position).getAssuredCancelAmount() != null || this.trips.get(position).getAssuredHeading() == null) {
                    if (this.trips.get(position).getAssuredHeading() == null || this.trips.get(position).getAssuredHeading() == " ") {
                        viewHolder.assuredTripsHeader.setVisibility(View.VISIBLE);
                        viewHolder.assuredTripsText.setVisibility(View.VISIBLE);
                        viewHolder.assuredTripsText.setText("Upcoming Trip");
                        viewHolder.fcAssuredImage.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.assuredTripsHeader.setVisibility(View.VISIBLE);
                    viewHolder.assuredTripsText.setText(this.trips.get(position).getAssuredHeading());
                    viewHolder.fcAssuredImage.setVisibility(View.VISIBLE);
                    viewHolder.fcAssuredImage.setImageResource(R.drawable.ic_free_cancellation_benefits_new);
                }
            } else {
                viewHolder.assuredTripsHeader.setVisibility(View.VISIBLE);
                viewHolder.assuredTripsText.setText(this.trips.get(position).getAssuredHeading());
                viewHolder.fcAssuredImage.setVisibility(View.VISIBLE);
                viewHolder.fcAssuredImage.setImageResource(R.drawable.abhi_assured_hp);
            }
            viewHolder.startsInText.setVisibility(View.VISIBLE);
            viewHolder.pastTripsHeader.setVisibility(View.GONE);
            viewHolder.pastTripFooter.setVisibility(View.GONE);
            viewHolder.rateTripLayout.setVisibility(View.GONE);
            boolean isShareTextAvailable = this.trips.get(position).getShareWhatsappText() == null || this.trips.get(position).getShareWhatsappText().trim().isEmpty();
            boolean isDownloadURLAvailable = this.trips.get(position).getDownloadTicketBus() == null || this.trips.get(position).getDownloadTicketBus().trim().isEmpty();
        } else if (this.trips.get(position).getType().equals("1")) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                Calendar today = Calendar.getInstance();
                Calendar tripDate = Calendar.getInstance();
                Date journeyDate = sdf.parse(this.trips.get(position).getJourneyDate());
                tripDate.setTime(journeyDate);
                // Whole days between now and the journey date, truncated toward zero. For example,
                // a trip 10 days ago gives -10 and "Book Return", 20 days ago gives -20 and "Book
                // Again", and 15.5 days ago truncates to -15, which still counts as "Book Return".
                long diffInDays = (((tripDate.getTimeInMillis() - today.getTimeInMillis()) / 1000) / 60) / 60 / 24;
                if (diffInDays < 0) {
                    if (Math.abs(diffInDays) <= 15) {
                        viewHolder.ctaButtonText.setText("Book Return");
                    } else {
                        viewHolder.ctaButtonText.setText("Book Again");
                    }
                } else {
                    viewHolder.ctaButtonText.setText("Book Return");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.upcomingTripsHeader.setVisibility(View.GONE);
            viewHolder.assuredTripsHeader.setVisibility(View.GONE);
            viewHolder.fcTripsHeader.setVisibility(View.GONE);
            viewHolder.pastTripsHeader.setVisibility(View.VISIBLE);
            viewHolder.offerLayout.setVisibility(View.VISIBLE);
            viewHolder.upcomingBottomLayout.setVisibility(View.GONE);
            viewHolder.pastTripFooter.setVisibility(View.VISIBLE);
            viewHolder.rateTripLayout.setVisibility(View.VISIBLE);
            viewHolder.timeLeftText.setText("");
            viewHolder.timerLayout.setVisibility(View.GONE);
            viewHolder.timerClockIcon.setVisibility(View.GONE);
            viewHolder.startsInText.setVisibility(View.GONE);
            // The past card picks its small icon with the same amount, free-cancel time and
            // heading checks as the upcoming header. The assured image needs a non-zero amount,
            // and the free-cancellation image needs a null amount with a free-cancel time and a
            // heading.
            if (this.trips.get(position).getAssuredCancelAmount() == null || this.trips.get(position).getAssuredCancelAmount().equals("0.00") || this.trips.get(position).getFreeCancelAllowedTime() != null || this.trips.get(position).getAssuredHeading() == null) {
                if (this.trips.get(position).getAssuredCancelAmount() != null || this.trips.get(position).getFreeCancelAllowedTime() == null || this.trips.get(position).getAssuredHeading() == null) {
                    if (this.trips.get(position).getAssuredHeading() == null || this.trips.get(position).getAssuredHeading() == " ") {
                        viewHolder.pastFcAssuredIcon.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.pastFcAssuredIcon.setVisibility(View.VISIBLE);
                    viewHolder.pastFcAssuredIcon.setImageResource(R.drawable.ic_free_cancellation_benefits_new);
                }
            } else {
                viewHolder.pastFcAssuredIcon.setVisibility(View.VISIBLE);
                viewHolder.pastFcAssuredIcon.setImageResource(R.drawable.abhi_assured_hp);
            }
            // "Edit Rating" appears only for a stored rating above zero, the same test
            // openFeedbackPage uses to choose edit mode.
            boolean ratingExists = false;
            if (this.trips != null && this.trips.get(position).getOverallRating() != null) {
                ratingExists = Float.parseFloat(this.trips.get(position).getOverallRating()) > 0;
            }
            if (ratingExists) {
                viewHolder.rateTripText.setText("Edit Rating");
            } else {
                viewHolder.rateTripText.setText("Rate your trip");
            }
        }
        // When a boarding date-time is present, it is parsed as "yyyy-MM-dd HH:mm". Otherwise the
        // journey date is parsed as "dd-MMM-yyyy".
        try {
            Calendar tripDate = Calendar.getInstance();
            if (this.trips.get(position).getBoardingDateTime() != null) {
                formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            } else {
                formatter2 = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
            }
            if (this.trips.get(position).getBoardingDateTime() != null) {
                tripDate.setTime(formatter2.parse(this.trips.get(position).getBoardingDateTime()));
            } else {
                tripDate.setTime(formatter2.parse(this.trips.get(position).getJourneyDate()));
            }
            SimpleDateFormat tripFormmater = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
            Date date = tripFormmater.parse(tripFormmater.format(tripDate.getTime()));
            String tripDateFormatted = tripFormmater.format(tripDate.getTime());
            String dateDisplay = new SimpleDateFormat("EEEE", Locale.US).format(date).substring(0, 3);
            // Formatting as "yyyy-MMM-dd" and splitting on "-" yields year, month abbreviation and
            // day. finalDate joins the day and month abbreviation, and is used only when there is
            // no boarding date-time.
            String[] dateTokens = tripDateFormatted.split("-");
            String finalDate = dateTokens[2] + " " + dateTokens[1];
            if (this.trips.get(position).getBoardingDateTime() != null && this.trips.get(position).getBoardingDateTime().length() > 0) {
                viewHolder.dateOfJourneyText.setText(ABKUtil.formatDateTime(this.trips.get(position).getBoardingDateTime()));
            } else {
                viewHolder.dateOfJourneyText.setText(finalDate);
            }
            String timeTxt;
            // The countdown target is the boarding date-time when present. Otherwise it is the
            // journey date followed by the 24-hour boarding time.
            if (this.trips.get(position).getBoardingDateTime() == null || this.trips.get(position).getBoardingDateTime().length() <= 0) {
                timeTxt = this.trips.get(position).getJourneyDate() + " " + this.trips.get(position).getBoardingTimeTwfFormat();
            } else {
                timeTxt = this.trips.get(position).getBoardingDateTime();
            }
            if (this.trips.get(position).getType().equals("0")) {
                // hours2 is the total number of whole hours, not hours within the day. For
                // example, 90,061,000 ms gives 1501 minutes, so hours2 is 25, mins is 1 and days
                // is 1, and the utility receives all three.
                long diff = ABKUtil.millisUntil(timeTxt);
                int diffMinutes = (int) (diff / 1000) / 60;
                int hours2 = diffMinutes / 60;
                int mins = diffMinutes % 60;
                long days = TimeUnit.MILLISECONDS.toDays(diff);
                String timeLeft = ABKUtil.getTimeRemainingText(hours2, mins, days, context);
                // The computed countdown text is also stored in the session under "textForTimer".
                this.sessionManager.recordTimeEvent("textForTimer", timeLeft);
                viewHolder.timeLeftText.setText(timeLeft);
                if (timeLeft.equals(this.context.getString(R.string.happy_journey))) {
                    viewHolder.startsInText.setText("");
                    viewHolder.timerClockIcon.setVisibility(View.GONE);
                }
                // Once the boarding time has passed, every component is zero or negative. For
                // example, -30,000 ms gives 0 hours, 0 minutes and 0 days, so the card shows the
                // happy-journey text with no clock or "starts in" label.
                if (hours2 <= 0 && mins <= 0 && days <= 0) {
                    viewHolder.startsInText.setText("");
                    viewHolder.timerClockIcon.setVisibility(View.GONE);
                    viewHolder.timeLeftText.setText(this.context.getString(R.string.happy_journey));
                }
                // The reminder card is hidden when there is no order id, or when the status
                // contains this order id together with "ended" or "cancelled". Otherwise it
                // appears only if the boarding map data enables traveller progress tracking.
                if (this.trips.get(position).getOrder_id() == null || this.trips.get(position).getOrder_id().isEmpty() || (this.sessionManager.getServiceStatus().contains(this.trips.get(position).getOrder_id()) && (this.sessionManager.getServiceStatus().contains("ended") || this.sessionManager.getServiceStatus().contains("cancelled")))) {
                    viewHolder.reminderBoardingCard.setVisibility(View.GONE);
                } else if (this.boardingMapResponse != null && this.boardingMapResponse.getShowTravellerTrackProgress()) {
                    viewHolder.reminderBoardingCard.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.reminderBoardingCard.setVisibility(View.GONE);
                }
                // When navigation is enabled, the "Reach boarding point on time" hint fills the
                // space only while the reminder card is hidden.
                if (this.boardingMapResponse == null || !this.boardingMapResponse.getShowBoardingNavigation()) {
                    viewHolder.navigateBoardingCard.setVisibility(View.GONE);
                } else {
                    if (viewHolder.reminderBoardingCard.getVisibility() == View.GONE) {
                        viewHolder.qrCodeText.setVisibility(View.VISIBLE);
                        viewHolder.qrCodeText.setText("Reach boarding point on time");
                    } else {
                        viewHolder.qrCodeText.setVisibility(View.GONE);
                    }
                    viewHolder.navigateBoardingCard.setVisibility(View.VISIBLE);
                }
                // With both action cards hidden, the card falls back to the offer strip. This
                // overrides the earlier choice made from boarding coordinates.
                if (viewHolder.reminderBoardingCard.getVisibility() == View.GONE && viewHolder.navigateBoardingCard.getVisibility() == View.GONE) {
                    viewHolder.offerLayout.setVisibility(View.VISIBLE);
                    viewHolder.upcomingBottomLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    @NonNull
    public BookingViewHolder onCreateViewHolder(@NonNull ViewGroup parentView, int viewType) {
        View v = LayoutInflater.from(parentView.getContext()).inflate(R.layout.include_trips_booking_card, parentView, false);
        if (this.trips != null && this.trips.size() > 1) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (this.screenWidth != 0) {
                params.width = (int) (((float) this.screenWidth) / this.cardWidthRatio);
            }
        }
        return new BookingViewHolder(v);
    }
}

package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.GetTicketResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.FileDownloaderUtil;
import com.zensavel.mobile.utils.ResumeBookingHelper;
import com.app.abhibus.R;

import java.io.File;
import java.io.IOException;

public class ABConfirmationFragment extends BaseActivity implements Animation.AnimationListener, ABApiClient.TicketDetailsCallback, ABApiClient.LoginCallback3, ABApiClient.LoginSecondaryListener {

    private AlertDialog messageDialog;

    private AppPreferences appUtils;

    private boolean needsRefresh;

    private ABCustomTextView failureText;

    private Bundle analyticsBundle;

    private EditText inputField;
    private ABCustomTextView statusTextView;
    private HorizontalScrollView aboutImagesScroll;
    final int requestCode;
    private ImageView busIcon;
    private AlertDialog alertDialog;
    private String downloadUrl;

    private GetTicketResponse ticketResponse3;

    private boolean isShareRequested;

    private boolean isEmailVerified;
    private Boolean isFirstPurchase;

    private View headerView;
    private View footerView;
    private LinearLayout detailsLayout;
    private LinearLayout actionsLayout;
    private LinearLayout containerLayout;

    // Set when the ticket file could not be prepared for download
    private boolean downloadFailed;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dialogs still showing when the activity is destroyed are dismissed here so their windows
        // are not left attached to a dead activity.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {

            // Only request code 112 is handled, and it must match the code used when the
            // permission was requested. On grant, the download is retried with the URL kept in
            // downloadUrl. Denial, or an empty result from an interrupted request, does nothing.
            case 112: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadTicket(downloadUrl);
                } else {
                    return;
                }

                return;
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ResumeBookingHelper.resetResumeBooking(this);

        // The resume-booking state is reset on every resume. After that, a verified email sends
        // the user back to the main activity, clearing the activities above it.
        if (isEmailVerified) {

            Intent intent = new Intent(ABConfirmationFragment.this, ABMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();


    }


    @Override
    public void onNetworkFailure(String message) {
        dismissProgressDialog();
        showPaymentError("Network", getString(R.string.no_internet_connection));
    }

    @Override
    public void onFailure45(String message) {

        dismissProgressDialog();

        // Errors from a share request only show a toast. The flag is cleared so the next failure
        // shows the full dialog instead.
        if (isShareRequested) {
            isShareRequested = false;
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        } else if (!isFinishing()) {

            messageDialog = new AlertDialog.Builder(this).create();

            messageDialog.setMessage(appUtils.getRobotoRegularSpan(getString(R.string.rating_msg)));

            messageDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                    Intent intent = new Intent(ABConfirmationFragment.this, ABMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });

            // The only way out of this dialog is OK, which finishes this screen and returns to the
            // main activity.
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.show();


        }

    }

    /*
     * Downloads the ticket into the public Downloads folder and shows notifications
     * for its progress; tapping the notification opens the ticket in a pdf viewer.
     * */
    private class TicketDownloadTask extends AsyncTask<String, Void, Void> {

        private static final int notificationID = 101;


        public TicketDownloadTask(Context context) {
            ABConfirmationFragment.setAppContext(ABConfirmationFragment.this, context);

            ABConfirmationFragment.setNotificationManager(ABConfirmationFragment.this,
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

                // The channel id is "101". Once a channel exists, Android keeps its importance and
                // sound, so edits here do not reach devices that already created it.
                NotificationChannel mChannel = new NotificationChannel(String.valueOf(notificationID), "AbhiBus Ticket Download", NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription("Download Ticket");
                mChannel.enableLights(true);
                mChannel.enableVibration(true);
                mChannel.setSound(alarmSound, audioAttributes);
                ABConfirmationFragment.getNotificationManager(ABConfirmationFragment.this).createNotificationChannel(mChannel);
            }
        }

        private void showNotification(String title, String status) {

            ABConfirmationFragment.setNotificationBuilder(ABConfirmationFragment.this,
                    new NotificationCompat.Builder(ABConfirmationFragment.getAppContext(ABConfirmationFragment.this), String.valueOf(notificationID)));

            ABConfirmationFragment.getNotificationBuilder(ABConfirmationFragment.this)
                    .setContentTitle(title)
                    .setContentText(status)
                    .setPriority(NotificationManager.IMPORTANCE_HIGH);

            ABConfirmationFragment.getNotificationBuilder(ABConfirmationFragment.this).setSmallIcon(R.drawable.ic_stat_notification);

            // The viewer intent points at Downloads/Abhibus_<PNR>.pdf, or Abhibus_ticket.pdf when
            // no PNR is known. The path is rebuilt here and not taken from the ticket file. It
            // opens the downloaded ticket only when doInBackground was given the same file name.
            if (ABConfirmationFragment.getTicketFile(ABConfirmationFragment.this) != null) {
                String fileName = "Abhibus_ticket.pdf";

                GetTicketResponse ticketResponse = ABConfirmationFragment.getTicketResponse(ABConfirmationFragment.this);
                if (ticketResponse != null &&
                        ticketResponse.getTicketList() != null &&
                        ticketResponse.getTicketList().size() > 0 && ticketResponse.getTicketList().get(0).getPNR() != null) {
                    fileName = "Abhibus_" + ticketResponse.getTicketList().get(0).getPNR() + ".pdf";
                }
                File ticketStoredFile = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + fileName);
                Context appContext = ABConfirmationFragment.getAppContext(ABConfirmationFragment.this);
                // The authority must equal the package name plus ".provider", as declared for the
                // FileProvider. getUriForFile throws if the path is outside that provider's
                // configured roots.
                Uri downloadedFileUri = FileProvider.getUriForFile(appContext, appContext.getApplicationContext().getPackageName() + ".provider", ticketStoredFile);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setDataAndType(downloadedFileUri, "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 and
                // later.
                PendingIntent pIntent = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                ABConfirmationFragment.getNotificationBuilder(ABConfirmationFragment.this).setContentIntent(pIntent);
            }

            // The fixed id 1, not 101, makes the progress, complete and failure notifications
            // replace one another instead of stacking.
            ABConfirmationFragment.getNotificationManager(ABConfirmationFragment.this)
                    .notify(1, ABConfirmationFragment.getNotificationBuilder(ABConfirmationFragment.this).build());
        }


        @Override
        protected Void doInBackground(String... params) {

            // params must hold the URL at index 0 and the file name at index 1. Fewer than two
            // entries throws.
            String fileUrlString = params[0];
            String fileName = params[1];

            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            ABConfirmationFragment.setTicketFile(ABConfirmationFragment.this, new File(path, fileName));


            try {
                // Any earlier file with this name is deleted first, so each download starts from a
                // new empty file.
                if (ABConfirmationFragment.getTicketFile(ABConfirmationFragment.this).exists()) {
                    ABConfirmationFragment.getTicketFile(ABConfirmationFragment.this).delete();
                }

                ABConfirmationFragment.getTicketFile(ABConfirmationFragment.this).createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                // Only this file preparation step sets the failure flag. The download below still
                // runs, its result is not read, and onPostExecute reports success whenever this
                // flag is unset.
                ABConfirmationFragment.setDownloadFailed(ABConfirmationFragment.this, true);
            }

            // The token stays null when there are no preferences, no user or no key. The download
            // is then made without it.
            User user = null;
            String userToken = null;
            AppPreferences prefs = ABConfirmationFragment.getPrefs(ABConfirmationFragment.this);
            if (prefs != null) {
                user = prefs.getUser();
                if (user != null && user.getKey() != null) {
                    userToken = user.getKey();
                }
            }

            FileDownloaderUtil.downloadFile2(fileUrlString, ABConfirmationFragment.getTicketFile(ABConfirmationFragment.this), userToken);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (ABConfirmationFragment.isDownloadFailed(ABConfirmationFragment.this)) {
                showNotification("Ticket Download Fail!", "");
                Toast.makeText(ABConfirmationFragment.getAppContext(ABConfirmationFragment.this), "Download Failed", Toast.LENGTH_LONG).show();
            } else {
                showNotification("Ticket download is complete!", "");
                Toast.makeText(ABConfirmationFragment.getAppContext(ABConfirmationFragment.this), "Download Completed. Please check in notification bar", Toast.LENGTH_LONG).show();
            }
        }


        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the main thread before doInBackground, so the start toast and
            // notification always appear first.
            Toast.makeText(ABConfirmationFragment.getAppContext(ABConfirmationFragment.this), "Download Started", Toast.LENGTH_SHORT).show();
            showNotification("Ticket download is in progress", "");
        }
    }


}

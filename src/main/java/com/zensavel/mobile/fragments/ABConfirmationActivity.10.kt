package com.zensavel.mobile.fragments

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.AsyncTask
import android.os.Build
import android.os.Environment
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Patterns
import android.view.View
import android.view.animation.Animation
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.utils.FileDownloaderUtil
import com.app.abhibus.R
import com.google.android.gms.pay.PayClient

import java.io.File
import java.io.IOException
import java.util.ArrayList

/**
 * Shows the booked onward ticket's details and can download its PDF.
 */
class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {
    private val uiModel: ABConfirmationActivityUIModel = ABConfirmationActivityUIModel()
    private val appPreferences: AppPreferences = AppPreferences.getInstance()
    private var payClient: PayClient? = null
    private var pnr: String? = null
    private var passengerNames: ArrayList<String>? = null

    fun populateTicketDetails() {
        if (confirmationViewModel.ticketId != null) {
            dataBinding.boardingPoints.ticketIdText.setText(confirmationViewModel.ticketId.toString())
        }
        dataBinding.boardingPoints.statusText.setText(confirmationViewModel.onwardTicket?.operator_PNR)
        // Date and time are set only for a non-empty value; otherwise the views keep their
        // previous text.
        if (confirmationViewModel.onwardTicket?.boardingDateTime != null && confirmationViewModel.onwardTicket?.boardingDateTime!!.length > 0) {
            dataBinding.boardingPoints.boardingDateText.setText(
                confirmationViewModel.formatJourneyDateTime2(
                    confirmationViewModel.onwardTicket?.boardingDateTime
                )
            )
            dataBinding.boardingPoints.boardingTimeText.setText(
                confirmationViewModel.formatJourneyDateTime(
                    confirmationViewModel.onwardTicket?.boardingDateTime
                )
            )
        }
        if (confirmationViewModel.onwardTicket?.droppingDateTime != null && confirmationViewModel.onwardTicket?.droppingDateTime!!.length > 0) {
            dataBinding.boardingPoints.droppingDateText.setText(
                confirmationViewModel.formatJourneyDateTime2(
                    confirmationViewModel.onwardTicket?.droppingDateTime
                )
            )
            dataBinding.boardingPoints.droppingTimeText.setText(
                confirmationViewModel.formatJourneyDateTime(
                    confirmationViewModel.onwardTicket?.droppingDateTime
                )
            )
        }
        dataBinding.boardingPoints.seatsText.setText(confirmationViewModel.onwardSeats)
        dataBinding.boardingPoints.boardingPointText.setText(confirmationViewModel.onwardTicket?.boarding_At)
        dataBinding.boardingPoints.dropPointText.setText(confirmationViewModel.onwardTicket?.to)
        dataBinding.boardingPoints.destinationText.setText(confirmationViewModel.onwardSearchData?.destinationName)
        dataBinding.boardingPoints.sourceText.setText(confirmationViewModel.onwardSearchData?.sourceName)
        dataBinding.boardingPoints.operatorText.setText(confirmationViewModel.onwardTicket?.operator_Name)
        dataBinding.boardingPoints.layoutTypeText.setText(appPreferences.passThrough(confirmationViewModel.onwardTicket?.layouttype))
        dataBinding.boardingPoints.fareText.setText(getString(R.string.rupee_string_with_value,"${confirmationViewModel.onwardTicket?.fare}"))

        // Only null hides the row; an empty service number still shows an empty row.
        if (confirmationViewModel.onwardTicket?.service_Number != null) {
            dataBinding.boardingPoints.serviceNumberLayout.setVisibility(View.VISIBLE)
            dataBinding.boardingPoints.serviceNumberText.setText(confirmationViewModel.onwardTicket?.service_Number)
        } else {
            dataBinding.boardingPoints.serviceNumberLayout.setVisibility(View.GONE)
        }


        // Phone numbers in the landmark become tel: links, and the movement method is what makes
        // those links respond to taps. Linkify runs after setText because it works on the text
        // already in the view.
        if (confirmationViewModel.onwardTicket?.landmark != null
            && !confirmationViewModel.onwardTicket?.landmark.equals("",ignoreCase = true)
        ) {
            dataBinding.boardingPoints.boardingLandmarkText.setVisibility(View.VISIBLE)
            dataBinding.boardingPoints.boardingLandmarkText.setText(confirmationViewModel.onwardTicket?.landmark)
            Linkify.addLinks(
                dataBinding.boardingPoints.boardingLandmarkText,
                Patterns.PHONE,
                "tel:",
                Linkify.sPhoneNumberMatchFilter,
                Linkify.sPhoneNumberTransformFilter
            )
            dataBinding.boardingPoints.boardingLandmarkText
                .setMovementMethod(LinkMovementMethod.getInstance())
        } else {
            dataBinding.boardingPoints.boardingLandmarkText.setVisibility(View.GONE)
        }


        if (confirmationViewModel.onwardTicket?.droppingLandmark != null
            && !confirmationViewModel.onwardTicket?.droppingLandmark.equals("",ignoreCase = true)
        ) {
            dataBinding.boardingPoints.droppingLandmarkText.setVisibility(View.VISIBLE)
            dataBinding.boardingPoints.droppingLandmarkText.setText(confirmationViewModel.onwardTicket?.droppingLandmark)
            Linkify.addLinks(
                dataBinding.boardingPoints.droppingLandmarkText,
                Patterns.PHONE,
                "tel:",
                Linkify.sPhoneNumberMatchFilter,
                Linkify.sPhoneNumberTransformFilter
            )
            dataBinding.boardingPoints.droppingLandmarkText
                .setMovementMethod(LinkMovementMethod.getInstance())
        } else {
            dataBinding.boardingPoints.droppingLandmarkText.setVisibility(View.GONE)
        }




        // Only tickets whose trip type is "O" (case-insensitive) get passenger rows; with no
        // passenger names, nothing is added.
        if (passengerNames != null && uiModel.getTicketResponse != null && uiModel.getTicketResponse?.ticketList != null) {
            for (i in 0 until uiModel.getTicketResponse!!.ticketList!!.size) {
                if (uiModel.getTicketResponse!!.ticketList!![i].tripType
                        .equals("O", ignoreCase = true)
                ) {
                    confirmationViewModel.addPassengerViews(
                        uiModel.getTicketResponse!!.ticketList!![i],
                        dataBinding.boardingPoints.passengerConfirmLayout,
                       this,
                        passengerNames!!
                    )
                }
            }
        }
    }

    /**
     * Downloads the ticket PDF into the public Downloads folder and reports start, completion and
     * failure by toast and by a notification that opens the file.
     */
    inner class TicketDownloadTask(context: Context) :
        AsyncTask<String?, Void?, Void?>() {
        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            if (uiModel.error) {
                showNotification("Ticket Download Fail!")
                Toast.makeText(uiModel.mContext, "Download Failed", Toast.LENGTH_LONG)
                    .show()
            } else {
                showNotification("Ticket download is complete!")
                // Below API 33 the message points to the notification bar, otherwise to the
                // downloads folder.
                if (Build.VERSION.SDK_INT < 33) {
                    Toast.makeText(
                        uiModel.mContext, "Download Completed. Please check in notification bar", Toast.LENGTH_LONG
                    ).show()
                } else {
                    Toast.makeText(
                        uiModel.mContext,
                        "Download Completed. Please check in your download file",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            Toast.makeText(uiModel.mContext, "Download Started", Toast.LENGTH_SHORT).show()
            showNotification("Ticket download is in progress")
        }

        override fun doInBackground(vararg strings: String?): Void? {
            try {
                // Arguments are the URL, then the file name; a call with fewer than two throws
                // here and is caught below as a failed download.
                val url = strings[0]
                val fileName = strings[1]
                val root = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                uiModel.ticket = File(root, fileName)
                try {
                    // Removes any earlier file of the same name so the download writes into a
                    // freshly created file.
                    if (uiModel.ticket != null && uiModel.ticket !!.exists()) {
                        uiModel.ticket!!.delete()
                    }
                    uiModel.ticket?.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                    uiModel.error = true
                }
                var userKey: String? = null
                // The user key is passed only when prefs is available; otherwise the download goes
                // out with a null key.
                if (prefs != null) userKey = confirmationViewModel.user?.key
                FileDownloaderUtil.downloadFile2(url, uiModel.ticket, userKey)
            } catch (e: Exception) {
                uiModel.error = true
                e.printStackTrace()
            }
            return null
        }

        /**
         * Runs on the constructing thread before execute(), so mContext and the manager are set
         * before onPreExecute posts the first notification. On O and later the channel must exist
         * before notify; recreating an existing channel ID does not change its importance.
         */
        init {
            uiModel.mContext = context
            uiModel.mNotificationManager = context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val uri =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val attributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
                val mChannel = NotificationChannel(
                    uiModel.id.toString(),
                    "AbhiBus Ticket Download",
                    NotificationManager.IMPORTANCE_HIGH
                )

                mChannel.description = "Download Ticket"
                mChannel.enableLights(true)
                mChannel.enableVibration(true)
                mChannel.setSound(uri, attributes)
                uiModel.mNotificationManager?.createNotificationChannel(mChannel)
            }
        }

        private fun showNotification(message: String) {
            uiModel.mNotification = NotificationCompat
                .Builder(uiModel.mContext!!, uiModel.id.toString())
            // Below Android N the notification gets no title or text, only the icon and, when a
            // ticket file exists, the tap action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uiModel.mNotification?.setContentTitle(message)
                    ?.setContentText("")
                    ?.setPriority(4)
            }
            uiModel.mNotification?.setSmallIcon(R.drawable.abhinotificationlogo)
            if (uiModel.ticket != null) {
                var fileName = "Abhibus_ticket.pdf"
                val ticketList = confirmationViewModel.ticketResponse?.ticketList
                // Name the file after the first ticket's PNR when one is available
                if (ticketList != null && ticketList.size > 0 && ticketList[0]?.pnr != null) {
                    fileName = "Abhibus_" + ticketList[0]?.pnr + ".pdf"
                }
                // The path is rebuilt from the first ticket's PNR, not taken from uiModel.ticket,
                // so tapping opens the download only when this name matches the file name the task
                // was started with.
                val ticketPath = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .path + File.separator + fileName
                val uticket = File(ticketPath)
                // The authority must match the FileProvider declared in the manifest, and the file
                // must lie under one of its configured paths, or this call throws.
                val apkURI = FileProvider.getUriForFile(
                    uiModel.mContext!!,
                    applicationContext?.packageName + ".provider", uticket
                )
                val pdfIntent = Intent(Intent.ACTION_VIEW)
                pdfIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                pdfIntent.setDataAndType(apkURI, "application/pdf")
                // Lets the PDF viewer read the content URI; without it the viewer cannot open the
                // file.
                pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 or
                // later.
                val pendingIntent = PendingIntent.getActivity(
                    uiModel.mContext, 0, pdfIntent, PendingIntent.FLAG_IMMUTABLE
                )
                uiModel.mNotification?.setContentIntent(pendingIntent)
            }
            // Every status uses the same notification ID, so the progress, completion and failure
            // messages replace one another instead of stacking.
            uiModel.mNotificationManager?.notify(
                uiModel.NOTIFICATION_ID,
                uiModel.mNotification?.build()
            )
        }
    }
}

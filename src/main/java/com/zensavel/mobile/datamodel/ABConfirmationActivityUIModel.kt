package com.zensavel.mobile.datamodel

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.animation.Animation
import androidx.core.app.NotificationCompat
import java.io.File

/**
 * State of the booking confirmation screen: the payment bundle it was opened with, the fetched
 * ticket, its dialogs and links, and the ticket download with its notification.
 */
class ABConfirmationActivityUIModel {
    val NOTIFICATION_ID: Int = 1
    var id: Int = 1
    var bundle: Bundle? = null
    var getTicketResponse: GetTicketResponse? = null
    var backClicked: Boolean = false
    var error: Boolean = false
    var playStoreRatingSubmitted: Boolean = false
    var bannerLink: String = ""
    var chatDeeplink: String = ""
    var searchDataLink: String? = null
    var returnBoardingPoint: String? = null
    var returnDroppingName: String? = null
    var alertDialog: AlertDialog? = null
    var singleAlertDialog: AlertDialog? = null
    var animSlideUp: Animation? = null
    var mContext: Context? = null
    var mNotificationManager: NotificationManager? = null
    var mNotification: NotificationCompat.Builder? = null
    var ticket: File? = null
}

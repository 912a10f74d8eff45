/*
 * Renders a tappable share card for a trip and, on tap, opens the system share sheet with either a
 * route image plus promotional text or the text alone. When the device is online,
 * SocialSharingWidget launches one effect that parses the boarding and dropping coordinates from
 * tripData, posts them through postDataAndLoadImage and stores the decoded image in remembered
 * state. The click handler reads that state when the tap happens: a loaded image goes to
 * shareImageWithText, otherwise shareText runs, and onclick is called afterwards in both cases.
 * postDataAndLoadImage logs failures, records them through AppPreferences and returns null instead
 * of an image.
 */
package com.zensavel.mobile.view.screens.TripMode.sharesocial

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Log

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider

import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.SourceAndDestinationData
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.screens.TripMode.api.RetrofitClient
import com.zensavel.mobile.view.screens.TripMode.showToast
import com.app.abhibus.R

import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.OutputStream
import java.net.SocketTimeoutException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

@Composable
fun FourIconRatingBar(
    iconList: List<Int>
) {
    // Spacing scales with screen density before being treated as dp, so a density of 3.0 gives
    // 6.dp between icons.
    val density = LocalDensity.current.density
    val iconSize = (16f * density).dp
    val spacing = (density * 2f).dp
    val borderWidth = 1.dp
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Only the first four ids are drawn, each in a 26dp square with 2dp padding; a spacer
        // follows only the first three, so there is no gap after the last icon.
        iconList.take(4).forEachIndexed { index, resId ->
            Image(
                painter = painterResource(id = resId),
                contentDescription = "Background Image",
                modifier = Modifier
                    .height(26.dp)
                    .width(26.dp)
                    .padding(2.dp),
                contentScale = ContentScale.FillBounds
            )
            if (index < 3) Spacer(modifier = Modifier.width(spacing))
        }
    }
}

@Composable
fun ShareFeedbackTitleTextView() {
    // White icon, headline and subline stacked at the start edge; they depend on the dark gradient
    // SocialSharingWidget draws behind them for contrast.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = painterResource(id = R.drawable.tripmode_icon),
            contentDescription = "Background Image",
            modifier = Modifier
                .height(35.dp)
                .width(35.dp),
            contentScale = ContentScale.FillBounds
        )

        Text(
            text = "I Love it",
            modifier = Modifier
                .fillMaxWidth()
                .padding(3.dp),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Start,
        )
        Text(
            text = "Share with others the things that you love.",
            modifier = Modifier
                .fillMaxWidth()
                .padding(2.dp),
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Start,
        )

    }
}

@Composable
fun SocialSharingWidget(isElectricBus: Boolean,
    tripData: ABTrip,
    modifier: Modifier, onclick: () -> Unit)
{
    val context = LocalContext.current
    // Null means the image is still loading, the load failed or the device was offline, and in
    // every such case a tap falls back to text-only sharing.
    val networkBitmap = remember { androidx.compose.runtime.mutableStateOf<ImageBitmap?>(null) }
    // The connectivity check runs on each composition, but each branch's LaunchedEffect(Unit)
    // starts only once while that branch stays composed, so the toast is not repeated on
    // recomposition.
    if (!AppPreferences.getInstance().isWifiOrMobileConnected) {
        // stringResource is a composable call, so the message is resolved here and captured by the
        // effect rather than read inside the coroutine.
        val noInternetMessage = stringResource(R.string.no_internet_connection)
        LaunchedEffect(Unit) {
            showToast(context, noInternetMessage)
        }
    } else {
        LaunchedEffect(Unit) {
            // Each guard returns from the effect and leaves networkBitmap null, so missing or
            // comma-less coordinates simply mean text-only sharing.
            try {
                val bpLatLong = tripData.bpLatLong
                if (bpLatLong == null || bpLatLong.isEmpty()) return@LaunchedEffect

                val dpLatLong = tripData.dpLatLong
                if (dpLatLong == null || dpLatLong.isEmpty()) return@LaunchedEffect

                if (!bpLatLong.contains(",")) return@LaunchedEffect
                if (!dpLatLong.contains(",")) return@LaunchedEffect

                // Both strings contain a comma at this point, so split yields at least two parts
                // and index 1 exists; "12.97,77.59" becomes 12.97 and 77.59.
                val bpLatLongArray = bpLatLong.split(",")
                val dpLatLongArray = dpLatLong.split(",")

                // A part that is not a number becomes 0.0 instead of aborting, so "abc,77.59" is
                // sent as latitude 0.0, longitude 77.59.
                val bpLat = bpLatLongArray[0].toDoubleOrNull() ?: 0.0
                val bpLong = bpLatLongArray[1].toDoubleOrNull() ?: 0.0
                val dpLat = dpLatLongArray[0].toDoubleOrNull() ?: 0.0
                val dpLong = dpLatLongArray[1].toDoubleOrNull() ?: 0.0

                val requestData = SourceAndDestinationData(
                    listOf(bpLat, bpLong),
                    listOf(dpLat, dpLong),
                    "2"
                )

                // The effect's coroutine belongs to this composition, so it is cancelled if the
                // widget leaves the screen; writing the state triggers recomposition.
                val imageBitmap = postDataAndLoadImage(context, requestData)
                networkBitmap.value = imageBitmap
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    Box(
        modifier =
            modifier.clickable()
            {
                // The choice is made at tap time, so a tap before the download finishes shares
                // text only.
                if (networkBitmap.value != null) {
                    networkBitmap.value?.let { imageBitmap ->
                        val androidBitmap: Bitmap? = imageBitmap.toAndroidBitmap()
                        androidBitmap?.let { bitmap ->
                            shareImageWithText(bitmap, context, tripData, isElectricBus)
                        }
                    }
                }
                else
                {
                    shareText(context, tripData = tripData, isElectricBus = isElectricBus)
                }
                // Runs after the share intent is started, and also when the bitmap conversion
                // yields nothing and no sheet is shown.
                onclick()
            },
        contentAlignment = Alignment.TopStart
    )
    {
        // The gradient runs from the app color to black over the first 300 pixels; past endX the
        // default clamp mode keeps it black.
        val brush = Brush.horizontalGradient(
            listOf(
                colorResource(R.color.details_bg_color),
                Color.Black
            ),
            startX = 0f,
            endX = 300f
        )

        // Declared first in the Box, so it is drawn beneath the Column with the text and icons.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush,
                    RoundedCornerShape(16.dp)
                )
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ShareFeedbackTitleTextView()
            Spacer(modifier = Modifier.height(10.dp))
            val rating = remember { androidx.compose.runtime.mutableStateOf(4f) }

            // Rating icons
            FourIconRatingBar(
                listOf(
                    2131232291, 2131232273,
                    2131231791, 2131231857)
            )


        }
    }

}

/**
 * Returns null on an unsuccessful status, a missing body, a decode failure or any thrown
 * exception; only a fully decoded PNG or other image produces a result.
 */
private suspend fun postDataAndLoadImage(
    context: Context,
    obData: SourceAndDestinationData
): ImageBitmap? {
    var imageBitmap: ImageBitmap? = null
    try {
        val response = RetrofitClient.apiService.postDirections(obData)

        // Non-2xx responses are logged and recorded with their status code and message, then the
        // still-null result is returned.
        if (!response.isSuccessful) {
            Log.e("NetworkError", "Error ${response.code()}: ${response.message()}")
            // Event recording is switched to the main dispatcher here and in both catch blocks.
            withContext(Dispatchers.Main) {
                AppPreferences.getInstance().recordTimeEvent(
                    "Network error",
                    "Error ${response.code()}: ${response.message()}"
                )
            }
            return imageBitmap
        }

        // Safe access to body
        val body: ResponseBody = response.body() ?: return imageBitmap

        // The fixed file name means every call overwrites the previous download in the cache
        // directory.
        val tempFile = File(context.cacheDir, "downloaded_image.png")
        val inputStream = body.byteStream()
        val fileOutputStream = FileOutputStream(tempFile)
        try {
            // use closes both streams even when copying fails, and the file is fully written
            // before it is decoded.
            inputStream.use { input ->
                fileOutputStream.use { output ->
                    input.copyTo(output)
                }
            }
            // decodeFile gives null for data that is not an image, and converting that null
            // throws; the inner catch absorbs it and leaves the result null.
            val bitmap = BitmapFactory.decodeFile(tempFile.absolutePath)
            imageBitmap = bitmap.asImageBitmap()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } catch (e: SocketTimeoutException) {
        // Timeouts are caught ahead of the general handler, so they are recorded with a fixed
        // message while other errors record the exception's own message.
        Log.e("NetworkError", "Timeout error: ${e.message}")
        withContext(Dispatchers.Main) {
            AppPreferences.getInstance().recordTimeEvent(
                "Network error",
                "Network timeout. Please try again later."
            )
        }
    } catch (e: Exception) {
        Log.e("NetworkError", "Error: ${e.message}")
        withContext(Dispatchers.Main) {
            AppPreferences.getInstance().recordTimeEvent("Network error", e.message.toString())
        }
    }
    return imageBitmap
}


/**
 * Each call inserts a new MediaStore image entry, writes the bitmap into it as PNG and also writes
 * the share text to a file so it can be attached alongside the image.
 */
private fun shareImageWithText(bitmap: Bitmap, context: Context, tripData: ABTrip, isElectricBus: Boolean) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "image/*"

    val values = ContentValues().apply {
        put(MediaStore.Images.Media.TITLE, "BusGoTravel")
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
    }

    val contentResolver = context.contentResolver
    // insert returns null when the entry cannot be created; then only a console line is printed
    // and nothing is shared.
    val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    uri?.let { u ->
        contentResolver.openOutputStream(u)?.use { outputStream: OutputStream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        }

        val url = "https://link.busgo.example/?adj_t=TRACKER_TOKEN&adj_campaign=Trip_Mode"

        // The electric-bus text has no trip details; the other text names the destination, which
        // becomes an empty string when null.
        val content = if (isElectricBus) {
            "Hey there! I am saving our precious environment. Want to know how?" +
                    "\n" +
                    "Follow me while I am travelling in an Electric Bus - that I booked on BusGo." +
                    " It also has cool features such as Live Bus Tracking, Free Cancellation and Assured where you can get upto 150X refunds if your plan changes." +
                    "\n" +
                    "#electricbus" +
                " #environment" +
                    " #bustrip #busgo #traveldiary #nostalgia #bus" + "\n $url"
        } else {
            ("Hey there! Follow my bus trip to ${tripData.destination ?: ""} and stay connected with me." +
                    "\n" +
                    "Check out BusGo app, from where I got this booking. It has cool features such as Live Bus Tracking, Free Cancellation and Assured where you can get upto 150X refunds if your plan changes." + "\n" +
                    "#bustrip" +
                    " #busgo #traveldiary #nostalgia #bus" + "\n $url")
        }

        // The text file keeps a fixed name and is overwritten on each share; getUriForFile throws
        // unless a FileProvider with this authority is configured to cover that directory.
        val textFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "share_text.txt")
        FileWriter(textFile).use { writer -> writer.write(content) }

        val textUri: Uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.provider", // The FileProvider authority
            textFile
        )

        // The image is attached as a single stream with the same text, and the read grant lets the
        // receiving app open the MediaStore URI.
        intent.putExtra(Intent.EXTRA_STREAM, u)
        intent.putExtra(Intent.EXTRA_TEXT, content)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // Only this chooser is started; its list offers targets for the single-image intent.
        val chooserIntent = Intent.createChooser(intent, "Share Image and Content")
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND_MULTIPLE
            type = "*/*" // Allows sharing any type of file
            // ACTION_SEND_MULTIPLE expects EXTRA_STREAM as an ArrayList of URIs, here the image
            // and the text file.
            putExtra(Intent.EXTRA_STREAM, arrayListOf(u, textUri)) // Add both image and text file
            putExtra(Intent.EXTRA_TEXT, content)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        val chooser = Intent.createChooser(sendIntent, "Share Image and Content with Instructions")
        chooser.putExtra(
            Intent.EXTRA_TEXT,
            "Copy the text below to the app if needed:\n$content"
        )

        // The second chooser is added as an initial intent, so it shows up as an extra entry at
        // the top of the first chooser's list.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(chooser))
        context.startActivity(chooserIntent)
    } ?: run {
        println("Failed to create image URI")
    }
}

/**
 * Shares the promotional text alone as text/plain; in the non-electric text the link follows the
 * hashtags after a space, whereas shareImageWithText puts it on a new line.
 */
fun shareText(context: Context, tripData: ABTrip, isElectricBus: Boolean) {
    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND
        val url = "https://link.busgo.example/?adj_t=TRACKER_TOKEN&adj_campaign=Trip_Mode"
        val content = if (isElectricBus) {
            "Hey there! I am saving our precious environment. Want to know how?" +
                    "\n" +
                    "Follow me while I am travelling in an Electric Bus - that I booked on BusGo." +
                    " It also has cool features such as Live Bus Tracking, Free Cancellation and Assured where you can get upto 150X refunds if your plan changes." +
                    "\n" +
                    "#electricbus" +
                    " #environment" +
                    " #bustrip #busgo #traveldiary #nostalgia #bus" + "\n $url"
        } else {
            ("Hey there! Follow my bus trip to ${tripData.destination ?: ""} and stay connected with me." +
                    "\n" +
                    "Check out BusGo app, from where I got this booking. It has cool features such as Live Bus Tracking, Free Cancellation and Assured where you can get upto 150X refunds if your plan changes." + "\n" +
                    "#bustrip" +
                    " #busgo" +
                    " #traveldiary #nostalgia #bus" + " $url")
        }
        putExtra(Intent.EXTRA_TEXT, content)
        type = "text/plain"
    }
    // A null title leaves the chooser with the system's default heading.
    val shareIntent = Intent.createChooser(sendIntent, null)
    context.startActivity(shareIntent)
}

/**
 * asAndroidBitmap itself returns a non-null Bitmap; the nullable return type only lets callers
 * chain ?.let.
 */
fun ImageBitmap.toAndroidBitmap(): Bitmap? {
    return asAndroidBitmap()
}

/*
 * Draws an animated dial speedometer and wraps it in a widget that shows the dial only while
 * location permission is held. SpeedometerWidget keeps the speed, permission and dialog flags as
 * remembered Compose state. It checks permission once at first composition and again on every
 * lifecycle resume, and asks for permission through an activity result launcher. While permission
 * is held, a coroutine reads the last saved speed every ten seconds and passes it to Speedometer,
 * which animates the needle toward it. Without permission the widget shows a request button, and
 * after a denial with no rationale it opens a dialog whose buttons share one state object.
 */
package com.zensavel.mobile.view.screens.TripMode.speed

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Paint
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.components.texts.AppText
import com.app.abhibus.R
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.delay

/**
 * Renders the dial into a fixed 120dp canvas centred in a white box. The needle follows
 * animatedSpeed, which eases from the previous value to each new speed. The number below the dial
 * shows speed directly, so the text jumps while the needle is still moving.
 */
@Composable
fun Speedometer(speed: Float) {
    // Animate speed changes
    val animatedSpeed by animateFloatAsState(targetValue = speed)

    Box(
        modifier = Modifier.fillMaxSize().background(Color.White),
        contentAlignment = Alignment.Center
    ) {
        // Colour resources are read here because colorResource is composable and the Canvas draw
        // lambda is not, so they are captured into locals before drawing.
        val outerCircleColor = colorResource(R.color.grey_circle)
        val innerCircleColor = colorResource(R.color.grey_circle_inner)
        val textColor = colorResource(R.color.light_grey_text_color)
        val greyFont = colorResource(R.color.grey1)

        val speedFontColor = colorResource(R.color.grey1)

        val dashboardGreen = colorResource(R.color.dash_green)
        val dashboardYellow = colorResource(R.color.dash_yellow)
        val dashboardRed = colorResource(R.color.dash_red)


        // Speedometer visuals
        Canvas(
            modifier = Modifier
                .size(120.dp)
        ) {
            // Draw outer grey circle
            drawCircle(
                color = outerCircleColor,
                radius = 0.54f * size.width,
                style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round)
            )

            // Draw inner dark grey circle
            drawCircle(
                color = innerCircleColor,
                radius = 0.52f * size.width,
                style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round)
            )

            // Nineteen ticks cover 0 to 180 in steps of 10, spread over a 270-degree arc that
            // starts at 135 degrees. Because y points down in canvas space, that arc runs
            // clockwise from lower left, over the top, to lower right.
            val speedSteps = 19 // 0, 10, 20, ..., 180
            val startAngle = 135f
            val sweepAngle = 270f

            for (i in 0 until speedSteps) {
                // Each step adds 270 / 18 = 15 degrees, so i = 0 sits at 135 degrees, i = 6 at
                // 225, i = 12 at 315 and i = 18 at 405, which points the same way as 45.
                val angle = startAngle + (sweepAngle / (speedSteps - 1)) * i
                val angleRad = Math.toRadians(angle.toDouble())

                // On the 120dp canvas the dots sit about 34dp from the centre, inside the labels,
                // which use minDimension / 2.5, about 48dp.
                val dotRadius = size.minDimension / 3.5
                val dotX = center.x + cos(angleRad) * dotRadius
                val dotY = center.y + sin(angleRad) * dotRadius

                // The ranges share their end values and the first matching branch wins, so i = 6
                // (60) is green and i = 12 (120) is yellow; only indices 13 to 18 are red.
                val dotColor = when (i) {
                    in 0..6 -> dashboardGreen       // 0 to 60
                    in 6..12 -> dashboardYellow      // 60 to 120
                    in 12..18 -> dashboardRed       // 120 to 180
                    else -> dashboardGreen
                }

                // Draw dot
                drawCircle(
                    color = dotColor,
                    radius = 2.dp.toPx(),
                    center = Offset(dotX.toFloat(), dotY.toFloat())
                )

                // Draw label only for even i (0, 2, 4, ...) -> 0, 20, 40, 60...
                if (i % 2 == 0) {
                    // The tick index times ten gives the speed value, so the even indices produce
                    // the labels 0, 20, 40 and so on up to 180.
                    val label = (i * 10).toString()
                    val labelRadianAngle = Math.toRadians(angle.toDouble())
                    val labelRadius = size.minDimension / 2.5 // Slightly farther out

                    val labelX = center.x + cos(labelRadianAngle) * labelRadius
                    val labelY = center.y + sin(labelRadianAngle) * labelRadius

                    // A new Paint is built for every label. Its textSize is in raw pixels, not dp
                    // or sp, so the labels change apparent size with screen density.
                    val labelPaint = Paint().apply {
                        color = android.graphics.Color.GRAY
                        textSize = 18f
                        textAlign = Paint.Align.CENTER
                        isFakeBoldText = true
                    }

                    // The label is drawn on the platform canvas with the Paint above. CENTER
                    // alignment centres the text horizontally on labelX, but labelY is the text
                    // baseline, so each label sits above the computed point rather than centred on
                    // it.
                    drawContext.canvas.nativeCanvas.drawText(
                        label,
                        labelX.toFloat(),
                        labelY.toFloat(),
                        labelPaint
                    )
                }
            }

            // Calculate angle for needle
            val centerX = size.width / 2
            // centerX and centerY equal the canvas centre used for the dots and labels, so the
            // needle pivots on the same point as the scale.
            val centerY = size.height / 2
            // Maps speed linearly onto the same arc as the ticks: 0 gives 135 degrees, 90 gives
            // 270 (straight up) and 180 gives 405. Nothing limits the input, so speeds above 180
            // keep rotating past the last tick and negative speeds past the first.
            val angle = 135 + ((animatedSpeed - 0) / (180 - 0) * 270)
            val angleInRadians = Math.toRadians(angle.toDouble())

            // The needle has the same length as the label radius, so at any tick's speed its tip
            // reaches that label's position.
            val needleLength = size.minDimension / 2.5 // Adjust to fit inside circle
            val endX = centerX + Math.cos(angleInRadians) * needleLength
            val endY = centerY + Math.sin(angleInRadians) * needleLength

            // Draw dynamic needle
            drawLine(
                color = Color.Red,
                start = Offset(centerX.toFloat(), centerY.toFloat()),
                end = Offset(endX.toFloat(), endY.toFloat()),
                strokeWidth = 3.dp.toPx(),
                cap = StrokeCap.Round
            )

            // Draw center circle
            drawCircle(
                color = textColor,
                radius = 8.dp.toPx(),
                center = Offset(centerX, centerY)
            )
        }

        // The Box centres its children, so this 80dp top padding pushes the readout below the
        // dial's centre, where it does not cover the pivot circle.
        Row(
            modifier = Modifier
                .padding(top = 80.dp),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Center
        ) {
            // Shows the unanimated speed truncated toward zero, so 59.9 reads as 59.
            AppText(
                text = "${speed.toInt()}/ ",
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                color = speedFontColor,
                textAlign = TextAlign.Center,
                modifier = Modifier.wrapContentSize()
            )
            AppText(
                text = "kmph",
                fontSize = 8.sp,
                fontWeight = FontWeight.Normal,
                color = greyFont,
                textAlign = TextAlign.Center,
                modifier = Modifier.wrapContentSize()
            )

        }
    }
}
/**
 * Chooses between the speedometer and a permission prompt based on hasPermission. That flag is
 * written by the type check, the first-launch check, the resume observer, the launcher result and
 * the button handler, and whichever write happens last decides what is shown.
 */
@Composable
fun SpeedometerWidget(type : String, modifier: Modifier = Modifier) {
    // state to hold the speed value

    var speed by remember { mutableStateOf(0f) }

    var hasPermission by remember { mutableStateOf(false) }
    // Held as a raw MutableState so the dialog action objects can clear it. showRationaleDialog
    // delegates to the same instance, so a write through either one is seen by both.
    val rationaleDialogState = remember { mutableStateOf(false) }
    var showRationaleDialog by rationaleDialogState
    var permissionRequested by remember { mutableStateOf(false) }

    // This assignment runs during composition, on every recomposition. With type "permission",
    // hasPermission is set back to true on the recomposition that follows any check that set it to
    // false.
    if (type.equals("permission")) {
        hasPermission = true
    }

    val context = LocalContext.current

    // Receives the grant map after launcher.launch below. A permission missing from the map reads
    // as null, which fails the == true test, and either permission alone counts as granted.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        // Handle both fine and coarse location permissions
        val fineLocationGranted = permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true
        val coarseLocationGranted = permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true
        hasPermission = fineLocationGranted || coarseLocationGranted
    }

    // Use LifecycleEventObserver to check the permissions onResume
    val lifecycleOwner = LocalLifecycleOwner.current

    // Lifecycle observer to check permissions on resume
    DisposableEffect(lifecycleOwner) {
        // Re-reads both permissions on every ON_RESUME, which is how a grant made in the system
        // Settings screen is noticed when the user comes back. The outcome is also recorded
        // through AppPreferences.
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                AppPreferences.getInstance().recordTimeEvent("hasPermission", "Parent Activity onResume triggered hasPermission-- $hasPermission");
            }
        }
        // The effect is keyed on lifecycleOwner, so a new owner gets a fresh observer. The old
        // observer is removed in onDispose, which also runs when the widget leaves composition.
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        }
    }

    // Check permissions when composable is first launched (side-effect)
    LaunchedEffect(Unit) {
        // Runs once, when the widget first enters composition, and may duplicate the first
        // ON_RESUME check; both compute the same fine-or-coarse result.
        hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    // The polling effect sits inside this branch, so it starts when hasPermission becomes true and
    // is cancelled when the flag turns false and the branch leaves composition.
    if (hasPermission) {
        // Poll the last recorded speed while permission is granted
        LaunchedEffect(Unit) {
            // Reads the stored speed at once, then every 10 seconds. The delay is where
            // cancellation takes effect and ends the loop. Speed is only read from AppPreferences
            // here, not measured.
            while (true) {
                speed = AppPreferences.getInstance().getLastSpeed().toFloat()
                delay(10000) // 10 seconds delay using coroutine
            }
        }

        // Proceed with speed-related logic if permission is granted
        Column(
            modifier = modifier.clip(RoundedCornerShape(16.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Speedometer fills this box with its white background. The caption is overlaid at the
            // bottom centre with its own white background and padding, covering that part of the
            // dial box.
            Box(
                modifier = Modifier.fillMaxWidth().background(Color.Transparent),
                contentAlignment = Alignment.TopStart
            ) {
                Speedometer(speed)

                AppText(
                    text = "Your travelling speed",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    color = colorResource(R.color.grey1),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .background(Color.White).padding(start = 8.dp, top = 5.dp, end = 8.dp, bottom = 12.dp)
                )
            }
        }
    } else {
        // Show message and option to request permission
        Column(
            modifier = modifier
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White,
                    shape = RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp))
                .padding(16.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppText(
                text = "Location permission is required for speed calculation.",
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                color = Color.Black,
                textAlign = TextAlign.Center,
                modifier = Modifier.wrapContentSize()
            )

            // The handler casts the composition's context to ComponentActivity, so the widget has
            // to be hosted in one. It rechecks permission first because permission may have been
            // granted since the last check.
            Button(
                onClick = {
                    val activity = context as ComponentActivity
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
                        // Permission is granted
                        hasPermission = true
                    } else {
                        // Only fine location is checked for a rationale. True means the system
                        // prompt can still appear, so both permissions are requested. Before the
                        // first request both permissions are requested too; otherwise false opens
                        // the Settings dialog instead.
                        if (!permissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // Show rationale or request permission again
                            permissionRequested = true
                            // permissionRequested is set before launching so that later taps fall
                            // through to the rationale test. The grant result arrives later in the
                            // launcher callback above, not here.
                            launcher.launch(arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ))
                        } else {
                            // Permission is permanently denied, offer to open app settings
                            showRationaleDialog = true
                        }
                    }
                },
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.dash_red), contentColor = Color.White)
            ) {
                Text("Request Permission")
            }
        }
    }

    // Show rationale dialog if user needs to go to settings
    if (showRationaleDialog) {
        // The dialog is placed outside the permission branches, so it shows over either layout.
        // Tapping outside, Cancel and Open Settings all set the same state to false. The Cancel
        // action is remembered, while the Open Settings action is rebuilt on each recomposition.
        AlertDialog(
            onDismissRequest = { showRationaleDialog = false },
            confirmButton = {
                Button(
                    onClick = OpenSettingsAction(context, rationaleDialogState),
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.dash_red), contentColor = Color.White)
                ) {
                    Text("Open Settings")
                }
            },
            dismissButton = {
                Button(
                    onClick = remember { DismissRationaleAction(rationaleDialogState) },
                    colors = ButtonDefaults.buttonColors(containerColor = Color.LightGray, contentColor = Color.Black)
                ) {
                    Text("Cancel")
                }
            },
            title = { Text("Permission required") },
            text = { Text("You have permanently denied the location permission. Please go to settings to enable it.") }
        )
    }
}

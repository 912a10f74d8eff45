/*
 * Shows the view for the current status (content, spinner or error panel) and hides the view for
 * the previous status each time status is set. The views are looked up lazily on first use, and at
 * that point the content child is also moved into the content container. Spinner time is logged to
 * analytics when loading ends, and the error buttons call onRetry and onGoBack.
 */
package com.jalrono.sdk.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.annotation.VisibleForTesting
import com.jalrono.sdk.LayoutIds
import com.jalrono.sdk.SdkHolder
import com.jalrono.sdk.ViewIds
import com.jalrono.sdk.analytics.AnalyticsEvent

internal class LoadableViewContainer(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {

    var onRetry: (() -> Unit)? = null
    var onGoBack: (() -> Unit)? = null

    private var loadingStartTime: LoadingStartTime? = null
    var status: Status = ContentStatus
        set(value) {
            viewForStatus(field).visibility = View.GONE
            viewForStatus(value).visibility = View.VISIBLE

            // Only the first Loading in a run records a start, so a repeated Loading keeps the
            // earlier time and the logged span covers the whole run.
            if (value is Loading) {
                if (loadingStartTime == null) {
                    loadingStartTime = LoadingStartTime(value.startedAt)
                }
            } else {
                // report how long the spinner was shown once loading ends
                val start = loadingStartTime
                if (start != null) {
                    SdkHolder.getInstance().analyticsProvider.log(
                        AnalyticsEvent.create(action = "SpinnerTime", value = start.elapsedMs)
                    )
                    loadingStartTime = null
                }
            }
            // Assigned last because the hide step above must still read the previous status.
            field = value
        }

    init {
        View.inflate(context, LayoutIds.loadableContainer, this)
    }

    @VisibleForTesting
    internal val contentView by lazy {
        val webView = getChildAt(1)
        // A view can have only one parent, so it is detached here before the addView below, which
        // would otherwise throw.
        removeView(webView)
        webView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webView.visibility = View.VISIBLE
        findViewById<ViewGroup>(ViewIds.contentContainer).addView(webView)
        webView
    }

    @VisibleForTesting
    internal val loadingView by lazy {
        findViewById<ProgressBar>(ViewIds.loadingBar).apply {
            visibility = View.GONE
        }
    }

    @VisibleForTesting
    internal val errorView by lazy {
        findViewById<View>(ViewIds.errorContainer).apply {
            visibility = View.GONE
            // The listeners read onRetry and onGoBack at click time, so callbacks set later still
            // apply, and a null callback does nothing.
            findViewById<Button>(ViewIds.retryButton).setOnClickListener {
                onRetry?.invoke()
            }
            findViewById<Button>(ViewIds.goBackButton).setOnClickListener {
                onGoBack?.invoke()
            }
        }
    }

    private fun viewForStatus(status: Status): View = when (status) {
        is ContentStatus -> contentView
        is Failed -> errorView
        is Loading -> loadingView
    }
}

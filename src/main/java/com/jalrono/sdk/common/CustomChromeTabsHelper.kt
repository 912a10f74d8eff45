/*
 * Opens a URL in a Custom Tab whose toolbar takes the SDK theme's primary color, but only after
 * checking that an installed browser can serve Custom Tabs. The check lists the activities that
 * handle a browsable http view intent. It keeps only those whose package also resolves a service
 * for the Custom Tabs connection action. openUrl returns true only when launchUrl returns
 * normally. It logs and returns false when no such browser is found or the launch throws.
 */
package com.jalrono.sdk.common

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import com.jalrono.sdk.SdkHolder
import timber.log.Timber

internal class CustomChromeTabsHelper {

    private fun findCustomTabsBrowsers(context: Context): List<ResolveInfo> {
        val packageManager = context.packageManager
        val activities = packageManager.queryIntentActivities(
                Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .setData(Uri.fromParts("http", "", null)),
                0
        )
        val packagesSupportingCustomTabs: MutableList<ResolveInfo> = ArrayList()
        for (info in activities) {
            val serviceIntent = Intent()
            serviceIntent.action = ACTION_CUSTOM_TABS_CONNECTION
            serviceIntent.setPackage(info.activityInfo.packageName)
            // A non-null result means the package exposes a service for the connection action, so
            // packages that can only view http pages are left out.
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info)
            }
        }
        return packagesSupportingCustomTabs
    }

    private fun hasCustomTabsBrowser(context: Context): Boolean =
        findCustomTabsBrowsers(context).isNotEmpty()

    fun openUrl(context: Context, url: String): Boolean {
        // Set to true only after launchUrl returns, and stays false if it throws.
        var isSdkInitialized = false
        if (hasCustomTabsBrowser(context)) {

            val builder = CustomTabsIntent.Builder()
            // Reads the theme through SdkHolder, so the shared SDK instance must be obtainable
            // before a URL is opened.
            val actionColor = SdkHolder.getInstance().theme.primaryColor
            val colorParams = CustomTabColorSchemeParams.Builder().setToolbarColor(actionColor).build()
            builder.setDefaultColorSchemeParams(colorParams)

            val customTabsintent = builder.build()

            try {
                customTabsintent.launchUrl(context, Uri.parse(url))
                isSdkInitialized = true
            } catch (e: Exception) {
                Timber.e(e, "Unable to url with Custom Chrome Tabs")
            }
            return isSdkInitialized
        } else {
            Timber.w("Unable to url with Custom Chrome Tabs. No compatible Apps found")
            return false
        }
    }

    companion object {
        private const val ACTION_CUSTOM_TABS_CONNECTION =
                "android.support.customtabs.action.CustomTabsService"
    }
}

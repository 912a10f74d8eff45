/*
 * Handles a pending dynamic link: for a referral campaign it prepares an intent to the referral
 * landing page or the login screen, carrying the user, the origin and the inviter code, and starts
 * it only when the stored login status is "1". A null link does nothing.
 */
package com.zensavel.mobile.viewmodels

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.datamodel.MainActivityUiModel
import com.zensavel.mobile.fragments.ABLoginActivity
import com.zensavel.mobile.fragments.ABReferLandingPageActivity
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import java.net.MalformedURLException
import java.net.URL

internal class DynamicLinkCallback(
    private val uiModel: MainActivityUiModel,
    private val viewModel: MainViewModel,
    private val activity: ABMainActivity,
) : (PendingDynamicLinkData?) -> Unit {
    override fun invoke(dynamicLink: PendingDynamicLinkData?) {
        if (dynamicLink != null) {
            val deepLink: Uri? = dynamicLink.link
            val strDeepLink = Uri.parse(deepLink.toString())

            // A null link yields the string "null", which the URL constructor rejects, so url
            // stays null.
            var url: URL? = null
            try {
                url = URL(deepLink.toString())
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }
            // A path such as "/a/b" becomes "ab"; path is null when the URL failed to parse.
            val path = url?.path?.replace("/", "")
            val utmCampaign = strDeepLink.getQueryParameter("utm_campaign")
            val refCode = strDeepLink.getQueryParameter("refCode")

            // Either campaign name matches ignoring case, for example "REFERRAL"; a missing or
            // empty campaign skips the rest.
            if (utmCampaign != null && !TextUtils.isEmpty(utmCampaign) && (utmCampaign.equals("Referral", true) || utmCampaign.equals("refer-a-friend", true))) {
                val bundle = Bundle()
                // uiModel.user and uiModel.refCode are updated here even when the intent is never
                // started below.
                uiModel.user = viewModel.repository.getLoggedInUser()
                // A logged-in user goes to the referral landing page, anyone else to login.
                val intent = if (uiModel.user != null) {
                    Intent(activity, ABReferLandingPageActivity::class.java)
                } else {
                    Intent(activity, ABLoginActivity::class.java)
                }
                bundle.putSerializable("user", uiModel.user)
                bundle.putString("Origin", "shortLink")
                // A missing refCode is stored and passed on as an empty string.
                uiModel.refCode = refCode ?: ""
                bundle.putString("invitedBy", uiModel.refCode)
                intent.putExtras(bundle)
                val loginStatus = viewModel.repository.getLoginStatus()
                // A null status, or any value other than "1" (compared ignoring case), leaves the
                // prepared intent unused.
                if (loginStatus != null && loginStatus.equals("1", true)) {
                    activity.startActivity(intent)
                }
            }
        }
    }
}

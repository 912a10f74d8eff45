/*
 * Opens a login bottom sheet as soon as the activity starts, with window animations turned off. If
 * the login finishes with a flight request, it asks for a "JALRONO"-scoped authorization and
 * returns the result to the caller. onCreate saves the starting tab and login settings in
 * AppPreferences and shows the sheet. onLoginFinished starts the authentication, and its
 * callbacks, onSuccess or onFailure5, close the activity. selectedTab carries the tab from the
 * launching intent into the result intent.
 */
package com.zensavel.mobile

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.utils.AppPreferences
import java.util.HashMap

class JalronoLoginActivity : BaseActivity(), FareAdapter, ABApiClient.FlightAuthCallback
{
    // Stays -1 when the intent has no "fromTab" extra or its value can't be parsed, and that -1 is
    // then sent back in the result.
    private var selectedTab = -1

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Together with setWindowAnimations(0) below, this removes the enter animation.
        overridePendingTransition(0, 0)

        try
        {
            if (getIntent() != null)
            {
                if (getIntent().getExtras()?.get("fromTab") != null)
                {
                    // Going through toString accepts the extra whether it was stored as a number
                    // or as text. A non-numeric value throws NumberFormatException, which is
                    // caught below, so selectedTab stays -1 and the preference is not set.
                    selectedTab = Integer.parseInt(getIntent().getExtras()?.get("fromTab").toString())
                    AppPreferences.getInstance().setFromJalronoLoginActivityTab(selectedTab)
                }
            }
        }
        catch (e:Exception)
        {
            e.printStackTrace();
        }

        try
        {
            window.setWindowAnimations(0)
            AppPreferences.getInstance().setShowReferLink(true)
            AppPreferences.getInstance().setLoginOrigin("jalrono")
            AppPreferences.getInstance().setLoginSheetType("auto_expose")
            val loginSheet = ABBottomSheetLoginFragment()
            loginSheet.show(
                supportFragmentManager, "Login"
            )

            // Track the sheet being closed
            loginSheet.setOnCloseListener {
                val params = HashMap<String?, Any?>()
                AppPreferences.getInstance().trackEvent("login_sheet_close", params)
            }


            val params = HashMap<String?, Any?>()
            AppPreferences.getInstance().trackEvent("login_sheet_exp", params)
        }
        catch (e:Exception)
        {
            e.printStackTrace();
        }


    }

    // Finishes without calling setResult, so the caller gets RESULT_CANCELED and no extras.
    override fun onFailure5(message: String)
    {
        hideProgressDialog()
        finish()
    }

    override fun onSuccess(response: ABFlightAuthenticationRequest?)
    {
        hideProgressDialog()

        try
        {
            // The stored key is overwritten only when the status equals "Success", ignoring case,
            // and a code is present. Otherwise the key already in AppPreferences is returned
            // unchanged, and it may be null.
            if (response != null && response.getStatus() != null && !TextUtils.isEmpty(response.getStatus()))
            {
                if (response.getStatus().equals("Success", ignoreCase = true))
                {
                    if (response.getAuthorization_code() != null)
                    {
                        AppPreferences.getInstance().jalronoAuthKey = response.getAuthorization_code()
                    }
                }
            }
            val returnIntent = Intent()
            val bundle = Bundle()
            bundle.putSerializable("user", AppPreferences.getInstance().user)
            returnIntent.putExtra("fromTab", selectedTab)
            returnIntent.putExtra("JalronoAuthKey", AppPreferences.getInstance().jalronoAuthKey)
            returnIntent.putExtras(bundle)

            // Result 1001 is set whatever the auth outcome, so callers must inspect "JalronoAuthKey"
            // rather than the result code.
            setResult(1001, returnIntent)
            finish()

        }
        catch (e:Exception)
        {
            e.printStackTrace();
        }

    }

    override fun onLoginFinished(isFlightReq: Boolean)
    {
        // A login that isn't a flight request closes the activity without setting a result.
        if (isFlightReq)
        {
            try
            {
                val authRequest: ABFlightAuthenticationRequest = ABFlightAuthenticationRequest()
                authRequest.setScope("JALRONO")
                authRequest.setPrd("ANDR")

                // Passing this activity as the callback sends the outcome to onSuccess or
                // onFailure5.
                ABApiClient.getInstance().authenticateFlight(authRequest, this)
            }
            catch (e: Exception)
            {
                e.printStackTrace()
                // If building or sending the request throws, the activity closes without setting a
                // result.
                finish()
            }
        }
        else
            finish()
    }

}

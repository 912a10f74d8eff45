package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.utils.AppPreferences

/**
 * The wallet tab of a signed-in user: its balance from the backend, above its pages. Its pages (the transfer form) are kept by viewPagerAdapter,
 * which tells which page is showing; a "redeemTransferAction" argument names the action the page
 * was opened for. Leaving the tab is tracked with trackLeftEvent.
 */
class ABAbhiCashDetailFragment : Fragment() {

    /** The wallet's pages and the one showing. */
    class WalletPagerAdapter {
        val pages: List<Fragment> = listOf(ABLatestTransactionFragment())
        var currentPosition = 0

        fun getCurrentFragment(): Fragment = pages[currentPosition]
    }

    val viewPagerAdapter = WalletPagerAdapter()

    /** The wallet balance line above the pages. */
    var balanceText: TextView? = null

    /** The id of the pages container, kept across recreation so restored pages find it. */
    private var pagesId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        pagesId = savedInstanceState?.getInt("pagesId") ?: 0
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("pagesId", pagesId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val wallet = LinearLayout(inflater.context)
        wallet.orientation = LinearLayout.VERTICAL
        balanceText = TextView(inflater.context).also { wallet.addView(it) }
        val frame = FrameLayout(inflater.context)
        if (pagesId == 0) pagesId = View.generateViewId()
        frame.id = pagesId
        wallet.addView(frame)
        return wallet
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pages = (view as ViewGroup).getChildAt(1)
        val page = viewPagerAdapter.getCurrentFragment()
        if (!page.isAdded) {
            childFragmentManager.beginTransaction().replace(pages.id, page).commit()
        }
        showBalance()
    }

    /** The signed-in user's wallet balance from the backend. */
    fun showBalance() {
        ABApiClient.getInstance().getWalletBalance(ABRequest(), object : ABApiClient.LoginPasswordListener {
            override fun onSuccess(response: ABLoginResponse?) {
                if (response?.wallet_balance != null) balanceText?.post { balanceText?.text = "Balance ₹${response.wallet_balance}" }
            }

            override fun onFailure55(message: String?) {
                balanceText?.post { balanceText?.text = message }
            }
        })
    }

    fun trackLeftEvent() {
        val params = HashMap<String, Any>()
        arguments?.getString("redeemTransferAction")?.let { params["action"] = it }
        AppPreferences.getInstance().trackEvent("abhicash_left", params)
    }
}

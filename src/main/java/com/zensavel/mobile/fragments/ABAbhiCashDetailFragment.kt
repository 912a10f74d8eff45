package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.zensavel.mobile.utils.AppPreferences

/**
 * The wallet tab of a signed-in user. Its pages (the transfer form) are kept by viewPagerAdapter,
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context)
        frame.id = View.generateViewId()
        return frame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val page = viewPagerAdapter.getCurrentFragment()
        if (!page.isAdded) {
            childFragmentManager.beginTransaction().replace(view.id, page).commit()
        }
    }

    fun trackLeftEvent() {
        val params = HashMap<String, Any>()
        arguments?.getString("redeemTransferAction")?.let { params["action"] = it }
        AppPreferences.getInstance().trackEvent("abhicash_left", params)
    }
}

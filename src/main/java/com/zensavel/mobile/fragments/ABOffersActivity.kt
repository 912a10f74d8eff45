/*
 * Wires three ABOffersViewModel streams to the views: offers replace the list's adapter,
 * categories fill a horizontal chip row, and a message shows the failure layout. Only loadOffers
 * starts a fetch, called from onCreate and from the retry button. It hides the failure layout and
 * shows progress, and whichever of the offers or the message arrives hides the progress again. A
 * chip tap comes back through onOfferSelected and filters the adapter the list holds at that
 * moment.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.ABGlobalOffersAdapter
import com.zensavel.mobile.adapter.OfferCategoryAdapter
import com.zensavel.mobile.datamodel.OfferCategoryModel
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABOffersViewModel
import com.app.abhibus.R

/**
 * The bus offers screen (the home page's offers button): the offers loaded by ABOffersViewModel (saved
 * offers when offline) in a list that a category chip filters; a tapped offer opens its description.
 * When nothing can be loaded the message shows with a retry button.
 */
class ABOffersActivity : BaseActivity(), OfferCategoryAdapter.OnOfferSelectedListener {

    private lateinit var viewModel: ABOffersViewModel
    /**
     * Null until the first offers arrive, so a chip tap before then filters nothing.
     */
    private var offersAdapter: ABGlobalOffersAdapter? = null
    private lateinit var offersListView: ListView
    private lateinit var categoryRecycler: RecyclerView
    private lateinit var failureLayout: View
    private lateinit var failureTitle: ABCustomTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.offers_layout)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = AppPreferences.getInstance().getRobotoRegularSpan(getString(R.string.offers_title))
        AppPreferences.getInstance().trackScreenView("Offers")

        offersListView = findViewById(R.id.offersListView)
        categoryRecycler = findViewById(R.id.offer_filter_tabs)
        categoryRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        failureLayout = findViewById(R.id.offersFailureLayout)
        failureTitle = findViewById(R.id.failureTitleTextView)
        findViewById<Button>(R.id.retryOffersButton).setOnClickListener { loadOffers() }

        // Scoped to the activity, so it outlives a rotation. Its LiveData then hand the last
        // offers or message to the new observers, while loadOffers below starts another fetch.
        viewModel = ViewModelProvider(this)[ABOffersViewModel::class.java]
        viewModel.notifications.observe(this) { offers ->
            hideProgressDialog()
            failureLayout.visibility = View.GONE
            // A new adapter is made on each delivery, so a category chosen earlier no longer
            // filters the list.
            offersAdapter = ABGlobalOffersAdapter(this, offers, "0")
            offersListView.adapter = offersAdapter
        }
        viewModel.offerCategories.observe(this) { categories ->
            categoryRecycler.adapter = OfferCategoryAdapter(this, categories ?: emptyList(), this)
        }
        // The list's adapter is left as it was; only the failure layout and its message change.
        viewModel.getMessage.observe(this) { message ->
            hideProgressDialog()
            failureTitle.text = message
            failureLayout.visibility = View.VISIBLE
        }
        loadOffers()
    }

    private fun loadOffers() {
        failureLayout.visibility = View.GONE
        showProgressDialog()
        viewModel.getOffers()
    }

    /**
     * The position is not used; only the tapped category's offerId goes to the adapter.
     */
    override fun onOfferSelected(offer: OfferCategoryModel, position: Int) {
        offersAdapter?.filterByCategory(offer.offerId)
    }

    /**
     * The toolbar's home arrow closes the screen; other items go to BaseActivity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

/*
 * Shows an empty saved-cards screen with a grey back arrow and a styled title, and reads an
 * "is_deleted" flag from the launching intent. The toolbar home arrow and the system back button
 * share one exit path through onBackPressed. The action button closes this screen and opens
 * ABMainActivity with a "bookNow" extra.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.CoordinatorToolbarBinding
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class ABSavedCardsEmptyFragment : BaseActivity() {

    private lateinit var dataBinding: CoordinatorToolbarBinding
    /**
     * Starts false and keeps that value unless the launching intent has extras containing
     * "is_deleted"; onBackPressed copies it into the intent it builds.
     */
    private var deleted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.fragment_savedcards_empty)

        val prefs = AppPreferences.getInstance()
        setSupportActionBar(dataBinding.toolbar)

        // The !! relies on setSupportActionBar above having run; calling this before it would
        // throw.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Tint the back arrow grey
        val upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material)
        if (upArrow != null) {
            val tint = ContextCompat.getColor(this, R.color.grey1)
            DrawableCompat.setTint(upArrow, tint)
            supportActionBar?.setHomeAsUpIndicator(upArrow)
        }

        supportActionBar!!.setTitle(prefs.getRobotoRegularSpan("Your Saved Cards"))

        deleted = false
        // With no extras the flag stays false, and a missing key also falls back to the current
        // false.
        if (intent.getExtras() != null)
            deleted = intent.getBooleanExtra("is_deleted", deleted)

        dataBinding.titleText.typeface = prefs.getRegularFont()
        dataBinding.actionButton.setOnClickListener { goToBookNow() }
    }

    override fun onBackPressed() {
        prepareBackNavigation()
        val returnIntent = Intent()
        returnIntent.putExtra("is_deleted", deleted)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()
        // The home arrow runs the same back path as the system button, then still returns the
        // superclass result.
        if (id == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    private fun goToBookNow() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing ABMainActivity to the front and removes
        // activities above it in the task.
        finish()
        val mainActIntent = Intent(this, ABMainActivity::class.java)
        mainActIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mainActIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mainActIntent.putExtra("bookNow", true)
        startActivity(mainActIntent)
    }

}

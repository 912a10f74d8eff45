package com.zensavel.mobile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.view.screens.SearchScreen

/**
 * Wrapper Activity for the Compose Search Screen.
 * It hosts the SearchScreen Composable and handles returning results.
 */
class ABSourceDestinationSelectionActivity : ComponentActivity() {

    private var typeBundle: Bundle? = null
    private var type: String? = null
    private var searchData: ABSearchData = ABSearchData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Extract data passed from the calling Fragment/Activity
        typeBundle = intent.getBundleExtra("typeBundle")
        // Callers must pass a typeBundle extra. Without it, type stays null and type!! below
        // throws.
        type = typeBundle?.getString("type", "")
        // Callers must also pass searchData, because this cast throws when the extra is missing.
        searchData = intent.getSerializableExtra("searchData") as ABSearchData

        setContent {
            // Entry point for the Compose UI
            SearchScreen(
                type = type!!,
                onSendResult = { result -> returnSearchData(result) },
                searchData = searchData
            )
        }
    }

    /**
     * Sets the result intent and finishes the Activity, returning data to the caller.
     */
    private fun returnSearchData(searchData: ABSearchData) {
        // The result uses the same searchData key that onCreate reads, so the caller reads it back
        // under that key.
        val returnIntent = Intent().apply {
            putExtra("searchData", searchData)
        }
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }
}

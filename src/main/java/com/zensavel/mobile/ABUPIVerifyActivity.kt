/*
 * Screen where the user enters a UPI id, which is checked and then saved through UpiViewModel
 * before the id is handed back to the calling screen. A submit click runs verifyUpiId, which
 * validates the text and calls verifyUpi. The verifyResult observer then calls saveUpi with the
 * returned customer name. The saveResult observer stores the id on the cached user, sets the
 * result and finishes. The fields upiId and customerName carry state between these steps, so the
 * save step depends on a prior successful verify.
 */
package com.zensavel.mobile

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.databinding.UpiVerifyLayoutBinding
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABUPIDetails
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.UpiViewModel
import com.app.abhibus.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class ABUPIVerifyActivity : BaseActivity() {
    private lateinit var binding: UpiVerifyLayoutBinding
    private var upiBundle: Bundle? = null
    private lateinit var viewModel: UpiViewModel
    /**
     * Overwritten on every submit; the save observer reads it for the result extras and the cached
     * user, so it holds whatever text was submitted last.
     */
    private var upiId: String? = null
    /**
     * Filled only from a successful verify response and null before that; it is passed to saveUpi
     * and returned as the UPIName extra.
     */
    private var customerName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UpiVerifyLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[UpiViewModel::class.java]
        // Setting the lifecycle owner lets LiveData bound in the layout update the views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "UPI Payment/Instant Refund"
        val upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp)
        if (upArrow != null) {
            DrawableCompat.setTint(upArrow, ContextCompat.getColor(this, R.color.grey1))
            supportActionBar?.setHomeAsUpIndicator(upArrow)
        }
        // The bundle is optional; without the UPIBundle extra, setUpiDetails is never called.
        upiBundle = intent.getBundleExtra("UPIBundle")
        if (upiBundle != null) {
            val upiDetails = upiBundle!!.getSerializable("UPIDetails") as ABUPIDetails
            viewModel.setUpiDetails(upiDetails)
        }
        binding.submitTextView.setOnClickListener { v: View? -> verifyUpiId() }
        binding.toolbar.setNavigationOnClickListener { v: View? -> onBackPressed() }

        // After a successful verification, the UPI id is saved under the returned customer name
        viewModel.verifyResult.observe(this, Observer<ApiResult<ABLoginResponse?>> { result ->
            if (result is ApiResult.Loading) {
                lifecycleScope.launch(Dispatchers.Main) { showLoader() }
            } else if (result is ApiResult.Success) {
                lifecycleScope.launch(Dispatchers.Main) { hideLoader() }
                val response = (result as ApiResult.Success<ABLoginResponse?>).data
                // The status is compared ignoring case, so "SUCCESS" also passes; a null response
                // or any other status falls through to the alert branch.
                if (response != null && response.status.equals("success", ignoreCase = true)) {
                    customerName = response.customerName
                    if (AppPreferences.getInstance().isWifiOrMobileConnected) {
                        viewModel.saveUpi(upiId, customerName)
                    } else {
                        AppPreferences.getInstance().showAlert(this, getString(R.string.no_internet_connection))
                    }
                } else {
                    hideLoader()
                    // The alert text is chosen in order: message first, then result, then the
                    // generic string. For example, a null message with a non-null result shows the
                    // result.
                    if (response != null && response.message != null) {
                        AppPreferences.getInstance().showAlert(this, response.message)
                    } else if (response != null && response.result != null) {
                        AppPreferences.getInstance().showAlert(this, response.result)
                    } else {
                        AppPreferences.getInstance().showAlert(this, getString(R.string.something_went_wrong))
                    }
                }
            } else if (result is ApiResult.Failure) {
                lifecycleScope.launch(Dispatchers.Main) { hideLoader() }
                val ex = (result as ApiResult.Failure).message
                AppPreferences.getInstance().showAlert(this, ex)
            }
        })

        // This observer reacts to saveUpi, which is called only from the verify observer above.
        viewModel.saveResult.observe(this, Observer<ApiResult<ABLoginResponse?>> { result ->
            if (result is ApiResult.Loading) {
                lifecycleScope.launch(Dispatchers.Main) { showLoader() }
            } else if (result is ApiResult.Success) {
                lifecycleScope.launch(Dispatchers.Main) { hideLoader() }
                val response = (result as ApiResult.Success<ABLoginResponse?>).data
                if (response != null && response.status.equals("success", ignoreCase = true)) {
                    val intent = Intent()
                    if (response.message != null) {
                        intent.putExtra("UPISaveMessage", response.message)
                    }
                    intent.putExtra("UPIName", customerName)
                    intent.putExtra("UPIId", upiId)
                    // When a cached user exists, it gets the new UPI id and is written back so
                    // later reads of AppPreferences see it; a null user is written back unchanged.
                    val user = AppPreferences.getInstance().user
                    if (user != null) {
                        user.upiId = upiId
                    }
                    AppPreferences.getInstance().user = user
                    // The caller receives result code 577 with the UPIName and UPIId extras, plus
                    // UPISaveMessage only when the server sent a message.
                    setResult(577, intent)
                    finish()
                } else {
                    hideLoader()
                    if (response != null && response.message != null) {
                        AppPreferences.getInstance().showAlert(this, response.message)
                    } else if (response != null && response.result != null) {
                        AppPreferences.getInstance().showAlert(this, response.result)
                    } else {
                        AppPreferences.getInstance().showAlert(this, getString(R.string.something_went_wrong))
                    }
                }
            } else if (result is ApiResult.Failure) {
                lifecycleScope.launch(Dispatchers.Main) { hideLoader() }
                val ex = (result as ApiResult.Failure).message
                AppPreferences.getInstance().showAlert(this, ex)
            }
        })
    }

    /**
     * Copies the field into upiId, then takes one of three paths. Empty text shows the empty error
     * and removes the field's drawables. Text that passes isValidEmailSimple clears the error,
     * hides the keyboard and starts verification only when a connection is present. Any other text
     * shows the invalid error.
     */
    private fun verifyUpiId() {
        upiId = binding.passwordEditText.text.toString()
        // Comparing with an empty string is only an emptiness test, so text made of spaces is not
        // caught here and goes on to the format check.
        if (upiId.equals("", ignoreCase = true)) {
            binding.passwordEditText.error = getString(R.string.upi_empty_validation)
            binding.passwordEditText.requestFocus()
            binding.passwordEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            return
        } else if (AppPreferences.getInstance().isValidEmailSimple(binding.passwordEditText.text.toString())) {
            binding.passwordEditText.error = null
            binding.passwordEditText.clearFocus()
            AppPreferences.getInstance().hideKeyboard(this)
            if (AppPreferences.getInstance().isWifiOrMobileConnected) {
                viewModel.verifyUpi(upiId)
            } else {
                AppPreferences.getInstance().showAlert(this, getString(R.string.no_internet_connection))
            }
        } else {
            binding.passwordEditText.error = getString(R.string.upi_invalid_validation)
            binding.passwordEditText.requestFocus()
        }
    }
}

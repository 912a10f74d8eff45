package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.app.abhibus.R
import com.zensavel.mobile.ABUPIVerifyActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ABProfileDetailFragmentViewModel
import com.zensavel.mobile.viewmodels.DeleteViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The signed-in user's profile (the menu's account entry): the profile from the backend (the saved account
 * when offline), edited and saved through ABProfileDetailFragmentViewModel. Each call's state drives the
 * progress through the ObserverBranch steps: Loading shows it, success and failure hide it
 * (branch 3 profile, 4 profile update, 5 email login, 6 mobile login). Delete account goes through
 * DeleteViewModel; logout through the view model's logout. The UPI row opens ABUPIVerifyActivity, whose 577
 * result (the saved id and name) shows there.
 */
class ABProfileDetailFragment : BaseActivity() {

    private lateinit var viewModel: ABProfileDetailFragmentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_abprofile_detail)
        viewModel = ViewModelProvider(this).get(ABProfileDetailFragmentViewModel::class.java)
        val name = findViewById<EditText>(R.id.profileNameEdit)
        val email = findViewById<EditText>(R.id.profileEmailEdit)
        val mobile = findViewById<EditText>(R.id.profileMobileEdit)
        val dob = findViewById<EditText>(R.id.profileDobEdit)
        val male = findViewById<CheckBox>(R.id.profileMaleCheck)

        viewModel.nameLiveData.observe(this) { if (name.text.toString() != it) name.setText(it) }
        viewModel.emailLiveData.observe(this) { if (email.text.toString() != it) email.setText(it) }
        viewModel.mobileLiveData.observe(this) { if (mobile.text.toString() != it) mobile.setText(it) }
        viewModel.dobLiveData.observe(this) { if (dob.text.toString() != it) dob.setText(it) }
        viewModel.genderLiveData.observe(this) { male.isChecked = it == true }
        viewModel.primeExpiryTextView.observe(this) { findViewById<TextView>(R.id.profilePrimeText).text = it }
        viewModel.upiIdLiveData.observe(this) { findViewById<TextView>(R.id.profileUpiIdText).text = it }
        viewModel.upiNameLiveData.observe(this) { findViewById<TextView>(R.id.profileUpiNameText).text = it }
        // The UPI screen verifies and saves an id and answers 577 with it (onActivityResult)
        findViewById<TextView>(R.id.profileUpiButton).setOnClickListener {
            startActivityForResult(Intent(this, ABUPIVerifyActivity::class.java), 577)
        }

        observeBranch(viewModel.profileResultLiveDataView, ObserverBranch3FirstCoroutine(this)::invoke,
            ObserverBranch3SecondCoroutine(this)::invoke, ObserverBranch3ThirdCoroutine(this)::invoke)
        observeBranch(viewModel.updateProfileResultLiveData, ObserverBranch4FirstCoroutine(this)::invoke,
            ObserverBranch4SecondCoroutine(this)::invoke, ObserverBranch4ThirdCoroutine(this)::invoke) { message ->
            Toast.makeText(this, message ?: "Profile updated", Toast.LENGTH_SHORT).show()
        }
        observeBranch(viewModel.loginResultLiveData, ObserverBranch5FirstCoroutine(this)::invoke,
            ObserverBranch5SecondCoroutine(this)::invoke, ObserverBranch5ThirdCoroutine(this)::invoke)
        observeBranch(viewModel.mobileLoginResultLiveData, ObserverBranch6FirstCoroutine(this)::invoke,
            ObserverBranch6SecondCoroutine(this)::invoke, ObserverBranch6ThirdCoroutine(this)::invoke)

        findViewById<TextView>(R.id.profileSaveButton).setOnClickListener {
            viewModel.nameLiveData.value = name.text.toString()
            viewModel.emailLiveData.value = email.text.toString()
            viewModel.mobileLiveData.value = mobile.text.toString()
            viewModel.dobLiveData.value = dob.text.toString()
            viewModel.genderLiveData.value = male.isChecked
            viewModel.profileUpdatingFlag.value = true
            viewModel.submitProfileUpdate()
        }

        // Deleting the account (DeleteViewModel): its answer's message is shown
        val deleteViewModel = ViewModelProvider(this).get(DeleteViewModel::class.java)
        findViewById<TextView>(R.id.deleteAccountButton).setOnClickListener { deleteViewModel.deleteAccount() }
        lifecycleScope.launch {
            deleteViewModel.loadingStateFlow.collect { loading -> if (loading) showProgress() else hideProgress() }
        }
        lifecycleScope.launch {
            deleteViewModel.messageStateFlow.collect { message ->
                if (message.isNotEmpty()) Toast.makeText(this@ABProfileDetailFragment, message, Toast.LENGTH_SHORT).show()
            }
        }

        // Logout: the server ends the session, the view model resets the session settings (on success
        // or failure alike), and the user's data goes from this device (as the web pages' logout does); the screen closes.
        findViewById<TextView>(R.id.logoutButton).setOnClickListener { viewModel.logout(ABBaseModel()) }
        viewModel.logoutResultLiveData.observe(this) { result ->
            if (result is ApiResult.Success || result is ApiResult.Failure) {
                AppPreferences.getInstance().clearUserData(this)
                finish()
            }
        }

        val request = ABRequest()
        request.key = AppPreferences.getInstance().getUser()?.key
        request.method = "profile"
        viewModel.fetchProfile(request)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 577 && data != null) viewModel.setUpiDetails(data.getStringExtra("UPIId"), data.getStringExtra("UPIName"))
    }

    /** Loading -> first step, Success -> second, Failure -> third (and its message shown). */
    private fun <T> observeBranch(
        data: LiveData<ApiResult<T>?>,
        first: suspend (CoroutineScope) -> Unit,
        second: suspend (CoroutineScope) -> Unit,
        third: suspend (CoroutineScope) -> Unit,
        onSuccess: ((String?) -> Unit)? = null
    ) {
        data.observe(this) { result ->
            lifecycleScope.launch {
                when (result) {
                    is ApiResult.Loading -> first(this)
                    is ApiResult.Success -> {
                        second(this)
                        onSuccess?.invoke(null)
                    }
                    is ApiResult.Failure -> {
                        third(this)
                        Toast.makeText(this@ABProfileDetailFragment, result.message, Toast.LENGTH_SHORT).show()
                    }
                    null -> {}
                }
            }
        }
    }
}

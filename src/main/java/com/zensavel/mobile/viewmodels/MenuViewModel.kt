package com.zensavel.mobile.viewmodels

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.clevertap.android.sdk.CTInboxStyleConfig
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.AppPreferences
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * State of the menu tab (ABMenuFragment): the stored preferences and user, the signed-in state of the
 * account entry, the month line and the notification inbox style.
 */
class MenuViewModel : ViewModel() {

    private val loggedIn = MutableLiveData<Boolean>()
    private val monthRunText = MutableLiveData<String>()

    fun getPreferences(): AppPreferences = AppPreferences.getInstance()

    fun getUser(): User? = getPreferences().user

    fun isLoggedIn(): LiveData<Boolean> = loggedIn

    fun getMonthRunText(): LiveData<String> = monthRunText

    /** Re-reads the signed-in user, e.g. after the login sheet closed or the tab came back. */
    fun refreshMenu() {
        loggedIn.value = getUser() != null
    }

    /** The month of [calendar] by name, e.g. "December". */
    fun getMonthText(calendar: Calendar): String =
        SimpleDateFormat("MMMM", Locale.ENGLISH).format(calendar.time)

    /** The month line, e.g. "December 2026". */
    fun updateMonthRunText(calendar: Calendar, monthText: String, initialFlags: ABInitialFlagsModel?) {
        monthRunText.value = "$monthText ${calendar.get(Calendar.YEAR)}"
    }

    fun sendGameEvent(eventName: String) {
        val params = HashMap<String, Any>()
        params["source"] = "menu"
        getPreferences().trackEvent(eventName, params)
    }

    /** The app inbox shows one tab per notification tag stored from the initial flags. */
    fun getInboxStyleConfig(): CTInboxStyleConfig {
        val config = CTInboxStyleConfig()
        config.navBarTitle = "Notifications"
        val tags = getPreferences().notificationTags
        if (!tags.isNullOrEmpty()) {
            config.tabs = ArrayList(tags.take(2))
        }
        return config
    }

    companion object {
        /** Loads an image URL into a bound ImageView, showing the placeholder until it arrives. */
        @BindingAdapter(value = ["imageUrl", "placeholder"], requireAll = false)
        @JvmStatic
        fun bindImageUrl(view: ImageView, url: String?, placeholder: Drawable?) {
            if (url.isNullOrEmpty()) {
                view.setImageDrawable(placeholder)
                return
            }
            val request = Picasso.get().load(url)
            if (placeholder != null) request.placeholder(placeholder)
            request.into(view)
        }
    }
}

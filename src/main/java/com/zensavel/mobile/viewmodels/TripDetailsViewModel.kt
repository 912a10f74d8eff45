package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse
import com.zensavel.mobile.datamodel.CancelTicketResponse
import com.zensavel.mobile.datamodel.FrequentlyAskedQuestions

/**
 * Trip details screen state. Holds what AppPreferences' copy-RRN popup calls: copying a text to the
 * clipboard and telling the user so.
 */
class TripDetailsViewModel(application: Application) : AndroidViewModel(application) {

    // What the trip details screen's binding (TicketDetailsBindingImpl) shows: the message typed in
    // (two-way), the cancel result, FAQs, TTD slot info, and the flags that show or hide its sections.
    val titleLiveData = MutableLiveData<String>()
    val cancelResultLiveData = MutableLiveData<CancelTicketResponse>()
    val faqList = MutableLiveData<List<FrequentlyAskedQuestions>>()
    val slotInfo = MutableLiveData<ABTTDSlotInfoResponse>()
    val switchFlag = MutableLiveData<Boolean>()
    val cancelFlag = MutableLiveData<Boolean>()
    val policyFlag = MutableLiveData<Boolean>()
    val rescheduleFlag = MutableLiveData<Boolean>()
    val refundFlag = MutableLiveData<Boolean>()
    val fareFlag = MutableLiveData<Boolean>()
    val helplineFlag = MutableLiveData<Boolean>()
    val loadingFlag = MutableLiveData<Boolean>()
    val resendFlag = MutableLiveData<Boolean>()

    fun copyToClipboard(text: String?, message: String?) {
        val context = getApplication<Application>()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
        if (!message.isNullOrEmpty()) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

/*
 * Shows a list of bus crew contacts, where each row offers a call button and a copy button when
 * the contact has a number. onBindViewHolder gives the item to the data-bound row, hides the
 * divider on the last row and wires up both buttons. Each click handler first logs an event
 * through the hosting activity and then dials the number or copies it. Both handlers cast mContext
 * to ABTripDetailsActivity, so the adapter works only when that activity is its context.
 */
package com.zensavel.mobile.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.databinding.RowBusCrewBinding
import com.zensavel.mobile.datamodel.BusContactDetails
import com.zensavel.mobile.fragments.ABTripDetailsActivity

class BusCrewAdapter(private val mContext: Context,
                        private val busCrewList: ArrayList<BusContactDetails>
) :
        RecyclerView.Adapter<BusCrewAdapter.BusCrewViewHolder>() {

    /**
     * Holds only the row most recently inflated by onCreateViewHolder and is overwritten on each
     * inflation; binding always goes through each holder's own binding.
     */
    lateinit var binding: RowBusCrewBinding

    /**
     * This handler runs only when the copy button is visible, which onBindViewHolder allows only
     * for a non-empty number, so the !! on contactNumber holds on this path.
     */
    private fun onCopyClick(busCrewItem: BusContactDetails, it: View) {
        (mContext as ABTripDetailsActivity).trackEvent("booking_details_page",busCrewItem.contactNumber!!,"copy")
        copyToClipboard(busCrewItem.contactNumber)
    }

    private fun onCallClick(busCrewItem: BusContactDetails, it: View) {
        (mContext as ABTripDetailsActivity).trackEvent("booking_details_page",busCrewItem.contactNumber!!,"call")
        (mContext as ABTripDetailsActivity).dialNumber(busCrewItem.contactNumber)
    }

    /**
     * Null or empty text does nothing and shows no toast; any other text is trimmed, placed on the
     * clipboard and confirmed with a toast.
     */
    fun copyToClipboard(text: String?) {
        if (text != null && text.isNotEmpty()) {
            val clipboard: ClipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

            // Trim leading and trailing whitespace/control characters
            var startPos = 0
            var endPos = text.length - 1
            var firstPosFound = false
            // The scan has two phases: first startPos moves past leading blanks, then endPos moves
            // back over trailing blanks. For "  98 \n", startPos stops at 2 on '9' and endPos goes
            // from 5 to 3 on '8', so "98" is copied. If every character is blank, startPos ends at
            // length and an empty string is copied, with the toast still shown.
            while (startPos <= endPos) {
                val curChar = text[if (!firstPosFound) startPos else endPos]
                // Counts as blank any character whose code is at most that of a space, which
                // covers the space itself and the ASCII control characters such as tab and
                // newline.
                val isSpaceChar = curChar.compareTo(' ') <= 0

                if (!firstPosFound) {
                    if (!isSpaceChar) {
                        firstPosFound = true
                    } else {
                        startPos++
                    }
                } else {
                    if (!isSpaceChar) {
                        break
                    } else {
                        endPos--
                    }
                }
            }
            text.subSequence(startPos, endPos + 1).toString().let {
                clipboard.setPrimaryClip(ClipData.newPlainText("Text Label", it))
            }

            Toast.makeText(mContext.applicationContext, "Driver's phone number copied, you can paste on the dial pad to call.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun getItemCount(): Int {
        return busCrewList.size
    }

    override fun onBindViewHolder(holder: BusCrewViewHolder, i: Int) {
        val busCrewItem: BusContactDetails = busCrewList[i]
        holder.bind(busCrewItem)
        // Both branches set the divider's visibility because holders are reused, and a holder that
        // was once last would otherwise keep its divider hidden.
        if (i == busCrewList.size - 1) {
            holder.binding.dividerView.visibility = View.GONE
        }else{
            holder.binding.dividerView.visibility = View.VISIBLE
        }

        // Call and copy are shown only for a non-empty number; this is what keeps the click
        // handlers away from a null number.
        if (busCrewItem.contactNumber != null && busCrewItem.contactNumber.isNotEmpty()) {
            holder.binding.callView.visibility = View.VISIBLE
            holder.binding.copyView.visibility = View.VISIBLE
        } else {
            holder.binding.callView.visibility = View.GONE
            holder.binding.copyView.visibility = View.GONE
        }

        // The listeners are set again on every bind, so each closure refers to the item now shown
        // and not to one bound earlier.
        holder.binding.copyView.setOnClickListener { onCopyClick(busCrewItem, it) }
        holder.binding.callView.setOnClickListener { onCallClick(busCrewItem, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusCrewViewHolder {
        binding = RowBusCrewBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        return BusCrewViewHolder(binding)
    }

    /**
     * Keeps the generated binding, and bind sets the row's data variable, from which the layout
     * fills its own views.
     */
    class BusCrewViewHolder constructor(val binding: RowBusCrewBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(busCrewItem: BusContactDetails) {
            binding.setBusCrewItem(busCrewItem)
        }
    }
}

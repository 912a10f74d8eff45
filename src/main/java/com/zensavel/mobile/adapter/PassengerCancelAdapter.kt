/*
 * Lists a trip's passengers in a RecyclerView for cancellation. Each row pairs a TripPassengers
 * entry with an optional ABCancelPassengerDetails entry, which carries the selection. The row
 * count and the select-all state come from the shared TripDetailsClickVariable flags, which the
 * owner changes before rebinding. Tapping a row's selection image flips that entry's isSelected
 * and reports through CancelCallback whether every entry is now selected, so setCallbackListener
 * must be called before any tap.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.databinding.CancelPassengerItemBinding
import com.zensavel.mobile.datamodel.ABCancelPassengerDetails
import com.zensavel.mobile.datamodel.TripDetailsClickVariable
import com.zensavel.mobile.datamodel.TripPassengers
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class PassengerCancelAdapter(
    private val mContext: Context,
    private val passengers: ArrayList<TripPassengers>?,
    private val cancelPassengers: ArrayList<ABCancelPassengerDetails>?,
    private val passengerDropdownClicked: TripDetailsClickVariable,
    private val isTicketCancelled: Boolean,
    private val isPartialCancel: Boolean?

) : RecyclerView.Adapter<PassengerCancelAdapter.PassengerViewHolder>() {
    /**
     * Held by the adapter, not per row. Reset at the start of each bind, so it reflects only the
     * row being bound.
     */
    private var hasVisibleRow = false
    /**
     * Starts as null, so the first bind always copies the checkbox flag onto every entry. Later
     * binds copy it only when the flag differs from the last copied value.
     */
    private var lastCheckboxState: Boolean? = null
    /**
     * Returns null when there is no details list, and true for an empty one, since all holds
     * vacuously. The result is also logged as a time event.
     */
    private fun areAllSelected(): Boolean? {
        AppPreferences.getInstance().recordTimeEvent("allSelected", " " + cancelPassengers?.all { it.isSelected })
        return cancelPassengers?.all { it.isSelected }
    }

    interface CancelCallback {
        fun onAllSelectedChanged(selected: Boolean)
    }

    /**
     * Assigned by setCallbackListener; a tap before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCallback: CancelCallback
    /**
     * A non-empty details list decides the count. Otherwise a cancelled ticket shows every
     * passenger, and an open ticket collapses to one row until the dropdown flag is set: three
     * passengers give 1 row with the dropdown closed and 3 with it open.
     */
    override fun getItemCount(): Int {
        return if (cancelPassengers!=null && cancelPassengers.size>0) {
            cancelPassengers.size
        } else {
            if (isTicketCancelled) {
                passengers!!.size
            } else {
                if ((passengers!!.size) > 1 && !passengerDropdownClicked.passengerDropdownClicked)
                    1
                else
                    passengers.size
            }
        }

    }

    /**
     * Overwritten on each onCreateViewHolder, so it refers to the most recently created row rather
     * than any particular one.
     */
    lateinit var binding: CancelPassengerItemBinding
    override fun onBindViewHolder(holder: PassengerViewHolder, position: Int) {
        hasVisibleRow = false
        val details: ABCancelPassengerDetails? =cancelPassengers?.get(position)
        val passenger = passengers?.get(position)

        holder.bindPassenger(passenger)
        // Selection is taken from the shared checkbox flag only when that flag changes, so a
        // tap-toggled state survives a rebind.
        if (lastCheckboxState != passengerDropdownClicked.passengerCheckboxClicked) {
            lastCheckboxState = passengerDropdownClicked.passengerCheckboxClicked
            // Mutates the shared details list, so rows already bound keep their old icon until
            // they are rebound.
            cancelPassengers?.forEach { it.isSelected = passengerDropdownClicked.passengerCheckboxClicked }
        }
        holder.bindDetails(details)

        // The status shows for a passenger with a non-empty status, and also for every row of a
        // cancelled ticket even without one.
        if (passenger?.seatStatus != null && passenger.seatStatus!!.isNotEmpty()) {
            holder.binding.seatStatus.visibility = View.VISIBLE
            hasVisibleRow = true
        } else {
            if (!isTicketCancelled) {
                holder.binding.seatStatus.visibility = View.GONE
            } else {
                holder.binding.seatStatus.visibility = View.VISIBLE
                hasVisibleRow = true
            }
        }

        if(cancelPassengers!=null)
        // The selection image appears only when there is more than one details entry, the ticket
        // is not cancelled and partial cancel is explicitly true; a null isPartialCancel hides it.
        if((cancelPassengers.size)>1 && (!isTicketCancelled) && isPartialCancel == true){
            holder.binding.selectionImage.visibility = View.VISIBLE
            hasVisibleRow = true // This row is shown
        }else{
            holder.binding.selectionImage.visibility = View.GONE
        }else{
            holder.binding.selectionImage.visibility = View.GONE
        }
        if (details != null) {
            if (details.isSelected) {
                holder.binding.selectionImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_select_onward_bus
                    )
                )
            } else {
                holder.binding.selectionImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.down_arrow
                    )
                )
            }
        }

        // A Cancelled status, matched case-insensitively on either the details or the passenger,
        // overrides the checks above. The status text is set and the selection image hidden, so a
        // cancelled seat cannot be toggled.
        if (details?.seatStatus.equals("Cancelled",ignoreCase = true)) {
            holder.binding.seatStatus.text = details?.seatStatus
            holder.binding.seatStatus.visibility = View.VISIBLE
            holder.binding.selectionImage.visibility = View.GONE
            hasVisibleRow = true
        }

        if (passenger?.seatStatus != null && passenger.seatStatus.equals("Cancelled",ignoreCase = true)){
            holder.binding.seatStatus.text = passenger.seatStatus
            holder.binding.seatStatus.visibility = View.VISIBLE
            holder.binding.selectionImage.visibility = View.GONE
            hasVisibleRow = true
        }

        // Toggles the entry in place and redraws only this row's icon, then reports the
        // all-selected state; no callback is made when the details list is null.
        holder.binding.selectionImage.setOnClickListener(View.OnClickListener {
            details!!.isSelected = !details.isSelected
            if (details.isSelected) {
                holder.binding.selectionImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_select_onward_bus
                    )
                )
            } else {
                holder.binding.selectionImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.down_arrow
                    )
                )
            }
            val allSelected = areAllSelected()
            if (allSelected != null) {
                mCallback.onAllSelectedChanged(allSelected)
            }
        })
        // The divider shows when the status or the selection image was made visible for this row
        // during this bind.
        if (hasVisibleRow) {
            holder.binding.divider.visibility = View.VISIBLE
        } else {
            holder.binding.divider.visibility = View.GONE
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassengerViewHolder {
        binding = CancelPassengerItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return PassengerViewHolder(binding)
    }

    // Holds the views of one passenger row
    class PassengerViewHolder(val binding: CancelPassengerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindPassenger(passenger: TripPassengers?) {
            binding.passenger = passenger
        }
        fun bindDetails(details: ABCancelPassengerDetails?) {
            binding.details = details
        }
    }

    fun setCallbackListener(mCallback:CancelCallback) {
        this.mCallback = mCallback
    }
}

/*
 * Shows saved passengers in a RecyclerView through data binding, with edit and delete buttons on
 * each row. Each row is bound from the adapter's list by position. Both buttons report to one
 * listener, passing the clicked view and its passenger so the receiver can tell the two actions
 * apart by the view.
 */
package com.zensavel.mobile.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.databinding.PassengerItemBinding
import com.zensavel.mobile.utils.AppPreferences

class PassengerListAdapter2(
    private val items: ArrayList<ABPassengerInfo?>?,
    private val listener: PassengerClickListener
) :
    RecyclerView.Adapter<PassengerListAdapter2.PassengerViewHolder>() {

    /**
     * Resolved on the first bind and shared by all rows to set the light typeface.
     */
    private val fontManager by lazy {
        AppPreferences.getInstance()
    }

    interface PassengerClickListener  {
        fun onItemClick(item: View?, anItem: ABPassengerInfo?)
    }

    override fun onBindViewHolder(holder: PassengerViewHolder, position: Int) {
        // A null entry skips binding, so a recycled row keeps whatever it showed last.
        items?.get(position)?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int {
        return if(items == null){
            0
        }else{
            items.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassengerViewHolder {
        val binding = PassengerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PassengerViewHolder(binding)
    }



    /**
     * Declared inner so that bind can reach the adapter's typeface source and its listener.
     */
    inner class PassengerViewHolder(private val binding: PassengerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ABPassengerInfo) {
            binding.info = item
            binding.nameTextView.typeface = fontManager.lightTypeface
            binding.ageTextView.typeface = fontManager.lightTypeface
            binding.nameLabelTextView.typeface = fontManager.lightTypeface
            binding.genderTextView.typeface = fontManager.lightTypeface
            binding.ageLabelTextView.typeface = fontManager.lightTypeface
            binding.genderLabelTextView.typeface = fontManager.lightTypeface
            binding.editView.setOnClickListener { view -> listener.onItemClick(view, item) }
            binding.deleteView.setOnClickListener { view -> listener.onItemClick(view, item) }
        }
    }

}

package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.AlternateDatesDataModel
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R

/**
 * [AlternateDatesAdapter]  class is used to handle different click actions of alternate dates listing
 **/
class AlternateDatesAdapter(
    private val mContext: Context,
    private val alternateDateList: List<AlternateDatesDataModel?>?,
    private val onClick: (AlternateDatesDataModel?) -> Unit,
) : RecyclerView.Adapter<AlternateDatesAdapter.AlternateDateViewHolder>() {
    class AlternateDateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /* views */
        val alternateDateText: ABCustomTextView = itemView.findViewById(R.id.alternateDateTextView)
        val noResultText: ABCustomTextView = itemView.findViewById(R.id.dateNoResultTextView)
        val mainLayout: LinearLayout = itemView.findViewById(R.id.dateMainLayout)
    }

    /**
     * the onBindViewHolder method is used to bind the data to the respective parameters
     **/
    override fun onBindViewHolder(holder: AlternateDateViewHolder, position: Int) {
        // A null list reports zero items, so this is only reached with a list. A null entry binds
        // null text to both views.
        val item = alternateDateList?.get(position)

        holder.alternateDateText.text = item?.alternateDate
        holder.noResultText.text = item?.busesCountTxt

        // The listener keeps the item from this bind. A recycled holder gets a new listener when
        // it is bound again.
        holder.mainLayout.setOnClickListener { view ->
            handleItemClick(item, view)
        }
    }

    /**
     * the  onCreateViewHolder method is used to attach the view layout to the adapter
     **/
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlternateDateViewHolder {
        val inflater = LayoutInflater.from(this.mContext)
        val view = inflater.inflate(R.layout.alternate_dates_items, parent, false)
        return AlternateDateViewHolder(view)
    }

    /**
     * the getItemCount method is used set return alternate dates list size
     **/
    override fun getItemCount(): Int {
        // A null list shows as an empty listing instead of failing.
        return alternateDateList?.size ?: 0
    }

    /**
     * the handleItemClick method is used to handle click events of alternate dates listing
     **/
    private fun handleItemClick(alternateDatesDataModel: AlternateDatesDataModel?, view: View?) {
        // Only the item goes to the callback; the clicked view is not passed on.
        onClick(alternateDatesDataModel)
    }
}

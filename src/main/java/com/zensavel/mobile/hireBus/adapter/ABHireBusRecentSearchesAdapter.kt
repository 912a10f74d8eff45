/*
 * Shows recent place searches as rows, each with the entry's description and an icon picked from
 * the source string. Rows mentioning boarding or dropping get the from-location icon; all others
 * get the departure icon.
 */
package com.zensavel.mobile.hireBus.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zensavel.mobile.hireBus.datamodel.ABHireBusRecentSearchesDataModel
import com.app.abhibus.R

class ABHireBusRecentSearchesAdapter(
    private val context: Context,
    private val source: String,
    private val autoCompletePlaceList: ArrayList<ABHireBusRecentSearchesDataModel>
) : BaseAdapter() {
    /**
     * A single holder is shared by every row and replaced on each getView call.
     */
    private var holder: ViewHolder? = null


    /**
     * A null or empty list gives 0 rows.
     */
    override fun getCount(): Int {
        return if(autoCompletePlaceList != null && autoCompletePlaceList.isNotEmpty()){
            autoCompletePlaceList.size
        } else{
            0
        }
    }

    override fun getItem(position: Int): Any {
        return autoCompletePlaceList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

     /**
      * Views are found again on every bind through a new ViewHolder, and the tag set at inflation
      * is never read back.
      */
     override fun getView(position: Int, view: View?, parent: ViewGroup?): View? {
        var view = view
        if(view == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view =  inflater.inflate(R.layout.view_placesearch, parent, false);
            view?.setTag(holder)
        }
        holder = ViewHolder()

        holder!!.textView = view!!.findViewById(R.id.addressTextView);
        holder!!.imageView = view.findViewById(R.id.busImageView);
        holder!!.textView!!.text  = autoCompletePlaceList[position].description

        // contains is case-sensitive, so the source must include the boarding or dropping string
        // exactly as written in resources.
        if(source != null && (source.contains(context.getString(R.string.boarding)) || source.contains(context.getString(R.string.dropping)))){
            holder!!.imageView!!.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_from_location));
        }else{
            holder!!.imageView!!.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.departure));
        }
        return view;
    }

    class ViewHolder
    {
        var textView: TextView? = null
        var imageView: ImageView? = null
    }

}

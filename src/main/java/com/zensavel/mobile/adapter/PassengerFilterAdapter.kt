/*
 * Lists saved passengers with text filtering. The full list is never modified, while a second
 * reference holds the list currently shown. The Filter builds a new list of matches from the full
 * one, and publishResults swaps it in and notifies. getCount, getItem, getItemId and getView all
 * read the shown list, so they always agree with the last published filter.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R
import java.util.Locale

class PassengerFilterAdapter(
    context: Context,
    @LayoutRes private val layoutResource: Int,
    passengerList: ArrayList<ABPassengerInfo>
) : ArrayAdapter<ABPassengerInfo>(context, layoutResource, passengerList), Filterable {

    private val originalList: ArrayList<ABPassengerInfo> = passengerList
    /**
     * Starts as the very same list object as originalList, and publishResults replaces it rather
     * than editing it.
     */
    private var filteredList = passengerList

    override fun getItem(position: Int): ABPassengerInfo? {
        return filteredList[position]
    }

    override fun getFilter(): Filter {
        return object :Filter (){
            /**
             * Android's Filter runs this off the main thread, so it only reads originalList and
             * returns a fresh list, leaving all shown state to publishResults.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val queryString = charSequence?.toString()?.lowercase(Locale.getDefault())

                val filterResults = FilterResults()
                // A null or empty query returns the full list. Otherwise a passenger matches when
                // the lowercased query appears anywhere in its name, stored gender or age, so "3"
                // keeps both age 30 and age 23. Matching uses the stored gender, not the word
                // shown in getView.
                filterResults.values = if(queryString==null || queryString.isEmpty()){
                    originalList
                }else{
                    val filteredList = ArrayList<ABPassengerInfo>()
                    for(travelsInfoData in originalList){
                        if(travelsInfoData.fullname.lowercase(Locale.getDefault()).contains(queryString)||
                            travelsInfoData.gender.lowercase(Locale.getDefault()).contains(queryString)||
                            travelsInfoData.age.lowercase(Locale.getDefault()).contains(queryString)){
                            filteredList.add(travelsInfoData)
                        }
                    }
                    filteredList
                }
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
                filteredList = filterResults.values as ArrayList<ABPassengerInfo>
                notifyDataSetChanged()
            }
        }
    }

    override fun getCount(): Int {
        return filteredList.size
    }

    override fun getItemId(position: Int): Long {
        // A saved traveller from the backend has no local row id: its position stands in.
        return filteredList[position].id ?: position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view= convertView?: LayoutInflater.from(context).inflate(layoutResource,parent,false)

        val passengerNameTextView = view.findViewById<ABCustomTextView>(R.id.passengerItemTextView)
        val passengerAgeTextView = view.findViewById<ABCustomTextView>(R.id.passengerAgeTextView)

        // "F" and "M" (any case) are shown as Female and Male; any other gender is shown as stored.
        val gender = if((filteredList[position].gender).equals("F",true)) "Female" else if((filteredList[position].gender).equals("M",true)) "Male" else filteredList[position].gender ?: ""

        // The age is shown as stored with "yrs" appended, so "32" becomes "32yrs".
        passengerAgeTextView.text = filteredList[position].age+"yrs"

        // Names longer than 15 characters keep their first 14 and get "... ", so a 20-character
        // name shows as 14 characters, the ellipsis, and then " (Male)".
        passengerNameTextView.text = (if((filteredList[position].fullname).length>15) (filteredList[position].fullname).substring(startIndex = 0,endIndex = 14)+"... " else filteredList[position].fullname)+" ("+gender+")"

        return view as LinearLayout
    }
}

/*
 * Lists saved passengers, each row showing a gender icon, the name, an "age yrs | gender" line and
 * a check box. Ticks are recorded in two boolean arrays held by ABPassengerInfoFragment, which is
 * obtained by casting the constructor's context. Each row's check box and detail layout carry the
 * row position as a tag. A tap on either one flips flags and passengerFlags at that index together
 * and swaps the box image. Row views are recycled, with a CategoryHolder stored as each row's tag.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class PassengerListAdapter(
    mContext: Context, layoutResourceId: Int,
    private var passengers: ArrayList<ABPassengerInfo>
) : ArrayAdapter<ABPassengerInfo>(mContext,layoutResourceId,passengers) {

    /**
     * Taken from the constructor's context, so init throws ClassCastException when that context is
     * not an ABPassengerInfoFragment.
     */
    private val fragment: ABPassengerInfoFragment
    private val context: Context
    private val utils: AppPreferences
    /**
     * Refers to the holder of whichever row was bound last; getView reassigns it at the start of
     * every call before it is used.
     */
    private var holder: CategoryHolder? = null

    init {
        context = mContext
        fragment = context as ABPassengerInfoFragment
        // Both arrays start all false, with one slot per passenger present at construction. Row
        // tags index into them, so those sizes must cover every position.
        fragment.passengerFlags = BooleanArray(passengers.size)
        fragment.flags = BooleanArray(passengers.size)
        utils = AppPreferences.getInstance()
    }

    override fun getCount(): Int {
        return passengers.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // A new row inflates the layout, looks up its five views once and stores them in its tag.
        // A recycled row reads them back from that tag.
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.row_passengerlist_view, parent, false)
            holder = CategoryHolder()
            holder!!.detailLayout =
                convertView.findViewById<View>(R.id.passengerDetailLayout) as LinearLayout
            holder!!.genderImage = convertView.findViewById<View>(R.id.genderImageView) as ImageView
            holder!!.checkBoxImage =
                convertView.findViewById<View>(R.id.checkBoxImageView) as ImageView
            holder!!.nameView = convertView.findViewById<View>(R.id.passengerNameTextView) as TextView
            holder!!.ageGenderView =
                convertView.findViewById<View>(R.id.ageGenderTextView) as TextView
            convertView.tag = holder
        } else {
            holder = convertView.tag as CategoryHolder
        }
        // The tags are refreshed on every bind because a recycled row may have shown another
        // position. The click handlers read their index from these tags rather than from a
        // captured value.
        holder!!.checkBoxImage.tag = position
        holder!!.detailLayout.tag = position
        // Gender is matched case-insensitively against the code or the full word. Only female and
        // male get an icon; a null or other gender clears it.
        if (passengers[position].gender != null && (passengers[position].gender.equals(
                context.getString(
                    R.string.femalecode
                ), ignoreCase = true
            ) || passengers[position].gender.equals(
                context.getString(
                    R.string.female
                ), ignoreCase = true
            ))
        ) {
            holder!!.genderImage.setImageDrawable(ContextCompat.getDrawable(context, 2131231802))
        } else if (passengers[position].gender != null && (passengers[position].gender.equals(
                context.getString(
                    R.string.malecode
                ), ignoreCase = true
            ) || passengers[position].gender.equals(
                context.getString(R.string.male),
                ignoreCase = true
            ))
        ) {
            holder!!.genderImage.setImageDrawable(ContextCompat.getDrawable(context, 2131231899))
        } else {
            holder!!.genderImage.setImageDrawable(null)
        }
        holder!!.nameView.text = passengers[position].fullname
        val gender: String
        // The label tests male first, then female, then transgender, each by code or by full word
        // while ignoring case. "M" or "male" gives the male string, and a null or unmatched gender
        // gives an empty label.
        gender = if (passengers[position].gender != null && (passengers[position].gender.equals(
                context.getString(
                    R.string.malecode
                ), ignoreCase = true
            ) || passengers[position].gender.equals(
                context.getString(R.string.male),
                ignoreCase = true
            ))
        ) {
            context.getString(R.string.male)
        } else if (passengers[position].gender != null && (passengers[position].gender.equals(
                context.getString(
                    R.string.femalecode
                ), ignoreCase = true
            ) || passengers[position].gender.equals(
                context.getString(R.string.female),
                ignoreCase = true
            ))
        ) {
            context.getString(R.string.female)
        } else if (passengers[position].gender != null && (passengers[position].gender.equals(
                context.getString(
                    R.string.transgendercode
                ), ignoreCase = true
            ) || passengers[position].gender.equals(
                context.getString(
                    R.string.transgender
                ), ignoreCase = true
            ))
        ) {
            context.getString(R.string.transgender)
        } else {
            ""
        }
        // A passenger aged 34 with an unmatched gender shows "34yrs | " with nothing after it.
        holder!!.ageGenderView.text = passengers[position].age.toString() + "yrs | " + gender
        // The box shows a passenger already in the form (isCheckedStatus) or one ticked here
        // (flags, which the clicks below toggle together with passengerFlags).
        if(fragment.flags[position] || passengers[position].isCheckedStatus) {
            holder!!.checkBoxImage.setImageDrawable(ContextCompat.getDrawable(context, 2131231726))
        }
        else{
            holder!!.checkBoxImage.setImageDrawable(ContextCompat.getDrawable(context, 2131231724))
        }
        // The toggle reads only flags, not isCheckedStatus. A box drawn ticked because of
        // isCheckedStatus while flags is false therefore becomes true on its first tap and keeps
        // the ticked image. passengerFlags always receives the same value as flags.
        holder!!.checkBoxImage.setOnClickListener { v ->
            if(v.tag != null) {
                // The tag holds the position set during bind, so parsing its string back gives
                // that row's index.
                val tag = Integer.parseInt(v.tag.toString())
                if (fragment.flags[tag] ) {
                    fragment.flags[tag] = false
                    fragment.passengerFlags[tag] = false
                    val imageView = v as ImageView
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, 2131231724))
                } else {
                    fragment.flags[tag] = true
                    fragment.passengerFlags[tag] = true
                    val imageView = v as ImageView
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, 2131231726))
                }
            }
        }
        holder!!.detailLayout.setOnClickListener {
                v ->
            if(v.tag != null) {
                val tag = Integer.parseInt(v.tag.toString())
                // The check box image is the second child of the row's parent layout
                val linearLayout = v as LinearLayout
                // Both casts depend on the row layout: the detail layout must sit directly in a
                // RelativeLayout, and an ImageView must be at child index 1. Any other arrangement
                // throws ClassCastException.
                val relativeLayout = linearLayout.parent as RelativeLayout
                val imageView = relativeLayout.getChildAt(1) as ImageView
                // This is the same toggle as the check box handler, so tapping the name area and
                // tapping the box have the same effect on both arrays.
                if (fragment.flags[tag] ) {
                    fragment.flags[tag] = false
                    fragment.passengerFlags[tag] = false
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, 2131231724))
                } else {
                    fragment.flags[tag] = true
                    fragment.passengerFlags[tag] = true
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, 2131231726))
                }
            }
        }
        // Not null here, because a null convertView was replaced by a freshly inflated row above.
        return convertView!!
    }

    /**
     * Every lateinit field is assigned when a row is inflated, before the holder is stored as the
     * tag. A holder read back from a recycled row is therefore always fully set.
     */
    inner class CategoryHolder {
        lateinit var genderImage: ImageView
        lateinit var checkBoxImage: ImageView
        lateinit var nameView: TextView
        lateinit var ageGenderView: TextView
        lateinit var detailLayout: LinearLayout
    }
}

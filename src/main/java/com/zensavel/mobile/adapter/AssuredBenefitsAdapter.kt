/*
 * Binds each benefit entry to one item_assured_benefit row, in list order. The icon depends only
 * on the sheet type given at construction, not on the entry, so every row of one adapter shows the
 * same icon; title and description come from the entry itself.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.AssuredBenefits

/**
 * Benefits of the add-on in the add-on sheet, one row each. bottomSheetType "assured" marks rows
 * with the Assured icon; any other type ("fc") with the free-cancellation icon.
 */
class AssuredBenefitsAdapter(
    private val context: Context?,
    private val benefits: ArrayList<AssuredBenefits>,
    private val bottomSheetType: String
) : RecyclerView.Adapter<AssuredBenefitsAdapter.BenefitViewHolder>() {

    class BenefitViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.benefitIcon)
        val title: TextView = view.findViewById(R.id.benefitTitle)
        val description: TextView = view.findViewById(R.id.benefitDescription)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
        // A null context falls back to the parent's, so rows still inflate when the adapter was
        // built without one.
        val view = LayoutInflater.from(context ?: parent.context).inflate(R.layout.item_assured_benefit, parent, false)
        return BenefitViewHolder(view)
    }

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        val benefit = benefits[position]
        holder.icon.setImageResource(
            if (bottomSheetType == "assured") R.drawable.assured_benefits else R.drawable.ic_free_cancellation_benefits_new
        )
        // orEmpty puts an empty string in place of a null title, so a recycled row does not keep
        // the previous entry's text.
        holder.title.text = benefit.title.orEmpty()
        holder.description.text = benefit.description.orEmpty()
        // A null or empty description hides the line instead of leaving a blank gap; it is set on
        // every bind because recycled rows keep their old visibility.
        holder.description.visibility = if (benefit.description.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun getItemCount(): Int = benefits.size
}

/*
 * Shows each FAQ entry as one row_assured_faq row, in list order. The list is read at bind time
 * and the adapter has no update method, so its owner must notify after changing it.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.ABAssuredFaqsContent
import com.app.abhibus.R

/** The Assured FAQ list (ABAssuredFAQActivity): each row a question and its answer. */
class AssuredFaqAdapter(
    private val context: Context,
    private val faqs: ArrayList<ABAssuredFaqsContent>
) : RecyclerView.Adapter<AssuredFaqAdapter.FaqViewHolder>() {

    class FaqViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById(R.id.faqTitleTextView)
        val descText: TextView = view.findViewById(R.id.faqDescTextView)
    }

    /**
     * Rows inflate with the constructor's context rather than the parent's, so they take that
     * context's theme.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FaqViewHolder(LayoutInflater.from(context).inflate(R.layout.row_assured_faq, parent, false))

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        holder.titleText.text = faqs[position].title
        holder.descText.text = faqs[position].desc
    }

    override fun getItemCount() = faqs.size
}

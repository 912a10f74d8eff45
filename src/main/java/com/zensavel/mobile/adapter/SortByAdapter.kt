/*
 * A RecyclerView adapter that lists sort options as radio rows. Each row pairs an entry from
 * sortByList with the entry at the same index in sortByListTypes. The constructor's value seeds
 * sortValue: a single-character value is read as the index of the checked row, and "clear" removes
 * the check. Tapping a row stores its index, redraws every row, then reports the tap to the
 * listener with the tag "sort".
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.hireBus.CardActionListener
import com.app.abhibus.R

class SortByAdapter(private val context: Context, private val sortByList: List<String>, private val sortByListTypes: List<String>, value: String?) : RecyclerView.Adapter<SortByAdapter.SortViewHolder>() {
    private var selectable = true
    private var listener: CardActionListener? = null
    /**
     * sortValue holds the last value given or tapped, and selectedIndex holds the index of the
     * checked row as a string.
     */
    private var sortValue: String? = null
    private var selectedIndex: String? = null

    init {
        sortValue = value
    }

    fun setListener(listener: CardActionListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): SortViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.sort_by_list_row, viewGroup, false)

        return SortViewHolder(view)
    }


    override fun onBindViewHolder(sortViewHolder: SortViewHolder, i: Int) {
        try {
            // This keeps the holder out of the recycle pool, so rows are not reused between
            // positions.
            sortViewHolder.setIsRecyclable(false)
            sortViewHolder.sortByText.text = sortByList[i]
            sortViewHolder.sortByTypeText.text = sortByListTypes[i]
            // Every row is first reset to the radio drawable, so that only the matching row shows
            // the check.
            sortViewHolder.selectImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_radiobox_states))
            // The check ignores case. Because "clear" is longer than one character, the next check
            // cannot restore a selection.
            if (sortValue.equals("clear", ignoreCase = true)) {
                selectedIndex = null
            }
            // Only single-character values count as an index, so indexes 0 to 9 work. For example,
            // "3" checks the fourth row, while "12" is skipped and the earlier selectedIndex is
            // kept.
            if (sortValue != null && sortValue!!.length == 1) {
                selectedIndex = sortValue
            }
            if (selectedIndex != null) {
                // A single non-digit character such as "a" makes toInt throw. The catch below then
                // prints the trace, and this row gets no click listener.
                if (selectedIndex!!.toInt() == i) {
                    sortViewHolder.selectImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checked))
                }
            }
            // The tapped index becomes sortValue, so the length-one rule selects it on every
            // rebind. The redraw runs before the listener is told.
            sortViewHolder.itemLayout.setOnClickListener { v ->
                selectedIndex = i.toString()
                sortValue = selectedIndex
                notifyDataSetChanged()
                listener?.onCardAction(v, i, "sort")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getItemCount(): Int {
        // The count comes from sortByListTypes, so sortByList must be at least as long. If it is
        // shorter, the index error is caught during bind.
        return sortByListTypes.size
    }

    inner class SortViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var sortByText: TextView = view.findViewById(R.id.sortByTextView)
        internal var sortByTypeText: TextView = view.findViewById(R.id.sortByTypeTextView)
        internal var itemLayout: LinearLayout = view.findViewById(R.id.itemLinearLayout)
        internal var selectImage: ImageView = view.findViewById(R.id.selectImageView)
    }
}

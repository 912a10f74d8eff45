/*
 * Shows a row of selectable tabs built from BusDetailsItem entries. The selected tab gets white
 * text on the red tab drawable and every other tab gets black text on the white one. A tap toggles
 * the tapped tab, clears all other tabs, redraws the whole list and then reports the tap to the
 * listener given to setListener. Taps change nothing until a listener has been set.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.BusDetailsItem
import com.zensavel.mobile.hireBus.CardActionListener
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R

class BusInfoTabAdapter(
    private var context: Context, private var tabs: ArrayList<BusDetailsItem>,
) : RecyclerView.Adapter<BusInfoTabAdapter.TabViewHolder>() {

    /**
     * Stays null until setListener is called; while it is null the click handler skips both the
     * selection change and the callback.
     */
    private var listener: CardActionListener? = null

    inner class TabViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val titleView: ABCustomTextView = view.findViewById(R.id.headingTitleText)
        val cardView: CardView = view.findViewById(R.id.mainCardView)
        val bgLayout: LinearLayout = view.findViewById(R.id.bgLayout)
    }

    fun setListener(listener: CardActionListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        holder.setIsRecyclable(false)
        val item = tabs[position]
        val title = item.getTitle()
        holder.titleView.text = title
        // Colours come only from the item's own selected flag, so the redraw after a click
        // repaints every row from the flags that the click handler just changed.
        if (item.isSelected()){
            holder.titleView.setTextColor(context.resources.getColor(R.color.white))
            holder.bgLayout.setBackgroundResource(R.drawable.cardview_tab_red)
        } else {
            holder.titleView.setTextColor(context.resources.getColor(R.color.black_color))

            holder.bgLayout.setBackgroundResource(R.drawable.cardview_tab_white)
        }

        holder.cardView.setOnClickListener {
            if (this.listener != null) {
                // Toggling means a tap on the tab that is already selected leaves no tab selected.
                // With A selected and B not, tapping A clears both, while tapping B selects B and
                // clears A.
                tabs[position].setSelected(tabs[position].isSelected().not())

                for (pos in tabs.indices) {
                    if(pos!=position){
                        tabs[pos].setSelected(false)
                    }
                }
                // The redraw runs before the callback, so by the time the listener runs, tabs
                // already holds the new selection.
                notifyDataSetChanged()
                // "tabView" tells the shared CardActionListener which kind of card sent the
                // action.
                listener!!.onCardAction(it,position,"tabView")
            }
        }
    }

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        return TabViewHolder (
            LayoutInflater.from(parent.context)
                .inflate(R.layout.bus_info_tab,parent,false)
        )
    }

}

package com.zensavel.mobile.adapter

import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.UpiAvailableListModel

/**
 * The payment screen's strip of UPI apps found on the device, each with its launcher icon and
 * name, then a last tile for typing a UPI id by hand. A tap reports the app's name (or "enterUPI")
 * and its position to the listener.
 */
class PassengerOfferAdapter(
    private val context: Context,
    private val apps: List<UpiAvailableListModel>
) : RecyclerView.Adapter<PassengerOfferAdapter.AppHolder>() {

    private var listener: UpiAppClickListener? = null

    fun setListener(listener: UpiAppClickListener) {
        this.listener = listener
    }

    class AppHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.upiAppIcon)
        val name: TextView = view.findViewById(R.id.upiAppName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppHolder =
        AppHolder(LayoutInflater.from(context).inflate(R.layout.row_upi_app, parent, false))

    override fun getItemCount(): Int = apps.size + 1

    override fun onBindViewHolder(holder: AppHolder, position: Int) {
        val description: String
        if (position < apps.size) {
            val app = apps[position]
            description = app.appName ?: ""
            holder.name.text = app.appName
            try {
                holder.icon.setImageDrawable(context.packageManager.getApplicationIcon(app.packageName ?: ""))
            } catch (e: PackageManager.NameNotFoundException) {
                holder.icon.setImageResource(R.drawable.upi_app_placeholder)
            }
        } else {
            description = "enterUPI"
            holder.name.text = context.getString(R.string.enter_upi_id)
            holder.icon.setImageResource(R.drawable.upi_app_placeholder)
        }
        holder.itemView.setOnClickListener { view ->
            listener?.onPaymentAppSelected(view, holder.bindingAdapterPosition, description)
        }
    }
}

package com.zensavel.mobile.fragments

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zensavel.mobile.datamodel.ABInsuranceDetails

/**
 * Travel-insurance details opened from the passenger details screen: one plan ("insurance" extra)
 * or the list of plans ("insuranceList", starting at "insurancePosition"), each with its title,
 * text, note (else the card's text and subtext) and the points it covers.
 */
class ABInsuranceFragment : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val plans: List<ABInsuranceDetails> = (intent.getSerializableExtra("insurance") as ABInsuranceDetails?)?.let { listOf(it) }
            ?: ((intent.getSerializableExtra("insuranceList") as ArrayList<ABInsuranceDetails>?) ?: ArrayList())
                .drop(intent.getIntExtra("insurancePosition", 0))
        val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 32, 32, 32) }
        for (plan in plans) {
            column.addView(TextView(this).apply { text = plan.insuranceTitle ?: plan.insuranceType ?: ""; textSize = 18f })
            (plan.insuranceText ?: plan.text)?.let { t -> column.addView(TextView(this).apply { text = t }) }
            plan.insuranceInfo?.forEach { point -> column.addView(TextView(this).apply { text = "• $point" }) }
            (plan.insuranceNote ?: plan.subText)?.let { t -> column.addView(TextView(this).apply { text = t }) }
        }
        setContentView(ScrollView(this).apply { addView(column) })
    }
}

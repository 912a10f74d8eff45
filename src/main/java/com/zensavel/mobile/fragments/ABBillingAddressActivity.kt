/*
 * Reads the address handed in and fills one text field for each of its parts. Save builds a new
 * address from the fields, returns it under the same bundle and key it came in with, and closes
 * the screen. Leaving by back sets no result, so the caller gets RESULT_CANCELED.
 */
package com.zensavel.mobile.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.zensavel.mobile.datamodel.UserBillingAddressDetails

/**
 * Billing (GST) address form opened from the passenger details screen. It starts from the address
 * handed in ("billingAddressDetails" in the "billingAddressDetailsBundle" extra) and returns the
 * edited one the same way with RESULT_OK.
 */
class ABBillingAddressActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when the extra, its bundle or the key is missing, and then every field
        // starts empty. A value of another type under that key makes the cast throw.
        val given = intent.getBundleExtra("billingAddressDetailsBundle")
            ?.getSerializable("billingAddressDetails") as UserBillingAddressDetails?
        val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 32, 32, 32) }
        // Each call adds its field to the column at once, so the order of the calls below is the
        // order on screen. A null value shows as empty.
        fun field(hint: String, value: String?, type: Int = InputType.TYPE_CLASS_TEXT) =
            EditText(this).apply { this.hint = hint; setText(value ?: ""); inputType = type }.also { column.addView(it) }
        val name = field("Name", given?.name)
        val address = field("Address", given?.postalAddress)
        val pin = field("Pin code", given?.postalCode, InputType.TYPE_CLASS_NUMBER)
        val city = field("City", given?.city)
        val state = field("State", given?.state)
        val gstin = field("GSTIN", given?.gstin)
        column.addView(Button(this).apply {
            text = "Save"
            setOnClickListener {
                // The arguments are positional, so their order must match the constructor.
                // stateCode has no field here and is carried over from the given address.
                val details = UserBillingAddressDetails(
                    name.text.toString(), address.text.toString(), pin.text.toString(),
                    city.text.toString(), state.text.toString(), given?.stateCode, gstin.text.toString()
                )
                val bundle = Bundle().apply { putSerializable("billingAddressDetails", details) }
                setResult(Activity.RESULT_OK, Intent().putExtra("billingAddressDetailsBundle", bundle))
                finish()
            }
        })
        setContentView(column)
    }
}

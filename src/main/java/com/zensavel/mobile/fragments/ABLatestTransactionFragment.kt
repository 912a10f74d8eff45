package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel

/**
 * The wallet's transfer form: amount (with three quick amounts), bank account holder, number and
 * IFSC, and the error, offer and info lines under it. ABMainActivity clears it when the wallet tab
 * is shown again. Add money opens the payment screen in its add-money mode with the amount.
 */
class ABLatestTransactionFragment : Fragment() {
    var amountInput: TextView? = null
    var accountHolderInput: TextView? = null
    var accountNumberInput: TextView? = null
    var ifscInput: TextView? = null
    var amountErrorText: TextView? = null
    var offerText: TextView? = null
    var infoText: TextView? = null
    var firstAmountButton: Button? = null
    var secondAmountButton: Button? = null
    var thirdAmountButton: Button? = null
    var addMoneyButton: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val form = LinearLayout(context)
        form.orientation = LinearLayout.VERTICAL
        fun input(type: Int): EditText = EditText(context).also { it.inputType = type; form.addView(it) }
        fun line(): TextView = TextView(context).also { it.visibility = View.GONE; form.addView(it) }
        amountInput = input(InputType.TYPE_CLASS_NUMBER)
        val amounts = LinearLayout(context)
        form.addView(amounts)
        fun quick(amount: String): Button = Button(context).also { button ->
            button.text = amount
            button.setOnClickListener { amountInput?.text = amount }
            amounts.addView(button)
        }
        firstAmountButton = quick("100")
        secondAmountButton = quick("200")
        thirdAmountButton = quick("500")
        addMoneyButton = Button(context).also { it.text = "Add money"; it.setOnClickListener { addMoney() }; form.addView(it) }
        accountHolderInput = input(InputType.TYPE_CLASS_TEXT)
        accountNumberInput = input(InputType.TYPE_CLASS_NUMBER)
        ifscInput = input(InputType.TYPE_CLASS_TEXT)
        amountErrorText = line()
        offerText = line()
        infoText = line()
        return form
    }

    /** The amount and the payment options (fetched and stored as for a booking) go to the payment screen's add-money mode. */
    private fun addMoney() {
        val amount = amountInput?.text?.toString()?.trim()
        if (amount.isNullOrEmpty() || amount.toFloat() <= 0f) {
            amountErrorText?.text = "Enter the amount to add"
            amountErrorText?.visibility = View.VISIBLE
            return
        }
        amountErrorText?.visibility = View.GONE
        val options = ABPassengerInfoFragmentViewModel(requireActivity().application)
        options.getPaymentCards().observe(viewLifecycleOwner) { cards ->
            val info = Bundle()
            info.putSerializable("abPaymentCardResponse", cards)
            startActivity(Intent(requireContext(), ABFinalPaymentFragment::class.java)
                .putExtra("isFromAddMoney", true).putExtra("amount", amount).putExtra("AddMoneyInfo", info))
        }
        options.fetchPaymentCards()
    }
}

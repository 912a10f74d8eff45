/*
 * Refreshes the locally stored payment setup from a payment card response and pushes it into the
 * passenger info view model. Stored card types and sequence orders are deleted first. The
 * response's sequence list is then sorted and each entry saved, so the database holds only the new
 * order. Each payment group is handed to addCardGroup with its localized title in a fixed order,
 * and Juspay and CredPay flags are then derived from the UPI and CredPay lists. saveResponse runs
 * before the LiveData post, so the model already holds the response when observers are notified.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABPaymentCardResponse
import com.zensavel.mobile.datamodel.ABPaymentCardType
import com.zensavel.mobile.datamodel.ABPaymentSeqOrder
import com.app.abhibus.R
import com.orm.SugarRecord
import java.util.Collections

suspend fun savePaymentCards(
    response: ABPaymentCardResponse,
    model: ABPassengerInfoFragmentViewModel
) {
    // Clear previous payment card types
    val previousData = try {
        // Only a listing that throws gives null and skips the delete; an empty list still leads to
        // deleteAll.
        SugarRecord.listAll(ABPaymentCardType::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    if (previousData != null) {
        SugarRecord.deleteAll(ABPaymentCardType::class.java)
    }

    // Clear previous sequence order
    val previousSeq = try {
        SugarRecord.listAll(ABPaymentSeqOrder::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    if (previousSeq != null) {
        SugarRecord.deleteAll(ABPaymentSeqOrder::class.java)
    }

    // Sort sequence list if available
    try {
        // Sorting in place before the save loop makes the rows be saved in SeqOrderComparator's
        // order. A null list or a comparator exception is swallowed here. An unsorted list is then
        // saved as it came, and a null one is skipped by the check below.
        Collections.sort(response.getSeqList(), SeqOrderComparator())
    } catch (e: Exception) {
        // sort failures are ignored
    }

    // Save sequence order
    if (response.getSeqList() != null && response.getSeqList().size > 0) {
        for (seqOrder in response.getSeqList()) {
            seqOrder.save()
        }
    }

    // Add all payment groups to ViewModel
    ABPassengerInfoFragmentViewModel.Companion.addCardGroup(
        model,
        response.getCashCards(),
        model.getResources().getString(R.string.cash_cards)
    )

    // The order of these calls, cash cards first and Twid last, is the order in which groups reach
    // the model. Each getter's result is passed on as is, null or empty included.
    ABPassengerInfoFragmentViewModel.Companion.addCardGroup(
        model,
        response.getCreditCards(),
        model.getResources().getString(R.string.creditcard)
    )

    ABPassengerInfoFragmentViewModel.Companion.addCardGroup(
        model,
        response.getDebitCards(),
        model.getResources().getString(R.string.debitcard)
    )

    ABPassengerInfoFragmentViewModel.Companion.addCardGroup(
        model,
        response.getNetBanking(),
        model.getResources().getString(R.string.netBanking)
    )

    ABPassengerInfoFragmentViewModel.Companion.addCardGroup(
        model,
        response.getWallets(),
        model.getResources().getString(R.string.wallet)
    )

    ABPassengerInfoFragmentViewModel.Companion.addCardGroup(
        model,
        response.getPayLater(),
        model.getResources().getString(R.string.pay_later)
    )

    ABPassengerInfoFragmentViewModel.Companion.addCardGroup(
        model,
        response.getSpecialOffers(),
        model.getResources().getString(R.string.special_offer)
    )

    ABPassengerInfoFragmentViewModel.Companion.addCardGroup(
        model,
        response.getUPI(),
        model.getResources().getString(R.string.upi)
    )

    ABPassengerInfoFragmentViewModel.Companion.addCardGroup(
        model,
        response.getLazyPay(),
        model.getResources().getString(R.string.lazypay)
    )

    ABPassengerInfoFragmentViewModel.Companion.addCardGroup(
        model,
        response.getPhonePe(),
        model.getResources().getString(R.string.phone_pe)
    )

    ABPassengerInfoFragmentViewModel.Companion.addCardGroup(
        model,
        response.getAmazonPay(),
        model.getResources().getString(R.string.amazon)
    )

    ABPassengerInfoFragmentViewModel.Companion.addCardGroup(
        model,
        response.getOlapostpaid(),
        model.getResources().getString(R.string.olaPostpaids)
    )

    ABPassengerInfoFragmentViewModel.Companion.addCardGroup(
        model,
        response.getTez(),
        model.getResources().getString(R.string.tez)
    )

    ABPassengerInfoFragmentViewModel.Companion.addCardGroup(
        model,
        response.getPaypal(),
        model.getResources().getString(R.string.payPal)
    )

    ABPassengerInfoFragmentViewModel.Companion.addCardGroup(
        model,
        response.getSimplPay(),
        model.getResources().getString(R.string.simplPay)
    )

    ABPassengerInfoFragmentViewModel.Companion.addCardGroup(
        model,
        response.getCredPay(),
        model.getResources().getString(R.string.credPay)
    )

    ABPassengerInfoFragmentViewModel.Companion.addCardGroup(
        model,
        response.getTwidpay(),
        model.getResources().getString(R.string.twid)
    )

    // Enable Juspay if UPI card supports it
    if (response.getUPI() != null && response.getUPI().size > 0) {
        // Only the first UPI entry decides the flag. An enable_juspay of "1" in any case gives
        // true, while "0", null or a null first entry gives false. A null or empty UPI list leaves
        // the flag unchanged.
        val card = response.getUPI()[0]

        model.setJuspayEnabled(
            card != null && card.getEnable_juspay() != null &&
                card.getEnable_juspay().equals("1", ignoreCase = true)
        )
    }

    // Handle CredPay visibility
    if (response.getCredPay() != null && response.getCredPay().size > 0) {
        // Visibility is only switched on here; a null or empty CredPay list leaves the earlier
        // value in place.
        model.setCredPayVisible(true)
    }

    // Save response in ViewModel
    model.saveResponse(response)

    // Update LiveData value for observers
    model.paymentCards.postValue(response)
}

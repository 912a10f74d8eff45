/*
 * Builds the expanded flash-offer sheet in code: a Picasso-loaded banner, a line with the operator
 * and discount, and a button. The offerTaken flag ties the button to onDismiss. The button sets
 * the flag before dismissing, so the close it causes does not also report an update. Either report
 * reaches the host only if the activity implements FlashCardsCallback and the flashCards argument
 * is present.
 */
package com.zensavel.mobile.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.picasso.Picasso
import com.zensavel.mobile.datamodel.FlashCardsResponse
import com.zensavel.mobile.utils.FlashCardsCallback

/**
 * The expanded flash-offer card (arguments "flashCards" and "typeOfExposure"). Taking the offer
 * reports onFlashCardsResult to the host activity; closing the sheet any other way reports
 * onFlashCardsUpdate with the dismissed flag set.
 */
class FlashCardExpandedBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Stays false unless the button was tapped; onDismiss reads it to decide whether the close
     * counts as a dismissal.
     */
    private var offerTaken = false

    /**
     * Read from the arguments on each access, so the value survives re-creation. A missing entry,
     * or one of another type, gives null.
     */
    private val flashCards: FlashCardsResponse? get() = arguments?.getSerializable("flashCards") as? FlashCardsResponse
    /**
     * A missing type gives an empty string.
     */
    private val typeOfExposure: String get() = arguments?.getString("typeOfExposure") ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val banners = flashCards?.flexBanners
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        // 16dp converted to pixels; at density 2.0 this gives 32 px on each side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        layout.setPadding(padding, padding, padding, padding)

        val image = ImageView(context)
        image.adjustViewBounds = true
        // Without a featured card URL the image view stays empty.
        if (!banners?.featuredCard.isNullOrEmpty()) {
            Picasso.get().load(banners?.featuredCard).placeholder(R.drawable.offer_home_loader).into(image)
        }
        layout.addView(image)

        val offerText = TextView(context)
        // discountType "F" shows an amount after the rupee_string text; any other type shows a
        // percent. maxDiscount 50 gives the rupee text plus 50, or "50%". There is no discount
        // part when maxDiscount is null.
        val discount = banners?.maxDiscount?.let { if (banners.discountType == "F") getString(R.string.rupee_string) + it else "$it%" }
        // Null parts are dropped before joining, so with only a name there is no separator.
        offerText.text = listOfNotNull(banners?.oparatorName, discount).joinToString(" · ")
        layout.addView(offerText)

        val takeOffer = Button(context)
        takeOffer.text = getString(R.string.view_offer_buses)
        takeOffer.setOnClickListener {
            val data = flashCards
            val host = activity as? FlashCardsCallback
            // Set before dismiss() so that onDismiss skips the update report.
            offerTaken = true
            if (data != null) host?.onFlashCardsResult(data, false, typeOfExposure)
            dismiss()
        }
        layout.addView(takeOffer)
        return layout
    }

    /**
     * Runs on every close, including the one the button triggers; offerTaken tells the two apart.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val data = flashCards
        if (!offerTaken && data != null) {
            (activity as? FlashCardsCallback)?.onFlashCardsUpdate(data, true, typeOfExposure)
        }
    }
}

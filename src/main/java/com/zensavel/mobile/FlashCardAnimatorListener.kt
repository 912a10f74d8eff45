package com.zensavel.mobile

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.zensavel.mobile.databinding.SearchBusActivityBinding
import com.zensavel.mobile.datamodel.FlashCardsResponse

/**
 * Ends the flash card's fly-in: the moving copy is hidden and the mini card shows the response.
 * index and total tell which card of the run this was; only the last one opens the card.
 */
internal class FlashCardAnimatorListener(
    private val imageView: View,
    private val binding: SearchBusActivityBinding,
    private val view: ABSearchBusViewKt,
    private val index: Int,
    private val total: Int,
    private val data: FlashCardsResponse
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        imageView.visibility = View.GONE
        binding.flashCardsLayout.visibility = View.VISIBLE
        binding.ivCart.tag = data
        if (index >= total - 1) {
            view.showFlashCards()
        }
    }
}

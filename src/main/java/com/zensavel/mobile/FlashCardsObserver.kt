/*
 * Shows the flash card promotion when the response carries a Lottie URL. The drawer is hidden
 * first, and with the mini card enabled the banner image is loaded, an exposure is tracked and the
 * animation is fetched. The response is then tagged onto both views and the exposure timer is
 * started.
 */
package com.zensavel.mobile

import android.view.View
import com.zensavel.mobile.datamodel.FlashCardsResponse
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.utils.AppPreferences
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.app.abhibus.R
import com.squareup.picasso.Picasso

private fun ABSearchBusViewKt.onLottieLoaded(composition: LottieComposition) {


    // Runs when the Lottie fetch succeeds; it shows both views and then loops the animation.
    AppPreferences.getInstance().logSilently("FlashCard", "addFailureListener Success")


    binding.ivCart.visibility = View.VISIBLE

    binding.flashCardsLayout.visibility = View.VISIBLE

    binding.ivCart.setComposition(composition)

    // A value of -1 is Lottie's infinite repeat, so the animation loops until it is stopped.
    binding.ivCart.repeatCount = -1

    binding.ivCart.playAnimation()
}


/**
 * Runs when the fetch fails; it hides the cart and the card layout and logs the error message.
 */
private fun ABSearchBusViewKt.onLottieFailed(throwable: Throwable) {
    AppPreferences.getInstance().logSilently("FlashCard", "addFailureListener")
    binding.ivCart.visibility = View.GONE
    binding.flashCardsLayout.visibility = View.GONE
    AppPreferences.getInstance().logSilently("Lottie Exception", throwable.message)
}

suspend fun ABSearchBusViewKt.attachObservers9Part2(abFlashcards: FlashCardsResponse?) {
    // A null anywhere in the chain makes isNullOrEmpty true, so this runs only for a non-empty
    // lottie string.
    if (abFlashcards?.flexBanners?.flashcards?.lottie.isNullOrEmpty().not()) {
        binding.navBinding.drawerLayout.visibility = View.GONE

        if (flashCardConfig?.enableMiniCard == true) {

            val view = binding.mainBannerImageView
            Picasso.get().load(abFlashcards?.flexBanners?.featuredCard)
                .placeholder(R.drawable.offer_home_loader).into(view)
            viewModel.trackFlashCardEvent(
                "flash_mini_exp",
                flashCardConfig,
                "",
                ""
            )

            val lottieUrl = abFlashcards?.flexBanners?.flashcards?.lottie
            // The listeners fire asynchronously, after this function has already returned.
            LottieCompositionFactory.fromUrl(this@attachObservers9Part2, lottieUrl)
                .addListener { res -> onLottieLoaded(res) }
                .addFailureListener { throwable -> onLottieFailed( throwable) }

        }

        // This runs whether or not the animation loaded, so a failure can hide the layout again
        // later.
        binding.flashCardsLayout.setVisible(flashCardConfig?.enableMiniCard == true)

        binding.ivCart.tag = abFlashcards
        binding.mainBannerImageView.tag = abFlashcards
        // Converts seconds to milliseconds; a null config or time gives 10 * 1000 = 10000.
        lastUpdateTime = ((flashCardConfig?.maxCardExposureTime
                ?: 10) * 1000).toLong()
        abFlashcards?.let {
            startFlashCardTimer(it, lastUpdateTime)
        }
    }
}

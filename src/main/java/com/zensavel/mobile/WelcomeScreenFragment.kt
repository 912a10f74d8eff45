/*
 * Builds each page view in code from a single drawable id. newInstance stores the id in the
 * fragment's arguments, and onCreateView reads it back, so a fragment the system recreates still
 * finds its picture.
 */
package com.zensavel.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

/**
 * One onboarding page of WelcomeScreen: the page's picture, filling the page.
 */
class WelcomeScreenFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val image = ImageView(inflater.context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // FIT_XY stretches the picture to the page's exact size without keeping its aspect ratio.
        image.scaleType = ImageView.ScaleType.FIT_XY
        // requireArguments throws IllegalStateException when the fragment has no arguments, so
        // pages must come from newInstance.
        image.setImageResource(requireArguments().getInt(ARG_IMAGE))
        // The same drawable id is kept as the view's tag, so it can be read from the view alone.
        image.tag = requireArguments().getInt(ARG_IMAGE)
        return image
    }

    companion object {
        private const val ARG_IMAGE = "image"

        @JvmStatic
        fun newInstance(@DrawableRes image: Int): WelcomeScreenFragment {
            val fragment = WelcomeScreenFragment()
            fragment.arguments = Bundle().apply { putInt(ARG_IMAGE, image) }
            return fragment
        }
    }
}

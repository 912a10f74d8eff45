package com.zensavel.mobile.fragments

// Scrolls the page back to the top

class ClearScrollAction(private val fragment: ABMainFragment) : () -> Unit {
    override fun invoke() {
        // Setting scrollY directly jumps to the top at once, without animating.
        fragment.dataBinding.scrollView.scrollY = 0
    }
}

/*
 * Each run scrolls the fragment's seatLayoutScrollView 500 pixels left of its current position and
 * keeps the vertical scroll unchanged.
 */
package com.zensavel.mobile.fragments;

class ScrollLeftRunnable implements Runnable {
    final ABBoardingDroppingSeatSelectionFragment fragment;

    ScrollLeftRunnable(ABBoardingDroppingSeatSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.seatLayoutScrollView.scrollTo(fragment.seatLayoutScrollView.getScrollX() - 500, fragment.seatLayoutScrollView.getScrollY());
    }
}

/*
 * Each run scrolls the fragment's seatLayoutScrollView 500 pixels right of its current position
 * and keeps the vertical scroll unchanged.
 */
package com.zensavel.mobile.fragments;

class ScrollRightRunnable implements Runnable {
    final ABBoardingDroppingSeatSelectionFragment fragment;

    ScrollRightRunnable(ABBoardingDroppingSeatSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.seatLayoutScrollView.scrollTo(fragment.seatLayoutScrollView.getScrollX() + 500, fragment.seatLayoutScrollView.getScrollY());
    }
}

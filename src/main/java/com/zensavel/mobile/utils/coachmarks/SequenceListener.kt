/*
 * Step hook whose default just asks the sequence to repaint.
 */
package com.zensavel.mobile.utils.coachmarks

interface SequenceListener {
    fun onStep(coachMark: CoachMark, coachMarkSequence: CoachMarkSequence) {
        coachMarkSequence.redraw()
    }

}

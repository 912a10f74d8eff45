/*
 * Numeric string order, e.g. "2.5" before "10"; unparseable strings throw NumberFormatException.
 */
package com.zensavel.mobile

class NumericStringComparatorB<T> : Comparator<String> {

    override fun compare(o1: String, o2: String): Int =
        o1.toDouble().compareTo(o2.toDouble())
}

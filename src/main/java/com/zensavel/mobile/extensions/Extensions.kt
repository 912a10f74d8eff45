package com.zensavel.mobile.extensions

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

// Text comparisons. Server values such as statuses and flags come in either case ("Success",
// "success"), so these compare ignoring case; a null receiver matches nothing.

fun String?.isEqualTo(other: String?): Boolean = this != null && this.equals(other, ignoreCase = true)

fun String?.isSameAs(other: String?): Boolean = isEqualTo(other)

fun String?.equalsIgnoreCase(other: String?): Boolean = isEqualTo(other)

fun String?.equalsText(other: String?): Boolean = isEqualTo(other)

fun String?.matchesText(other: String?): Boolean = isEqualTo(other)

fun String?.matchesStatus(status: String?): Boolean = isEqualTo(status)

fun String?.matchesSource(source: String?): Boolean = isEqualTo(source)

fun String?.isSameName(other: String?): Boolean = this != null && this.trim().equals(other?.trim(), ignoreCase = true)

fun String?.isSameText(other: String?): Boolean = isEqualTo(other)

fun String?.isSameValue(other: String?): Boolean = isEqualTo(other)

fun String?.isEvent(eventName: String?): Boolean = isEqualTo(eventName)

fun String?.includes(part: String): Boolean = this != null && this.contains(part, ignoreCase = true)

/** Dates are compared as written (same format on both sides). */
fun String?.isSameDate(other: String?): Boolean = this != null && this == other

fun String?.matchesDate(other: String?): Boolean = isSameDate(other)

/** Amounts compare by value, so "0" and "0.00" are the same. */
fun String?.isZeroValue(other: String?): Boolean {
    val a = this?.trim()?.toDoubleOrNull()
    val b = other?.trim()?.toDoubleOrNull()
    return if (a != null && b != null) a == b else isEqualTo(other)
}

fun isEqual(first: String?, second: String?): Boolean = first.isEqualTo(second)

@JvmName("isSameAsValues")
fun isSameAs(first: String?, second: String?): Boolean = first.isEqualTo(second)

fun matchesValue(first: String?, second: String?): Boolean = first.isEqualTo(second)

fun isSameCity(source: String?, destination: String?): Boolean = source.isSameName(destination)

/** Null text shows as empty. */
fun String?.formatText(): String = this?.trim() ?: ""

/** A price filter value "min,max" gives its fares ["min", "max"]. */
fun parseFareList(value: String): List<String> = value.split(",").map { it.trim() }.filter { it.isNotEmpty() }

fun parseFilterValues(value: String): List<String> = parseFareList(value)

// Views: visible or gone.

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("setViewVisibility")
fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

fun View.setViewVisible(visible: Boolean) = setVisible(visible)

fun View.setVisibleIf(visible: Boolean) = setVisible(visible)

fun View.setVisibleOrGone(visible: Boolean) = setVisible(visible)

fun View.visibleCondition(visible: Boolean) = setVisible(visible)

fun toggleVisibility(view: View, visible: Boolean) = view.setVisible(visible)

fun View.hide() = setVisible(false)

fun TextView.applyTextStyle(bold: Boolean) {
    if (bold) setTypeface(typeface, Typeface.BOLD)
    else setTypeface(Typeface.create(typeface, Typeface.NORMAL), Typeface.NORMAL)
}

// LiveData: observers are told again about the value they hold (after it was changed in place).

fun <T> MutableLiveData<T>.notifyObserver() {
    value = value
}

fun <T> LiveData<T>.refreshLiveData() {
    (this as? MutableLiveData<T>)?.let { it.value = it.value }
}

@JvmName("refreshLiveDataOf")
fun <T> refreshLiveData(liveData: LiveData<T>) = liveData.refreshLiveData()

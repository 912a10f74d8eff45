package com.zensavel.mobile.utils

import android.text.InputFilter

/**
 * Input filters for free-text fields (the GST address): characters typed or pasted that are emoji
 * or other pictographic symbols are dropped; letters, digits, punctuation and spaces pass.
 */
object EmojiFilter {
    @JvmStatic
    fun getFilters(): Array<InputFilter> = arrayOf(InputFilter { source, start, end, _, _, _ ->
        val kept = StringBuilder()
        var dropped = false
        var i = start
        while (i < end) {
            val cp = Character.codePointAt(source, i)
            val type = Character.getType(cp)
            if (type == Character.OTHER_SYMBOL.toInt() || type == Character.SURROGATE.toInt() ||
                cp in 0x1F3FB..0x1F3FF) {
                dropped = true
            } else {
                kept.appendCodePoint(cp)
            }
            i += Character.charCount(cp)
        }
        // null keeps the source as typed.
        if (dropped) kept else null
    })
}

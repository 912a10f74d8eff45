/*
 * Identifies a card brand by matching a card number against each CardDetailsModel's regex, and
 * validates numbers with the Luhn checksum; getCardName and isKnownCard both go through
 * findCardModel.
 */
package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.CardDetailsModel
import java.text.CharacterIterator
import java.text.StringCharacterIterator
import java.util.regex.Pattern

class CardUtils {

    companion object {
        private var cards: ArrayList<CardDetailsModel>? = null

        @JvmStatic
        fun findCardModel(cardNumber: String?): CardDetailsModel? {
            return try {
                // Loaded once and cached in the companion; a null result is retried on the next
                // call.
                if (cards == null) cards = AppPreferences.getInstance().cardDetailsList

                if (cardNumber == null || cards == null) return null

                // The first model whose regex matches the whole number wins, so list order decides
                // overlaps; models without a regex are skipped.
                for (model in cards!!) {
                    val pattern = model.regex?.let { Pattern.compile(it) }
                    val match = pattern?.matcher(cardNumber)?.matches() == true
                    if (match) return model
                }

                null
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun getCardName(cardNumber: String?): String {
            val model = findCardModel(cardNumber)
            return model?.name ?: ""
        }

        @JvmStatic
        fun isKnownCard(cardNumber: String?): Boolean {
            return findCardModel(cardNumber) != null
        }

        /**
         * Luhn validation is result of an introduced control digit.
         * @param number the number to be validated
         * @return true if number is Luhn valid else false
         */
        @JvmStatic
        fun isLuhnValid(number: String?): Boolean {
            // Row 1 holds each digit doubled with its digits summed, so 7 doubles to 14 and sums
            // to 5; odd i, counted from the rightmost digit, uses it. Example '18': 8 + 2 = 10,
            // valid; an empty string sums to 0 and passes.
            val multipliers = arrayOf(intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), intArrayOf(0, 2, 4, 6, 8, 1, 3, 5, 7, 9))

            var sum = 0
            val iterator = StringCharacterIterator(number)
            var c = iterator.last()
            var i = 0

            while (c != CharacterIterator.DONE) {
                if (c !in '0'..'9') return false

                val value = c.code - 0x30
                sum += multipliers[i and 1][value]
                c = iterator.previous()
                i++
            }

            return sum % 10 == 0
        }
    }
}

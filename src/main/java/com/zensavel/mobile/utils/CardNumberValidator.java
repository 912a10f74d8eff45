/*
 * Keeps a card number field split into digit groups by spaces, acting as both its InputFilter and
 * its TextWatcher. filter rejects edits that would exceed the digit maximum CardTypeDetector
 * reports and adds spaces inside typed text; afterTextChanged then normalises spacing across the
 * whole text. deletedSpacePosition carries a backspaced group space from filter to
 * afterTextChanged.
 */
package com.zensavel.mobile.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;

public class CardNumberValidator implements TextWatcher, InputFilter {

    /**
     * Indexes of the spaces in formatted text, as in 1234 5678 9012 3456.
     */
    static final int[] DEFAULT_GROUP_POSITIONS = new int[]{4, 9, 14};
    /**
     * A 15-digit maximum groups 4, 6 and 5 digits, with spaces at indexes 4 and 11.
     */
    static final int[] AMEX_GROUP_POSITIONS = new int[]{4, 11};

    private String digits;
    private int deletedSpacePosition = 0;


    public void afterTextChanged(Editable s) {
        digits = StringHelper.extractDigits(s.toString());
        CardTypeDetector detector = CardTypeDetector.detect(digits);

        int spacePosition = deletedSpacePosition;
        if(spacePosition > 1) {
            int pos = spacePosition - 1;
            // Cleared before deleting, because editing s here calls afterTextChanged again and the
            // nested call must not remove another character.
            deletedSpacePosition = 0;
            if(spacePosition > pos) {
                // Also removes the digit before the space: backspacing index 4 of 1234 5678 leaves
                // 1235678, which the loop below regroups as 1235 678.
                s.delete(pos, spacePosition);
            }
        }

        for(int i = 0;i < s.length();i++)  {
            char c = s.charAt(i);
            // Repeats the positions of the two arrays, so both places must change together; any
            // other maximum matches no index and every space is removed.
            if(detector.getMaxLength() == 15 && (i == 4 || i == 11)
                    || (detector.getMaxLength() == 16 || detector.getMaxLength() == 14) && (i == 4 || i == 9 || i == 14)) {
                if(c != ' ') {
                    s.insert(i, " ");
                }
            }
            else{
                if(c == ' ') {
                    s.delete(i, i + 1);
                    i--;
                }
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Spanned newDest = new SpannableStringBuilder(dest).replace(dstart, dend, source, start, end);
        String newDigits = StringHelper.extractDigits(newDest.toString());
        CardTypeDetector detector = CardTypeDetector.detect(newDigits);
        // Returning "" drops the whole edit, such as a 17th digit when the maximum is 16.
        if(newDigits.length() > detector.getMaxLength()) {
            return "";
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(source);
        int[] groupPositions = DEFAULT_GROUP_POSITIONS;
        if(detector.getMaxLength() == 15) {
            groupPositions = AMEX_GROUP_POSITIONS;
        }

        int deleted = dend - dstart;

        for(int i = 0;i < groupPositions.length;i++) {
            if(source.length() == 0 && dstart == groupPositions[i] && dest.charAt(dstart) == ' ') {
                deletedSpacePosition = groupPositions[i];
            }

            int posInSpan = groupPositions[i] - dstart;
            // Typing 4 after 123 gives dstart 3 and end 1; for position 4, posInSpan is 1, equal
            // to end, so the inserted text becomes "4 ".
            if(dstart - deleted <= groupPositions[i] && dstart + end - deleted >= groupPositions[i]) {
                if(posInSpan == end) {
                    ssb.insert(posInSpan, " ");
                    end++;
                }
                else if(posInSpan >= 0 && posInSpan < end) {
                    if(ssb.charAt(posInSpan) != ' ')  {
                        ssb.insert(posInSpan, " ");
                        end++;
                    }
                }

            }
        }
        return ssb;
    }
}

/*
 * NestedScrollView that caps its own height, taking the cap from its styleable's first attribute
 * in the constructor or from setMaxHeight; onMeasure turns a positive cap into an AT_MOST height
 * spec before normal measuring.
 */
package com.zensavel.mobile.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.app.abhibus.R;

/*
NestedScrollView whose height is capped at a maximum height,
read from the XML attributes or set in code. A value of 0 or less means no cap.
 */

public class MaxHeightNestedScrollView extends NestedScrollView {
    /**
     * Starts at -1, but both constructors replace it, with 0 when the attribute is missing.
     */
    private int maxHeight = -1;

    public MaxHeightNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyledMaxHeight(context, attrs, defStyleAttr);
    }

    private void readStyledMaxHeight(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightNestedScrollView, defStyleAttr, 0);
        maxHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's spec is replaced, not narrowed: with a cap of 500 and a parent offering
        // exactly 300, the view may measure up to 500.
        heightMeasureSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        // No requestLayout here, so a new cap applies at the next measure pass.
        this.maxHeight = maxHeight;
    }
}

/*
 * EditText that sets its font from a typeface value given in the XML layout. The constructor reads
 * the value, loadCachedTypeface looks it up in a static cache shared by all instances of this
 * class, and createTypeface loads the matching font asset only on a miss, so later views with the
 * same value reuse the loaded Typeface.
 */
package com.zensavel.mobile.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.EditText;

import com.app.abhibus.R;

public class ABCustomEditText extends EditText {

    // Values of the `typeface` attribute
    private static final int TYPEFACE_LIGHT_ATTR = 0;
    private static final int TYPEFACE_REGULAR_ATTR = 1;
    private static final int TYPEFACE_MEDIUM_ATTR = 2;
    private static final int TYPEFACE_BOLD_ATTR = 3;

    // Cache to avoid creating the Typeface multiple times
    private static final SparseArray<Typeface> TYPEFACE_CACHE = new SparseArray<>(16);

    public ABCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypefaceAttribute(context, attrs);
    }

    /**
     * Values 0 to 3 pick the light, regular, medium and bold assets; any other value throws, and
     * since this runs from the constructor, inflating the view then fails.
     */
    private Typeface createTypeface(Context context, int typefaceAttr) throws IllegalArgumentException {
        Typeface typeface;
        switch (typefaceAttr) {
            case TYPEFACE_LIGHT_ATTR:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
                break;
            case TYPEFACE_REGULAR_ATTR:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
                break;
            case TYPEFACE_MEDIUM_ATTR:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
                break;
            case TYPEFACE_BOLD_ATTR:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
                break;
            default:
                throw new IllegalArgumentException("Unknown `typeface` attribute value " + typefaceAttr);
        }
        return typeface;
    }

    /**
     * Keyed by the attribute value; when createTypeface throws, nothing is stored and the next
     * view with that value tries the load again.
     */
    private Typeface loadCachedTypeface(Context context, int typefaceAttr) throws IllegalArgumentException {
        Typeface typeface = TYPEFACE_CACHE.get(typefaceAttr);
        if (typeface == null) {
            typeface = createTypeface(context, typefaceAttr);
            TYPEFACE_CACHE.put(typefaceAttr, typeface);
        }

        return typeface;
    }

    private void applyTypefaceAttribute(Context context, AttributeSet attrs) {
        // Load attributes
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ABCustomTextets);
        // Index 0 of the ABCustomTextets styleable holds the typeface value; when the layout omits
        // it, the default 0 picks the light font.
        final int typefaceAttr = ta.getInt(0, 0);
        // Recycled straight after the single read, as TypedArray requires, and before any font
        // loading that might throw.
        ta.recycle();

        Typeface typeface = loadCachedTypeface(context, typefaceAttr);
        setTypeface(typeface);
    }
}

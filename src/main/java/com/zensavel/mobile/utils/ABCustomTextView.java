/*
 * AppCompatTextView that sets its font from a typeface value, 0 to 5, read from the layout. The
 * constructor reads the value, loadCachedTypeface checks a static cache kept by this class, and
 * createTypeface loads the matching file from the fonts asset folder only when it is missing, so
 * views sharing a value share one Typeface object.
 */
package com.zensavel.mobile.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.abhibus.R;

public class ABCustomTextView extends AppCompatTextView {

    // Values of the `typeface` attribute
    private static final int TYPEFACE_LIGHT_ATTR = 0;
    private static final int TYPEFACE_REGULAR_ATTR = 1;
    private static final int TYPEFACE_MEDIUM_ATTR = 2;
    private static final int TYPEFACE_BOLD_ATTR = 3;
    private static final int TYPEFACE_SEMIBOLD_ATTR = 4;
    private static final int TYPEFACE_IXI_ATTR = 5;

    // Cache to avoid creating the Typeface multiple times
    private static final SparseArray<Typeface> TYPEFACE_CACHE = new SparseArray<>(16);

    public ABCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypefaceAttribute(context, attrs);
    }

    /**
     * Values 0 to 4 pick the light, regular, medium, bold and semi-bold files and 5 picks the
     * single OpenType (.otf) asset; any other value throws IllegalArgumentException out of the
     * constructor.
     */
    private Typeface createTypeface(Context context, int typefaceAttr) throws IllegalArgumentException {
        Typeface typeface;
        switch (typefaceAttr) {
            case TYPEFACE_LIGHT_ATTR:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Abhibus_Font_Light.ttf");
                break;
            case TYPEFACE_REGULAR_ATTR:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Abhibus_Font_Regular.ttf");
                break;
            case TYPEFACE_MEDIUM_ATTR:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Abhibus_Font_Medium.ttf");
                break;
            case TYPEFACE_BOLD_ATTR:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Abhibus_Font_Bold.ttf");
                break;
            case TYPEFACE_SEMIBOLD_ATTR:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Abhibus_Font_Semi_Bold.ttf");
                break;
            case TYPEFACE_IXI_ATTR:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ixi_sans.otf");
                break;
            default:
                throw new IllegalArgumentException("Unknown `typeface` attribute value " + typefaceAttr);
        }
        return typeface;
    }

    /**
     * This cache is separate from the one in ABCustomEditText, and the same value loads different
     * font files in the two classes.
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
        // Reads index 0 of the same ABCustomTextets styleable that ABCustomEditText uses,
        // defaulting to 0, the light font; values 4 and 5 are handled only here and would throw in
        // the edit text.
        final int typefaceAttr = ta.getInt(0, 0);
        ta.recycle();

        Typeface typeface = loadCachedTypeface(context, typefaceAttr);
        setTypeface(typeface);
    }
}

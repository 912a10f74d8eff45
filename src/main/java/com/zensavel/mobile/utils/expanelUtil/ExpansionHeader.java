package com.zensavel.mobile.utils.expanelUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The header row of an expandable panel (the hire-bus extra charge and hire duration panels): it
 * holds the panel's title and its arrow, above the panel's content.
 */
public class ExpansionHeader extends LinearLayout {

    public ExpansionHeader(Context context) {
        super(context);
    }

    public ExpansionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Holds typed references to the four views of the exception sheet, so callers reach them without
 * lookups; a subclass locates the views and passes them in.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout exception_bottom_sheet_layout (the seat-error sheet): its icon, title, message
 * and close button. ExceptionBottomSheetLayoutBinding fills it.
 */
public abstract class ExceptionSheetBinding extends ViewDataBinding {
    @NonNull public final View exceptionButton;
    @NonNull public final ImageView exceptionImage;
    @NonNull public final TextView exceptionMessage;
    @NonNull public final TextView exceptionTitle;

    protected ExceptionSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View exceptionButton, ImageView exceptionImage, TextView exceptionMessage, TextView exceptionTitle) {
        // The subclass passes zero local fields, since the sheet observes nothing; the four views
        // are stored as given.
        super(_bindingComponent, _root, _localFieldCount);
        this.exceptionButton = exceptionButton;
        this.exceptionImage = exceptionImage;
        this.exceptionMessage = exceptionMessage;
        this.exceptionTitle = exceptionTitle;
    }
}

/*
 * Abstract binding base for a ticket details layout. It holds final references to the layout's
 * views and two bindable variables, a ClickHandler and a TripDetailsViewModel. A subclass must
 * call the protected constructor with the views in parameter order. It must also implement the two
 * abstract setters that fill dataItem and viewModel. Callers reach views through the public fields
 * and supply data through those setters.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

public abstract class TicketDetailsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final CardView cardPrimary;

    @NonNull
    public final CardView cardSecondary;

    @NonNull
    public final ImageView imageLogo;

    @NonNull
    public final ImageView imageArrow;

    @Bindable
    protected ClickHandler dataItem;

    /**
     * textLabel and textValue fields form two separate numbered series. The constructor takes them
     * interleaved with the layout fields rather than grouped by series, so match arguments by
     * position, not by name, when editing.
     */
    @NonNull
    public final TextView textLabel1;

    @NonNull
    public final TextView textLabel2;

    @NonNull
    public final TextView textLabel3;

    @NonNull
    public final TextView textLabel4;

    @NonNull
    public final LinearLayout layoutRow1;

    @NonNull
    public final RelativeLayout layoutRelative1;

    @NonNull
    public final LinearLayout layoutRow2;

    @NonNull
    public final TextView textValue1;

    @NonNull
    public final TextView textValue2;

    @NonNull
    public final LinearLayout layoutRow3;

    @NonNull
    public final TextView textValue3;

    @NonNull
    public final LinearLayout layoutRow4;

    @NonNull
    public final LinearLayout layoutRow5;

    @NonNull
    public final TextView textValue4;

    @NonNull
    public final LinearLayout layoutRow6;

    @NonNull
    public final LinearLayout layoutRow7;

    @NonNull
    public final TextView textValue5;

    @NonNull
    public final LinearLayout layoutRow8;

    @NonNull
    public final RelativeLayout layoutRelative2;

    @NonNull
    public final RelativeLayout layoutRelative3;

    @NonNull
    public final LinearLayout layoutBlock1;

    @NonNull
    public final LinearLayout layoutBlock2;

    @NonNull
    public final LinearLayout layoutBlock3;

    @NonNull
    public final LinearLayout layoutBlock4;

    @NonNull
    public final LinearLayout layoutBlock5;

    @NonNull
    public final TextView textValue6;

    @NonNull
    public final LinearLayout layoutBlock6;

    @NonNull
    public final TextView textValue7;

    @NonNull
    public final TextView textValue8;

    @NonNull
    public final CardView cardTertiary;

    @NonNull
    public final CardView cardQuaternary;

    @NonNull
    public final TextView textValue9;

    @NonNull
    public final TextView textValue10;

    @NonNull
    public final CardView cardQuinary;

    @NonNull
    public final LinearLayout layoutBlock7;

    @NonNull
    public final LinearLayout layoutBlock8;

    @NonNull
    public final ImageView imageExtra1;

    @NonNull
    public final ImageView imageExtra2;

    @NonNull
    public final ImageView imageExtra3;

    @NonNull
    public final RelativeLayout layoutRelative4;

    @NonNull
    public final TextView textValue11;

    /**
     * dividerView is typed as plain View, so widget-specific methods need a cast.
     */
    @NonNull
    public final View dividerView;

    @Bindable
    protected TripDetailsViewModel viewModel;

    protected TicketDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageIcon, TextView titleTextView, CardView cardPrimary, CardView cardSecondary, ImageView imageLogo, ImageView imageArrow, TextView textLabel1, TextView textLabel2, TextView textLabel3, TextView textLabel4, LinearLayout layoutRow1, RelativeLayout layoutRelative1, LinearLayout layoutRow2, TextView textValue1, TextView textValue2, LinearLayout layoutRow3, TextView textValue3, LinearLayout layoutRow4, LinearLayout layoutRow5, TextView textValue4, LinearLayout layoutRow6, LinearLayout layoutRow7, TextView textValue5, LinearLayout layoutRow8, RelativeLayout layoutRelative2, RelativeLayout layoutRelative3, LinearLayout layoutBlock1, LinearLayout layoutBlock2, LinearLayout layoutBlock3, LinearLayout layoutBlock4, LinearLayout layoutBlock5, TextView textValue6, LinearLayout layoutBlock6, TextView textValue7, TextView textValue8, CardView cardTertiary, CardView cardQuaternary, TextView textValue9, TextView textValue10, CardView cardQuinary, LinearLayout layoutBlock7, LinearLayout layoutBlock8, ImageView imageExtra1, ImageView imageExtra2, ImageView imageExtra3, RelativeLayout layoutRelative4, TextView textValue11, View dividerView) {
        // Java requires super to run first. It passes _localFieldCount so ViewDataBinding can size
        // its tracking of observable fields before any view reference is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIcon = imageIcon;
        this.titleTextView = titleTextView;
        this.cardPrimary = cardPrimary;
        this.cardSecondary = cardSecondary;
        this.imageLogo = imageLogo;
        this.imageArrow = imageArrow;
        this.textLabel1 = textLabel1;
        this.textLabel2 = textLabel2;
        this.textLabel3 = textLabel3;
        this.textLabel4 = textLabel4;
        this.layoutRow1 = layoutRow1;
        this.layoutRelative1 = layoutRelative1;
        this.layoutRow2 = layoutRow2;
        this.textValue1 = textValue1;
        this.textValue2 = textValue2;
        this.layoutRow3 = layoutRow3;
        this.textValue3 = textValue3;
        this.layoutRow4 = layoutRow4;
        this.layoutRow5 = layoutRow5;
        this.textValue4 = textValue4;
        this.layoutRow6 = layoutRow6;
        this.layoutRow7 = layoutRow7;
        this.textValue5 = textValue5;
        this.layoutRow8 = layoutRow8;
        this.layoutRelative2 = layoutRelative2;
        this.layoutRelative3 = layoutRelative3;
        this.layoutBlock1 = layoutBlock1;
        this.layoutBlock2 = layoutBlock2;
        this.layoutBlock3 = layoutBlock3;
        this.layoutBlock4 = layoutBlock4;
        this.layoutBlock5 = layoutBlock5;
        this.textValue6 = textValue6;
        this.layoutBlock6 = layoutBlock6;
        this.textValue7 = textValue7;
        this.textValue8 = textValue8;
        this.cardTertiary = cardTertiary;
        this.cardQuaternary = cardQuaternary;
        this.textValue9 = textValue9;
        this.textValue10 = textValue10;
        this.cardQuinary = cardQuinary;
        this.layoutBlock7 = layoutBlock7;
        this.layoutBlock8 = layoutBlock8;
        this.imageExtra1 = imageExtra1;
        this.imageExtra2 = imageExtra2;
        this.imageExtra3 = imageExtra3;
        this.layoutRelative4 = layoutRelative4;
        this.textValue11 = textValue11;
        this.dividerView = dividerView;
    }

    public abstract void setDataItem(@Nullable ClickHandler item);

    /**
     * Same contract as setDataItem, applied to the view model; passing null is allowed.
     */
    public abstract void setViewModel(@Nullable TripDetailsViewModel viewModel);
}

package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ClickHandler;

/**
 * Abstract binding for the common_help_center_layout layout (a card whose inner layout forwards
 * clicks). ClickableCardBinding hands the views over in the order of the constructor and binds the
 * click handler.
 */
public abstract class ClickableCardBaseBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardNrwGia;

  @NonNull
  public final LinearLayout linearLayout;

  @Bindable
  protected ClickHandler mClickHandler;

  protected ClickableCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardNrwGia, LinearLayout linearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardNrwGia = cardNrwGia;
    this.linearLayout = linearLayout;
  }

  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

  @Nullable
  public ClickHandler getClickHandler() {
    return mClickHandler;
  }
}

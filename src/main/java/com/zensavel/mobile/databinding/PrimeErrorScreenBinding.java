package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;

/**
 * Abstract binding for the prime_error_screen layout, included by the offers and prime status
 * screens. The data-binding mapper builds PrimeErrorScreenBinding2 for it.
 */
public abstract class PrimeErrorScreenBinding extends ViewDataBinding {
  protected PrimeErrorScreenBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PrimeErrorScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.prime_error_screen, root, attachToRoot);
  }

  public static PrimeErrorScreenBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}

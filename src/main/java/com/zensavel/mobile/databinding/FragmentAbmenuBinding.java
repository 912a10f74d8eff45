/*
 * Serves as the base class for the menu tab's data binding. Its constructor finds twenty-three
 * views by id under the inflated root and stores them in final fields, and two bindable fields
 * hold a MenuViewModel and a ClickHandler. The setters are abstract, and a subclass reads
 * clickableViews to wire clicks. inflate and bind go through DataBindingUtil, so the data-binding
 * mapper picks the concrete class.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.MenuViewModel;
import com.app.abhibus.R;

/**
 * Abstract binding for the fragment_abmenu layout (the menu tab). The views are looked up by id under
 * the root; FragmentAbmenuBinding2 binds the variables (viewModel and the click handler of the entries).
 */
public abstract class FragmentAbmenuBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final LinearLayout notificationLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView notificationCount;

  @NonNull
  public final LinearLayout optionalSection;

  @NonNull
  public final LinearLayout abhibusPrimeLayout;

  @NonNull
  public final LinearLayout cancelLayout;

  @NonNull
  public final LinearLayout airportBookingLayout;

  @NonNull
  public final LinearLayout referLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView referTitleText;

  @NonNull
  public final LinearLayout addonContainer;

  @NonNull
  public final RelativeLayout shareItGamesLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView shareItGamesTitle;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView shareItGamesNewBadge;

  @NonNull
  public final RelativeLayout shareItGamesContainer;

  @NonNull
  public final View shareItGamesBackground;

  @NonNull
  public final ImageView shareItGamesImage;

  @NonNull
  public final LinearLayout contactLayout;

  @NonNull
  public final LinearLayout faqLayout;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final LinearLayout rateAppLayout;

  @NonNull
  public final LinearLayout termsLayout;

  @NonNull
  public final LinearLayout privacyPolicyLayout;

  @NonNull
  public final LinearLayout aboutLayout;

  /**
   * Written by the subclass setters; the getters return whatever was last set, null included.
   */
  @Bindable
  protected MenuViewModel mViewModel;

  @Bindable
  protected ClickHandler mHandler;

  /**
   * Precondition: _root must contain every listed id, because findViewById returns null for an id
   * absent from the tree under _root, and that null goes straight into the field.
   */
  protected FragmentAbmenuBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment casts findViewById's generic result to the field's type, so a view of the
    // wrong class under an id throws ClassCastException during construction.
    loginLayout = _root.findViewById(R.id.loginLayout);
    notificationLayout = _root.findViewById(R.id.notificationLayout);
    notificationCount = _root.findViewById(R.id.notificationCount);
    optionalSection = _root.findViewById(R.id.optionalSection);
    abhibusPrimeLayout = _root.findViewById(R.id.abhibusPrimeLayout);
    cancelLayout = _root.findViewById(R.id.cancelLayout);
    airportBookingLayout = _root.findViewById(R.id.airportBookingLayout);
    referLayout = _root.findViewById(R.id.referLayout);
    referTitleText = _root.findViewById(R.id.referTitleText);
    addonContainer = _root.findViewById(R.id.addonContainer);
    shareItGamesLayout = _root.findViewById(R.id.shareItGamesLayout);
    shareItGamesTitle = _root.findViewById(R.id.shareItGamesTitle);
    shareItGamesNewBadge = _root.findViewById(R.id.shareItGamesNewBadge);
    shareItGamesContainer = _root.findViewById(R.id.shareItGamesContainer);
    shareItGamesBackground = _root.findViewById(R.id.shareItGamesBackground);
    shareItGamesImage = _root.findViewById(R.id.shareItGamesImage);
    contactLayout = _root.findViewById(R.id.contactLayout);
    faqLayout = _root.findViewById(R.id.faqLayout);
    feedbackLayout = _root.findViewById(R.id.feedbackLayout);
    rateAppLayout = _root.findViewById(R.id.rateAppLayout);
    termsLayout = _root.findViewById(R.id.termsLayout);
    privacyPolicyLayout = _root.findViewById(R.id.privacyPolicyLayout);
    aboutLayout = _root.findViewById(R.id.aboutLayout);
  }

  /** The clickable entries, in the order they stand in the layout; each one's clicks go to the handler. */
  protected View[] clickableViews() {
    // Builds a fresh array of 14 entries on each call. notificationCount, referTitleText,
    // optionalSection, addonContainer and the share-it-games title, badge, container, background
    // and image are left out, so they get no listener from the handler. A new clickable entry
    // needs adding here as well as a field.
    return new View[] {loginLayout, notificationLayout, abhibusPrimeLayout, cancelLayout, airportBookingLayout,
        referLayout, shareItGamesLayout, contactLayout, faqLayout, feedbackLayout, rateAppLayout, termsLayout,
        privacyPolicyLayout, aboutLayout};
  }

  @Nullable
  public MenuViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable MenuViewModel viewModel);

  @Nullable
  public ClickHandler getHandler() {
    return mHandler;
  }

  public abstract void setHandler(@Nullable ClickHandler handler);

  /**
   * Inflates fragment_abmenu through DataBindingUtil; the mapper supplies the concrete subclass,
   * and the generic result is cast to this type on return.
   */
  @NonNull
  public static FragmentAbmenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_abmenu, root, attachToRoot);
  }

  /**
   * Binds an already inflated view of this layout; DataBindingUtil chooses the binding class from
   * the root's layout tag.
   */
  @NonNull
  public static FragmentAbmenuBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}

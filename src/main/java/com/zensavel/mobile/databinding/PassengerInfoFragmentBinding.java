package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.utils.ABCustomEditText;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ShimmerView;
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract holder for every view the layout binds, plus the view model. Each field is final and is
 * set once in the constructor, so a binding always points at the views it was built with.
 */
public abstract class PassengerInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CardView card1;

  @NonNull
  public final ABCustomTextView label1;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ABCustomTextView label2;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ABCustomTextView label3;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final CardView card2;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final ImageView image7;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final CardView card3;

  @NonNull
  public final ABCustomTextView label4;

  @NonNull
  public final CardView card4;

  @NonNull
  public final ImageView image8;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final ImageView image9;

  /**
   * This is a binding object for an included layout, not a view. Reach its views through this
   * object.
   */
  @NonNull
  public final CouponOffersBinding couponOffers;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final TextView textView3;

  /**
   * Another included-layout binding. Its views are reached through it, not through fields of this
   * class.
   */
  @NonNull
  public final PassengerSectionBinding passengerSection;

  @NonNull
  public final ABCustomTextView label5;

  @NonNull
  public final ABCustomTextView label6;

  @NonNull
  public final ImageView image10;

  @NonNull
  public final ABCustomTextView label7;

  @NonNull
  public final ABCustomTextView label8;

  @NonNull
  public final ABCustomTextView label9;

  @NonNull
  public final ImageView image11;

  @NonNull
  public final ImageView image12;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ABCustomTextView label10;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final ABCustomTextView label11;

  @NonNull
  public final ImageView image13;

  @NonNull
  public final ABCustomEditText customEditText1;

  @NonNull
  public final ABCustomTextView label12;

  @NonNull
  public final ABCustomTextView label13;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final ABCustomTextView label14;

  @NonNull
  public final ImageView image14;

  @NonNull
  public final CardView card5;

  @NonNull
  public final CardView card6;

  @NonNull
  public final ImageView image15;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final ImageView image16;

  @NonNull
  public final ABCustomTextView label15;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final View view1;

  @NonNull
  public final ABCustomTextView label16;

  @NonNull
  public final ABCustomTextView label17;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final ABCustomTextView label18;

  @NonNull
  public final ABCustomTextView label19;

  @NonNull
  public final LinearLayout linearLayout11;

  @NonNull
  public final ImageView image17;

  @NonNull
  public final LinearLayout linearLayout12;

  @NonNull
  public final CardView card7;

  @NonNull
  public final LinearLayout linearLayout13;

  @NonNull
  public final ABCustomTextView label20;

  @NonNull
  public final ImageView image18;

  @NonNull
  public final ABCustomTextView label21;

  @NonNull
  public final ABCustomTextView label22;

  @NonNull
  public final ABCustomTextView label23;

  @NonNull
  public final ABCustomTextView label24;

  @NonNull
  public final ABCustomTextView label25;

  @NonNull
  public final CardView card8;

  @NonNull
  public final LinearLayout linearLayout14;

  /**
   * Included-layout binding, like couponOffers and passengerSection.
   */
  @NonNull
  public final PassengerPanelBinding passengerPanel;

  @NonNull
  public final ImageView image19;

  @NonNull
  public final ABCustomTextView label26;

  @NonNull
  public final ABCustomTextView label27;

  @NonNull
  public final LinearLayout linearLayout15;

  @NonNull
  public final LinearLayout linearLayout16;

  @NonNull
  public final CardView card9;

  @NonNull
  public final ABCustomTextView label28;

  @NonNull
  public final ABCustomTextView label29;

  @NonNull
  public final ABCustomTextView label30;

  @NonNull
  public final ABCustomTextView label31;

  @NonNull
  public final ImageView image20;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final ABCustomEditText customEditText2;

  @NonNull
  public final ABCustomTextView label32;

  @NonNull
  public final CardView card10;

  @NonNull
  public final CardView card11;

  @NonNull
  public final LinearLayout linearLayout17;

  @NonNull
  public final CardView card12;

  @NonNull
  public final ABCustomTextView label33;

  @NonNull
  public final ABCustomTextView label34;

  @NonNull
  public final LinearLayout linearLayout18;

  @NonNull
  public final ABCustomTextView label35;

  @NonNull
  public final ABCustomTextView label36;

  @NonNull
  public final ABCustomTextView label37;

  @NonNull
  public final ABCustomTextView label38;

  @NonNull
  public final ImageView image21;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CardView card13;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View view2;

  @NonNull
  public final ABCustomTextView label39;

  @NonNull
  public final LinearLayout linearLayout19;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ABCustomTextView label40;

  @NonNull
  public final ImageView image22;

  @NonNull
  public final LinearLayout linearLayout20;

  @NonNull
  public final ImageView image23;

  @NonNull
  public final CardView card14;

  @NonNull
  public final LinearLayout linearLayout21;

  @NonNull
  public final ABCustomTextView label41;

  @NonNull
  public final ImageView image24;

  @NonNull
  public final ABCustomTextView label42;

  @NonNull
  public final LinearLayout linearLayout22;

  @NonNull
  public final CardView card15;

  @NonNull
  public final ABCustomTextView label43;

  @NonNull
  public final ABCustomTextView label44;

  @NonNull
  public final ABCustomTextView label45;

  @NonNull
  public final ABCustomTextView label46;

  @NonNull
  public final ABCustomTextView label47;

  @NonNull
  public final ABCustomTextView label48;

  @NonNull
  public final ABCustomTextView label49;

  @NonNull
  public final ABCustomTextView label50;

  @NonNull
  public final ABCustomTextView label51;

  @NonNull
  public final LinearLayout linearLayout23;

  @NonNull
  public final ABCustomTextView label52;

  @NonNull
  public final ABCustomTextView label53;

  @NonNull
  public final LinearLayout linearLayout24;

  @NonNull
  public final ABCustomTextView label54;

  @NonNull
  public final View view3;

  @NonNull
  public final ABCustomTextView label55;

  @NonNull
  public final ImageView image25;

  @NonNull
  public final LinearLayout linearLayout25;

  @NonNull
  public final ABCustomTextView label56;

  @NonNull
  public final CardView card16;

  @NonNull
  public final ABCustomTextView label57;

  @NonNull
  public final ABCustomTextView label58;

  @NonNull
  public final ShimmerView shimmerView;

  @NonNull
  public final ABCustomTextView label59;

  @NonNull
  public final ABCustomTextView label60;

  @NonNull
  public final ABCustomTextView label61;

  @NonNull
  public final ABCustomTextView label62;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView image26;

  @NonNull
  public final LinearLayout linearLayout26;

  @NonNull
  public final ABCustomTextView label63;

  @NonNull
  public final ABCustomTextView label64;

  @NonNull
  public final TextInputLayout inputLayout1;

  @NonNull
  public final TextInputLayout inputLayout2;

  @NonNull
  public final LinearLayout linearLayout27;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final LinearLayout linearLayout28;

  @NonNull
  public final ABCustomTextView label65;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ABCustomTextView label66;

  @NonNull
  public final ABCustomTextView label67;

  @NonNull
  public final ImageView image27;

  @NonNull
  public final ABCustomTextView label68;

  @NonNull
  public final ABCustomTextView label69;

  @NonNull
  public final View view4;

  @NonNull
  public final ABCustomTextView label70;

  @NonNull
  public final ImageView image28;

  @NonNull
  public final ImageView image29;

  @Bindable
  protected ABPassengerInfoFragmentViewModel passengerViewModel;

  /**
   * Arguments are assigned purely by position. Many neighbours share a type (ImageView,
   * ABCustomTextView, LinearLayout, CardView), so swapping two of them still compiles but binds
   * the wrong view. Any caller must follow this exact parameter order.
   */
  protected PassengerInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card1, ABCustomTextView label1, RelativeLayout relativeLayout1,
      LinearLayout linearLayout1, TextView textView1, LinearLayout linearLayout2,
      ABCustomTextView label2, ImageView image1, ImageView image2, ABCustomTextView label3,
      ImageView image3, ImageView image4, CardView card2, ImageView image5,
      LinearLayout linearLayout3, ImageView image6, ImageView image7, LinearLayout linearLayout4,
      CardView card3, ABCustomTextView label4, CardView card4, ImageView image8,
      LinearLayout linearLayout5, TextView textView2, EditText editText,
      LinearLayout linearLayout6, ImageView image9, CouponOffersBinding couponOffers,
      LinearLayout linearLayout7, TextView textView3, PassengerSectionBinding passengerSection,
      ABCustomTextView label5, ABCustomTextView label6, ImageView image10,
      ABCustomTextView label7, ABCustomTextView label8, ABCustomTextView label9,
      ImageView image11, ImageView image12, DrawerLayout drawerLayout, ABCustomTextView label10,
      RelativeLayout relativeLayout2, ABCustomTextView label11, ImageView image13,
      ABCustomEditText customEditText1, ABCustomTextView label12, ABCustomTextView label13,
      LinearLayout linearLayout8, ABCustomTextView label14, ImageView image14, CardView card5,
      CardView card6, ImageView image15, LinearLayout linearLayout9, ImageView image16,
      ABCustomTextView label15, LottieAnimationView animationView, View view1,
      ABCustomTextView label16, ABCustomTextView label17, LinearLayout linearLayout10,
      ABCustomTextView label18, ABCustomTextView label19, LinearLayout linearLayout11,
      ImageView image17, LinearLayout linearLayout12, CardView card7,
      LinearLayout linearLayout13, ABCustomTextView label20, ImageView image18,
      ABCustomTextView label21, ABCustomTextView label22, ABCustomTextView label23,
      ABCustomTextView label24, ABCustomTextView label25, CardView card8,
      LinearLayout linearLayout14, PassengerPanelBinding passengerPanel, ImageView image19,
      ABCustomTextView label26, ABCustomTextView label27, LinearLayout linearLayout15,
      LinearLayout linearLayout16, CardView card9, ABCustomTextView label28,
      ABCustomTextView label29, ABCustomTextView label30, ABCustomTextView label31,
      ImageView image20, RelativeLayout relativeLayout3, ABCustomEditText customEditText2,
      ABCustomTextView label32, CardView card10, CardView card11, LinearLayout linearLayout17,
      CardView card12, ABCustomTextView label33, ABCustomTextView label34,
      LinearLayout linearLayout18, ABCustomTextView label35, ABCustomTextView label36,
      ABCustomTextView label37, ABCustomTextView label38, ImageView image21,
      NestedScrollView scrollView, CardView card13, ConstraintLayout constraintLayout,
      View view2, ABCustomTextView label39, LinearLayout linearLayout19,
      RecyclerView recyclerView, ABCustomTextView label40, ImageView image22,
      LinearLayout linearLayout20, ImageView image23, CardView card14,
      LinearLayout linearLayout21, ABCustomTextView label41, ImageView image24,
      ABCustomTextView label42, LinearLayout linearLayout22, CardView card15,
      ABCustomTextView label43, ABCustomTextView label44, ABCustomTextView label45,
      ABCustomTextView label46, ABCustomTextView label47, ABCustomTextView label48,
      ABCustomTextView label49, ABCustomTextView label50, ABCustomTextView label51,
      LinearLayout linearLayout23, ABCustomTextView label52, ABCustomTextView label53,
      LinearLayout linearLayout24, ABCustomTextView label54, View view3,
      ABCustomTextView label55, ImageView image25, LinearLayout linearLayout25,
      ABCustomTextView label56, CardView card16, ABCustomTextView label57,
      ABCustomTextView label58, ShimmerView shimmerView, ABCustomTextView label59,
      ABCustomTextView label60, ABCustomTextView label61, ABCustomTextView label62,
      ComposeView composeView, ImageView image26, LinearLayout linearLayout26,
      ABCustomTextView label63, ABCustomTextView label64, TextInputLayout inputLayout1,
      TextInputLayout inputLayout2, LinearLayout linearLayout27, RelativeLayout relativeLayout4,
      LinearLayout linearLayout28, ABCustomTextView label65, Toolbar toolbar,
      ABCustomTextView label66, ABCustomTextView label67, ImageView image27,
      ABCustomTextView label68, ABCustomTextView label69, View view4, ABCustomTextView label70,
      ImageView image28, ImageView image29) {
    // Java requires the super call first. It hands the binding component, the root view and the
    // count of observed local fields to ViewDataBinding before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.card1 = card1;
    this.label1 = label1;
    this.relativeLayout1 = relativeLayout1;
    this.linearLayout1 = linearLayout1;
    this.textView1 = textView1;
    this.linearLayout2 = linearLayout2;
    this.label2 = label2;
    this.image1 = image1;
    this.image2 = image2;
    this.label3 = label3;
    this.image3 = image3;
    this.image4 = image4;
    this.card2 = card2;
    this.image5 = image5;
    this.linearLayout3 = linearLayout3;
    this.image6 = image6;
    this.image7 = image7;
    this.linearLayout4 = linearLayout4;
    this.card3 = card3;
    this.label4 = label4;
    this.card4 = card4;
    this.image8 = image8;
    this.linearLayout5 = linearLayout5;
    this.textView2 = textView2;
    this.editText = editText;
    this.linearLayout6 = linearLayout6;
    this.image9 = image9;
    this.couponOffers = couponOffers;
    this.linearLayout7 = linearLayout7;
    this.textView3 = textView3;
    this.passengerSection = passengerSection;
    this.label5 = label5;
    this.label6 = label6;
    this.image10 = image10;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.image11 = image11;
    this.image12 = image12;
    this.drawerLayout = drawerLayout;
    this.label10 = label10;
    this.relativeLayout2 = relativeLayout2;
    this.label11 = label11;
    this.image13 = image13;
    this.customEditText1 = customEditText1;
    this.label12 = label12;
    this.label13 = label13;
    this.linearLayout8 = linearLayout8;
    this.label14 = label14;
    this.image14 = image14;
    this.card5 = card5;
    this.card6 = card6;
    this.image15 = image15;
    this.linearLayout9 = linearLayout9;
    this.image16 = image16;
    this.label15 = label15;
    this.animationView = animationView;
    this.view1 = view1;
    this.label16 = label16;
    this.label17 = label17;
    this.linearLayout10 = linearLayout10;
    this.label18 = label18;
    this.label19 = label19;
    this.linearLayout11 = linearLayout11;
    this.image17 = image17;
    this.linearLayout12 = linearLayout12;
    this.card7 = card7;
    this.linearLayout13 = linearLayout13;
    this.label20 = label20;
    this.image18 = image18;
    this.label21 = label21;
    this.label22 = label22;
    this.label23 = label23;
    this.label24 = label24;
    this.label25 = label25;
    this.card8 = card8;
    this.linearLayout14 = linearLayout14;
    this.passengerPanel = passengerPanel;
    this.image19 = image19;
    this.label26 = label26;
    this.label27 = label27;
    this.linearLayout15 = linearLayout15;
    this.linearLayout16 = linearLayout16;
    this.card9 = card9;
    this.label28 = label28;
    this.label29 = label29;
    this.label30 = label30;
    this.label31 = label31;
    this.image20 = image20;
    this.relativeLayout3 = relativeLayout3;
    this.customEditText2 = customEditText2;
    this.label32 = label32;
    this.card10 = card10;
    this.card11 = card11;
    this.linearLayout17 = linearLayout17;
    this.card12 = card12;
    this.label33 = label33;
    this.label34 = label34;
    this.linearLayout18 = linearLayout18;
    this.label35 = label35;
    this.label36 = label36;
    this.label37 = label37;
    this.label38 = label38;
    this.image21 = image21;
    this.scrollView = scrollView;
    this.card13 = card13;
    this.constraintLayout = constraintLayout;
    this.view2 = view2;
    this.label39 = label39;
    this.linearLayout19 = linearLayout19;
    this.recyclerView = recyclerView;
    this.label40 = label40;
    this.image22 = image22;
    this.linearLayout20 = linearLayout20;
    this.image23 = image23;
    this.card14 = card14;
    this.linearLayout21 = linearLayout21;
    this.label41 = label41;
    this.image24 = image24;
    this.label42 = label42;
    this.linearLayout22 = linearLayout22;
    this.card15 = card15;
    this.label43 = label43;
    this.label44 = label44;
    this.label45 = label45;
    this.label46 = label46;
    this.label47 = label47;
    this.label48 = label48;
    this.label49 = label49;
    this.label50 = label50;
    this.label51 = label51;
    this.linearLayout23 = linearLayout23;
    this.label52 = label52;
    this.label53 = label53;
    this.linearLayout24 = linearLayout24;
    this.label54 = label54;
    this.view3 = view3;
    this.label55 = label55;
    this.image25 = image25;
    this.linearLayout25 = linearLayout25;
    this.label56 = label56;
    this.card16 = card16;
    this.label57 = label57;
    this.label58 = label58;
    this.shimmerView = shimmerView;
    this.label59 = label59;
    this.label60 = label60;
    this.label61 = label61;
    this.label62 = label62;
    this.composeView = composeView;
    this.image26 = image26;
    this.linearLayout26 = linearLayout26;
    this.label63 = label63;
    this.label64 = label64;
    this.inputLayout1 = inputLayout1;
    this.inputLayout2 = inputLayout2;
    this.linearLayout27 = linearLayout27;
    this.relativeLayout4 = relativeLayout4;
    this.linearLayout28 = linearLayout28;
    this.label65 = label65;
    this.toolbar = toolbar;
    this.label66 = label66;
    this.label67 = label67;
    this.image27 = image27;
    this.label68 = label68;
    this.label69 = label69;
    this.view4 = view4;
    this.label70 = label70;
    this.image28 = image28;
    this.image29 = image29;
  }
}

/*
 * Binds a trip-cancellation bottom sheet layout to a TripCancelBottomSheetViewModel, a
 * TripDetailsViewModel, a ClickHandler and an included fare-details binding, using the androidx
 * data binding base class. Setters and LiveData change callbacks only set bits in a pending-flag
 * word under the object lock and request a rebind. executeBindings later takes and clears those
 * bits and reads each string or boolean LiveData whose bit is set. It turns null values into GONE
 * views and empty text, and writes text, visibility and listeners only to the views whose inputs
 * changed. The two button labels come from a chain of key comparisons that maps each LiveData
 * value to a string resource, and all three clickable views forward to the same ClickHandler.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zensavel.mobile.generated.callback.OnClickCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.utils.Constants;
import com.zensavel.mobile.viewmodels.TripCancelBottomSheetViewModel;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;
import com.app.abhibus.R;

/**
 * Bit 1 << n of pendingFlags marks local observable field n (0 to 12). 0x2000 marks the
 * ClickHandler, 0x8000 the bottom sheet view model and 0x10000 a full invalidate. Bit 0x20 is
 * shared by setCancelState and by changes of that same TripDetailsViewModel as local field 5.
 */
public class TripCancelBottomSheetBinding2 extends TripCancelBottomSheetBinding implements OnClickCallback.ClickCallbackListener {
   /**
    * One include, registered in the static block, among the 28 slots that the layout's views are
    * mapped into.
    */
   @Nullable
   private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(28);
   /**
    * Maps view ids to binding slots for views that are found by id. Those views are only handed to
    * the superclass constructor and receive no values in executeBindings.
    */
   @Nullable
   private static final SparseIntArray VIEW_IDS = new SparseIntArray();
   /**
    * Listener with callback source id 3; it is attached to iconImage only during a full rebind.
    */
   @Nullable
   private final View.OnClickListener tertiaryClickListener;
   /**
    * Slot 0 of the mapped views; kept here because the superclass constructor does not receive it.
    */
   @NonNull
   private final RelativeLayout rootLayout2;
   /**
    * Listener with callback source id 1; it is attached to summaryLayout only during a full
    * rebind.
    */
   @Nullable
   private final View.OnClickListener primaryClickListener;
   /**
    * Listener with callback source id 2; it is attached to refundLayout only during a full rebind.
    */
   @Nullable
   private final View.OnClickListener secondaryClickListener;
   /**
    * Dirty bits for inputs, guarded by synchronized(this). It starts with every bit set, but the
    * constructor's invalidateAll narrows it to 0x10000 before any binding pass runs.
    */
   private long pendingFlags = -1L;
   /**
    * Second dirty word, guarded the same way. After invalidateAll no method here sets it non-zero;
    * executeBindings only sets branch bits in its local copy of it.
    */
   private long pendingFlags2 = -1L;

   static {
      // the cancellation policy layout is included into view 10 at binding index 20
      INCLUDED_LAYOUTS.setIncludes(10, new String[]{"ticket_cancellation_policy"}, new int[]{20}, new int[]{R.layout.ticket_cancellation_policy});
      // Slots 21 to 27 follow slots 0 to 20, which hold the tagged views and the include, and so
      // fill the 28 slots declared above.
      VIEW_IDS.put(R.id.parentScrollView, 21);
      VIEW_IDS.put(R.id.imageToCheck, 22);
      VIEW_IDS.put(R.id.assured_trips_header, 23);
      VIEW_IDS.put(R.id.imageView6, 24);
      VIEW_IDS.put(R.id.assured_trips_text, 25);
      VIEW_IDS.put(R.id.imageToCheck1, 26);
      VIEW_IDS.put(R.id.subTextParent, 27);
   }

   /**
    * mapBindings walks the view tree from root and fills a 28-entry array by tag, include and view
    * id. The private constructor then unpacks that array.
    */
   public TripCancelBottomSheetBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, INCLUDED_LAYOUTS, VIEW_IDS));
   }

   private TripCancelBottomSheetBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // 13 is the count of local observable fields, matching onFieldChange cases 0 to 12. Each
      // array entry is cast to the view type expected at that slot, so a layout that disagrees
      // fails here with a ClassCastException.
      super(bindingComponent, root, 13, (LinearLayout)bindings[23], (ABCustomTextView)bindings[25], (FareDetailsBinding)bindings[20], (LinearLayout)bindings[10], (ABCustomTextView)bindings[4], (ImageView)bindings[19], (LinearLayout)bindings[12], (TextView)bindings[11], (ABCustomTextView)bindings[8], (CardView)bindings[13], (LinearLayout)bindings[14], (TextView)bindings[15], (ABCustomTextView)bindings[3], (ImageView)bindings[22], (ImageView)bindings[26], (ImageView)bindings[24], (RelativeLayout)bindings[1], (RelativeLayout)bindings[2], (ScrollView)bindings[21], (ABCustomTextView)bindings[7], (ABCustomTextView)bindings[9], (ABCustomTextView)bindings[6], (CardView)bindings[16], (LinearLayout)bindings[17], (TextView)bindings[18], (LinearLayout)bindings[27], (ABCustomTextView)bindings[5]);
      // Registers the included fare-details binding as a child of this binding.
      this.setContainedBinding(this.cancellationInclude);
      // Clears the binding tags that mapBindings used to locate each view, so they do not stay on
      // the views once bound.
      this.contentLayout.setTag((Object)null);
      this.subtitleText.setTag((Object)null);
      this.iconImage.setTag((Object)null);
      this.actionLayout.setTag((Object)null);
      this.actionText.setTag((Object)null);
      this.actionSubText.setTag((Object)null);
      this.summaryCard.setTag((Object)null);
      this.summaryLayout.setTag((Object)null);
      this.summaryText.setTag((Object)null);
      this.summaryValueText.setTag((Object)null);
      this.topLayout.setTag((Object)null);
      this.bottomLayout.setTag((Object)null);
      this.rootLayout2 = (RelativeLayout)bindings[0];
      this.rootLayout2.setTag((Object)null);
      this.refundText.setTag((Object)null);
      this.chargeText.setTag((Object)null);
      this.totalText.setTag((Object)null);
      this.refundCard.setTag((Object)null);
      this.refundLayout.setTag((Object)null);
      this.refundTitleText.setTag((Object)null);
      this.footerText.setTag((Object)null);
      // Marks root as owned by this binding, so the binding can later be looked up from the view.
      this.setRootTag(root);
      // Each OnClickCallback carries the source id that _internalCallbackOnClick switches on. Ids
      // 1 to 3 here match its three cases.
      this.tertiaryClickListener = new OnClickCallback(this, 3);
      this.primaryClickListener = new OnClickCallback(this, 1);
      this.secondaryClickListener = new OnClickCallback(this, 2);
      // Called last, so the first executeBindings sees the full-invalidate bit and sets every
      // view, including the listeners created just above.
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.pendingFlags = 65536L;
         this.pendingFlags2 = 0L;
      }

      // The include is invalidated as well, because executeBindingsOn at the end of
      // executeBindings only runs the include's own pending work.
      this.cancellationInclude.invalidateAll();
      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      // Checks this binding's own bits under the lock first, then the include, so pending work in
      // the fare-details binding also counts as pending here.
      synchronized(this) {
         if(this.pendingFlags != 0L || this.pendingFlags2 != 0L) {
            return true;
         }
      }

      if(this.cancellationInclude.hasPendingBindings()) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      if(12 == variableId) {
         this.setCancelDetails((ClickHandler)variable);
      } else if(77 == variableId) {
         this.setCancelState((TripDetailsViewModel)variable);
      } else if(15 == variableId) {
         this.setConstants((Constants)variable);
      } else if(75 == variableId) {
         this.setTripCancelViewModel((TripCancelBottomSheetViewModel)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }

   @Override
   public void setCancelDetails(@Nullable ClickHandler CancelDetails) {
      this.mCancelDetails = CancelDetails;
      synchronized(this) {
         this.pendingFlags |= 8192L;
      }

      this.notifyPropertyChanged(12);
      super.requestRebind();
   }

   @Override
   public void setTripCancelViewModel(@Nullable TripCancelBottomSheetViewModel TripCancelViewModel) {
      this.mTripCancelViewModel = TripCancelViewModel;
      synchronized(this) {
         this.pendingFlags |= 32768L;
      }

      this.notifyPropertyChanged(75);
      super.requestRebind();
   }

   @Override
   public void setCancelState(@Nullable TripDetailsViewModel CancelState) {
      this.mCancelState = CancelState;
      synchronized(this) {
         this.pendingFlags |= 32L;
      }

      this.notifyPropertyChanged(77);
      super.requestRebind();
   }

   /**
    * Only stores the value: no dirty bit, notifyPropertyChanged or rebind request follows.
    */
   public void setConstants(@Nullable Constants constants) {
      this.mConstants = constants;
   }

   @Override
   public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
      super.setLifecycleOwner(lifecycleOwner);
      this.cancellationInclude.setLifecycleOwner(lifecycleOwner);
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch(localFieldId) {
      case 0:
         return this.onChangeHeaderBinding((FareDetailsBinding)object, fieldId);
      case 1:
         return this.onChangeSubtitleLiveData((MutableLiveData)object, fieldId);
      case 2:
         return this.onChangeTitleLiveData((MutableLiveData)object, fieldId);
      case 3:
         return this.onChangeHeaderLiveData((MutableLiveData)object, fieldId);
      case 4:
         return this.onChangeButtonLiveData((MutableLiveData)object, fieldId);
      case 5:
         return this.onChangeTripDetailsViewModel((TripDetailsViewModel)object, fieldId);
      case 6:
         return this.onChangeNoteLiveData((MutableLiveData)object, fieldId);
      case 7:
         return this.onChangeSwitchLiveData((MutableLiveData)object, fieldId);
      case 8:
         return this.onChangeHintLiveData((MutableLiveData)object, fieldId);
      case 9:
         return this.onChangeActionLiveData((MutableLiveData)object, fieldId);
      case 10:
         return this.onChangeLinkLiveData((MutableLiveData)object, fieldId);
      case 11:
         return this.onChangeDescriptionLiveData((MutableLiveData)object, fieldId);
      case 12:
         return this.onChangeFooterLiveData((MutableLiveData)object, fieldId);
      default:
         return false;
      }
   }

   /**
    * Each handler below sets bit 1 << localFieldId only when fieldId is 0. Any other fieldId
    * returns false, so no rebind is requested.
    */
   private boolean onChangeHeaderBinding(FareDetailsBinding HeaderBinding, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.pendingFlags |= 1L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Local field 1 is the model's getSubtitle LiveData; bit 0x2 drives actionText.
    */
   private boolean onChangeSubtitleLiveData(MutableLiveData<String> SubtitleLiveData, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.pendingFlags |= 2L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Local field 2 is getHeaderTitle; bit 0x4 drives subtitleText.
    */
   private boolean onChangeTitleLiveData(MutableLiveData<String> TitleLiveData, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.pendingFlags |= 4L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Local field 3 is getTentativeAmount; bit 0x8 drives actionSubText.
    */
   private boolean onChangeHeaderLiveData(MutableLiveData<String> HeaderLiveData, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.pendingFlags |= 8L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Local field 4 is getRefundAmount; bit 0x10 drives refundText.
    */
   private boolean onChangeButtonLiveData(MutableLiveData<String> ButtonLiveData, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.pendingFlags |= 16L;
            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onChangeTripDetailsViewModel(TripDetailsViewModel TripDetailsViewModel, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.pendingFlags |= 32L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Local field 6 is getExpiryMessage; bit 0x40 drives totalText.
    */
   private boolean onChangeNoteLiveData(MutableLiveData<String> NoteLiveData, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.pendingFlags |= 64L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Local field 7 is getVisible; bit 0x80 toggles topLayout against bottomLayout.
    */
   private boolean onChangeSwitchLiveData(MutableLiveData<Boolean> SwitchLiveData, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.pendingFlags |= 128L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Local field 8 is getSeatNumbers; bit 0x100 drives summaryValueText.
    */
   private boolean onChangeHintLiveData(MutableLiveData<String> HintLiveData, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.pendingFlags |= 256L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Local field 9 is getPrimaryButtonTitle; bit 0x200 drives refundCard, refundTitleText and part
    * of actionLayout's visibility.
    */
   private boolean onChangeActionLiveData(MutableLiveData<String> ActionLiveData, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.pendingFlags |= 512L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Local field 10 is getPartnerPolicies; bit 0x400 drives chargeText.
    */
   private boolean onChangeLinkLiveData(MutableLiveData<String> LinkLiveData, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.pendingFlags |= 1024L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Local field 11 is getRefundTerms; bit 0x800 drives footerText.
    */
   private boolean onChangeDescriptionLiveData(MutableLiveData<String> DescriptionLiveData, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.pendingFlags |= 2048L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Local field 12 is getSecondaryButtonTitle; bit 0x1000 drives summaryCard, summaryText and
    * part of actionLayout's visibility.
    */
   private boolean onChangeFooterLiveData(MutableLiveData<String> FooterLiveData, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.pendingFlags |= 4096L;
            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      long dirtyFlags2;
      // Takes and clears both words in one locked step. A change that arrives during the pass sets
      // fresh bits and requests another pass instead of being lost.
      synchronized(this) {
         dirtyFlags = this.pendingFlags;
         this.pendingFlags = 0L;
         dirtyFlags2 = this.pendingFlags2;
         this.pendingFlags2 = 0L;
      }

      // Each field is read once, so a setter running during the pass cannot mix old and new inputs
      // within one pass.
      ClickHandler cancelDetails = this.mCancelDetails;
      TripDetailsViewModel cancelState = this.mCancelState;
      TripCancelBottomSheetViewModel viewModel = this.mTripCancelViewModel;
      // These defaults reach a view only if the same mask that skipped a block also skips that
      // view's write, and it does, so they are never shown.
      String subtitle = null;
      int subtitleVisibility = 0;
      String title = null;
      boolean titleIsNull = false;
      int titleVisibility = 0;
      String header = null;
      boolean headerIsNull = false;
      int headerVisibility = 0;
      String button = null;
      boolean buttonIsNull = false;
      int buttonVisibility = 0;
      String note = null;
      boolean noteIsNull = false;
      int noteVisibility = 0;
      int topLayoutVisibility = 0;
      int bottomLayoutVisibility = 0;
      String hint = null;
      boolean hintNotNull = false;
      LiveData actionLiveData = null;
      String action = null;
      boolean actionNotNull = false;
      int actionVisibility = 0;
      String link = null;
      boolean linkIsNull = false;
      int linkVisibility = 0;
      String description = null;
      boolean descriptionIsNull = false;
      int descriptionVisibility = 0;
      LiveData footerLiveData = null;
      String footer = null;
      boolean footerIsNull = false;
      boolean footerNotNull = false;
      int footerVisibility = 0;

      // The outer mask holds the eleven LiveData bits read below plus 0x8000 and 0x10000. A change
      // only to bit 0, bit 0x20 or 0x2000 skips all of it.
      if((dirtyFlags & 0x19fdeL) != 0L) {
         if((dirtyFlags & 0x18002L) != 0L) {
            // Example: mask 0x18002 runs this block when the subtitle LiveData changed (0x2), the
            // model was replaced (0x8000) or all was invalidated (0x10000).
            LiveData subtitleLiveData = viewModel != null ? viewModel.getSubtitle() : null;
            // Points the observer for local field 1 at whatever LiveData the current model
            // returns, so later value changes reach onChangeSubtitleLiveData.
            this.updateLiveDataRegistration(1, subtitleLiveData);
            if(subtitleLiveData != null) {
               subtitle = (String)subtitleLiveData.getValue();
            }

            boolean subtitleNotNull = subtitle != null;
            dirtyFlags |= subtitleNotNull ? 18014398509481984L : 9007199254740992L;
            // 0 is View.VISIBLE and 8 is View.GONE. Only null hides the view, so an empty string
            // still shows.
            subtitleVisibility = subtitleNotNull ? 0 : 8;
         }

         if((dirtyFlags & 0x18004L) != 0L) {
            LiveData titleLiveData = viewModel != null ? viewModel.getHeaderTitle() : null;
            this.updateLiveDataRegistration(2, titleLiveData);
            if(titleLiveData != null) {
               title = (String)titleLiveData.getValue();
            }

            boolean titleNotNull = title != null;
            // titleIsNull later swaps a null title for "", so the text view is never handed null
            // when this block ran.
            titleIsNull = title == null;
            dirtyFlags2 |= titleNotNull ? 16L : 8L;
            dirtyFlags |= titleIsNull ? 0x100000L : 0x80000L;
            titleVisibility = titleNotNull ? 0 : 8;
         }

         if((dirtyFlags & 0x18008L) != 0L) {
            LiveData headerLiveData = viewModel != null ? viewModel.getTentativeAmount() : null;
            this.updateLiveDataRegistration(3, headerLiveData);
            if(headerLiveData != null) {
               header = (String)headerLiveData.getValue();
            }

            headerIsNull = header == null;
            boolean headerNotNull = header != null;
            dirtyFlags |= headerIsNull ? 4503599627370496L : 2251799813685248L;
            dirtyFlags2 |= headerNotNull ? 256L : 128L;
            headerVisibility = headerNotNull ? 0 : 8;
         }

         if((dirtyFlags & 0x18010L) != 0L) {
            LiveData buttonLiveData = viewModel != null ? viewModel.getRefundAmount() : null;
            this.updateLiveDataRegistration(4, buttonLiveData);
            if(buttonLiveData != null) {
               button = (String)buttonLiveData.getValue();
            }

            buttonIsNull = button == null;
            boolean buttonNotNull = button != null;
            dirtyFlags |= buttonIsNull ? 1125899906842624L : 562949953421312L;
            dirtyFlags |= buttonNotNull ? 68719476736L : 34359738368L;
            buttonVisibility = buttonNotNull ? 0 : 8;
         }

         if((dirtyFlags & 0x18040L) != 0L) {
            LiveData noteLiveData = viewModel != null ? viewModel.getExpiryMessage() : null;
            this.updateLiveDataRegistration(6, noteLiveData);
            if(noteLiveData != null) {
               note = (String)noteLiveData.getValue();
            }

            noteIsNull = note == null;
            boolean noteNotNull = note != null;
            dirtyFlags |= noteIsNull ? 17592186044416L : 8796093022208L;
            dirtyFlags |= noteNotNull ? 17179869184L : 8589934592L;
            noteVisibility = noteNotNull ? 0 : 8;
         }

         if((dirtyFlags & 0x18080L) != 0L) {
            LiveData switchLiveData = viewModel != null ? viewModel.getVisible() : null;
            this.updateLiveDataRegistration(7, switchLiveData);
            // safeUnbox turns a null LiveData or a null value into false. A missing value
            // therefore counts as off: topLayout is shown and bottomLayout is GONE.
            boolean switchOff = !ViewDataBinding.safeUnbox(switchLiveData != null ? (Boolean)switchLiveData.getValue() : null);
            if(switchOff) {
               dirtyFlags |= 0x400000L;
               dirtyFlags2 |= 4096L;
            } else {
               dirtyFlags |= 0x200000L;
               dirtyFlags2 |= 2048L;
            }

            bottomLayoutVisibility = switchOff ? 8 : 0;
            topLayoutVisibility = switchOff ? 0 : 8;
         }

         if((dirtyFlags & 0x18100L) != 0L) {
            LiveData hintLiveData = viewModel != null ? viewModel.getSeatNumbers() : null;
            this.updateLiveDataRegistration(8, hintLiveData);
            if(hintLiveData != null) {
               hint = (String)hintLiveData.getValue();
            }

            hintNotNull = hint != null;
            // Only nullness is recorded here. Whether the seat text shows depends on its length,
            // checked after these blocks.
            dirtyFlags2 |= hintNotNull ? 0x10000L : 0x8000L;
         }

         if((dirtyFlags & 0x18200L) != 0L) {
            actionLiveData = viewModel != null ? viewModel.getPrimaryButtonTitle() : null;
            this.updateLiveDataRegistration(9, actionLiveData);
            if(actionLiveData != null) {
               action = (String)actionLiveData.getValue();
            }

            // The branch bits set here start the primary-button label chain: 0x400 in the second
            // word means non-null, which lets the "confirm" check run.
            actionNotNull = action != null;
            if(actionNotNull) {
               dirtyFlags |= 0x40000L;
               dirtyFlags2 |= 0x400L;
            } else {
               dirtyFlags |= 0x20000L;
               dirtyFlags2 |= 0x200L;
            }

            actionVisibility = actionNotNull ? 0 : 8;
         }

         if((dirtyFlags & 0x18400L) != 0L) {
            LiveData linkLiveData = viewModel != null ? viewModel.getPartnerPolicies() : null;
            this.updateLiveDataRegistration(10, linkLiveData);
            if(linkLiveData != null) {
               link = (String)linkLiveData.getValue();
            }

            boolean linkNotNull = link != null;
            linkIsNull = link == null;
            dirtyFlags |= linkNotNull ? 70368744177664L : 35184372088832L;
            dirtyFlags |= linkIsNull ? 288230376151711744L : 144115188075855872L;
            linkVisibility = linkNotNull ? 0 : 8;
         }

         if((dirtyFlags & 0x18800L) != 0L) {
            LiveData descriptionLiveData = viewModel != null ? viewModel.getRefundTerms() : null;
            this.updateLiveDataRegistration(11, descriptionLiveData);
            if(descriptionLiveData != null) {
               description = (String)descriptionLiveData.getValue();
            }

            descriptionIsNull = description == null;
            boolean descriptionNotNull = description != null;
            dirtyFlags |= descriptionIsNull ? 67108864L : 33554432L;
            dirtyFlags2 |= descriptionNotNull ? 16384L : 8192L;
            descriptionVisibility = descriptionNotNull ? 0 : 8;
         }

         // The mask includes the primary-button bit 0x200 even though this block reads the
         // secondary title. actionLayout's visibility depends on both titles being null.
         if((dirtyFlags & 0x19200L) != 0L) {
            footerLiveData = viewModel != null ? viewModel.getSecondaryButtonTitle() : null;
            this.updateLiveDataRegistration(12, footerLiveData);
            if(footerLiveData != null) {
               footer = (String)footerLiveData.getValue();
            }

            footerIsNull = footer == null;
            dirtyFlags |= footerIsNull ? 0x100000000L : 0x80000000L;
            // Footer visibility and label depend only on the footer, view model and invalidate
            // bits, so a change to the primary title alone skips this part.
            if((dirtyFlags & 0x19000L) != 0L) {
               footerNotNull = footer != null;
               if(footerNotNull) {
                  dirtyFlags |= 0x4000000000000000L;
                  dirtyFlags2 |= 0x100000L;
               } else {
                  dirtyFlags |= 0x2000000000000000L;
                  dirtyFlags2 |= 0x80000L;
               }

               footerVisibility = footerNotNull ? 0 : 8;
            }
         }
      }

      // When its block ran, a null value becomes "". A null here means the block was skipped and
      // the view is not written.
      String titleText = (dirtyFlags & 0x18004L) != 0L ? (titleIsNull ? "" : title) : null;
      // The length is read only when the hint is non-null, so a null hint can never be counted as
      // non-empty.
      boolean hintNotEmpty = (dirtyFlags2 & 0x10000L) != 0L && (hint != null ? hint.length() : 0) > 0;
      String descriptionText = (dirtyFlags & 0x18800L) != 0L ? (descriptionIsNull ? "" : description) : null;
      String noteText = (dirtyFlags & 0x18040L) != 0L ? (noteIsNull ? "" : note) : null;
      String buttonText = (dirtyFlags & 0x18010L) != 0L ? (buttonIsNull ? "" : button) : null;
      String headerText = (dirtyFlags & 0x18008L) != 0L ? (headerIsNull ? "" : header) : null;
      String linkText = (dirtyFlags & 0x18400L) != 0L ? (linkIsNull ? "" : link) : null;

      // the action and footer strings are compared by identity, as the layout expressions were generated
      boolean footerIsConfirm = false;
      boolean actionIsNull = false;
      boolean actionIsConfirm = false;
      // Runs when the secondary title is null (0x100000000), the primary title is non-null (0x400
      // in the second word) or the secondary title is non-null (0x100000).
      if((dirtyFlags & 0x100000000L) != 0L || (dirtyFlags2 & 0x100400L) != 0L) {
         // If only the secondary title changed, the primary-button block above was skipped and
         // action is still null. So it is fetched here, both to test it against "confirm" and to
         // decide whether both titles are null.
         if((dirtyFlags & 0x100000000L) != 0L || (dirtyFlags2 & 0x400L) != 0L) {
            if(viewModel != null) {
               actionLiveData = viewModel.getPrimaryButtonTitle();
            }

            this.updateLiveDataRegistration(9, actionLiveData);
            if(actionLiveData != null) {
               action = (String)actionLiveData.getValue();
            }

            if((dirtyFlags2 & 0x400L) != 0L) {
               actionIsConfirm = action == "confirm";
               dirtyFlags |= actionIsConfirm ? 0x1000000000000000L : 0x800000000000000L;
            }

            if((dirtyFlags & 0x100000000L) != 0L) {
               // Computed only when the secondary title is null, which is the only case where the
               // both-null check below can be true.
               actionIsNull = action == null;
            }
         }

         // The first step of the secondary label chain, reached only for a non-null title.
         if((dirtyFlags2 & 0x100000L) != 0L) {
            if(viewModel != null) {
               footerLiveData = viewModel.getSecondaryButtonTitle();
            }

            this.updateLiveDataRegistration(12, footerLiveData);
            if(footerLiveData != null) {
               footer = (String)footerLiveData.getValue();
            }

            footerIsConfirm = footer == "confirm";
            dirtyFlags |= footerIsConfirm ? 1099511627776L : 549755813888L;
         }
      }

      int actionLayoutVisibility = 0;
      if((dirtyFlags & 0x19200L) != 0L) {
         // Example: with both titles null actionLayout is GONE. With a null secondary title and a
         // primary title of "close" it stays visible.
         boolean footerAndActionNull = footerIsNull && actionIsNull;
         dirtyFlags2 |= footerAndActionNull ? 64L : 32L;
         actionLayoutVisibility = footerAndActionNull ? 8 : 0;
      }

      int hintVisibility = 0;
      if((dirtyFlags & 0x18100L) != 0L) {
         if(!hintNotNull) {
            hintNotEmpty = false;
         }

         if(hintNotEmpty) {
            dirtyFlags |= 0x1000000L;
            dirtyFlags2 |= 4L;
         } else {
            dirtyFlags |= 0x800000L;
            dirtyFlags2 |= 2L;
         }

         hintVisibility = hintNotEmpty ? 0 : 8;
      } else {
         // The hint block was skipped, so summaryValueText is not written and this value is never
         // used.
         hintNotEmpty = false;
      }

      String hintText = (dirtyFlags & 0x18100L) != 0L ? (hintNotEmpty ? hint : "") : null;

      boolean actionIsClose = false;
      boolean footerIsContinue = false;
      // The second step of both chains: 0x800000000000000 means the primary title was not
      // "confirm" and 0x8000000000 means the secondary title was not "confirm".
      if((dirtyFlags & 0x800008000000000L) != 0L) {
         if((dirtyFlags & 0x800000000000000L) != 0L) {
            if(viewModel != null) {
               actionLiveData = viewModel.getPrimaryButtonTitle();
            }

            this.updateLiveDataRegistration(9, actionLiveData);
            if(actionLiveData != null) {
               action = (String)actionLiveData.getValue();
            }

            actionIsClose = action == "close";
            dirtyFlags |= actionIsClose ? 268435456L : 134217728L;
         }

         if((dirtyFlags & 0x8000000000L) != 0L) {
            if(viewModel != null) {
               footerLiveData = viewModel.getSecondaryButtonTitle();
            }

            this.updateLiveDataRegistration(12, footerLiveData);
            if(footerLiveData != null) {
               footer = (String)footerLiveData.getValue();
            }

            footerIsContinue = footer == "continue_title";
            dirtyFlags |= footerIsContinue ? 281474976710656L : 140737488355328L;
         }
      }

      boolean actionIsViewPolicy = false;
      boolean footerIsViewPolicy = false;
      // The third step: 0x8000000 means the primary title was not "close" and 0x800000000000 means
      // the secondary title was not "continue_title".
      if((dirtyFlags & 0x800008000000L) != 0L) {
         if((dirtyFlags & 0x8000000L) != 0L) {
            if(viewModel != null) {
               actionLiveData = viewModel.getPrimaryButtonTitle();
            }

            this.updateLiveDataRegistration(9, actionLiveData);
            if(actionLiveData != null) {
               action = (String)actionLiveData.getValue();
            }

            actionIsViewPolicy = action == "view_policy";
            dirtyFlags2 |= actionIsViewPolicy ? 0x40000L : 0x20000L;
         }

         if((dirtyFlags & 0x800000000000L) != 0L) {
            if(viewModel != null) {
               footerLiveData = viewModel.getSecondaryButtonTitle();
            }

            this.updateLiveDataRegistration(12, footerLiveData);
            if(footerLiveData != null) {
               footer = (String)footerLiveData.getValue();
            }

            footerIsViewPolicy = footer == "view_policy";
            dirtyFlags |= footerIsViewPolicy ? 0x4000000000L : 0x2000000000L;
         }
      }

      boolean actionIsLearnMore = false;
      boolean footerIsLearnMore = false;
      // The fourth step, reached by a title that also failed the "view_policy" check.
      if((dirtyFlags & 0x2000000000L) != 0L || (dirtyFlags2 & 0x20000L) != 0L) {
         if((dirtyFlags2 & 0x20000L) != 0L) {
            if(viewModel != null) {
               actionLiveData = viewModel.getPrimaryButtonTitle();
            }

            this.updateLiveDataRegistration(9, actionLiveData);
            if(actionLiveData != null) {
               action = (String)actionLiveData.getValue();
            }

            actionIsLearnMore = action == "learn_more";
            dirtyFlags |= actionIsLearnMore ? 4398046511104L : 2199023255552L;
         }

         if((dirtyFlags & 0x2000000000L) != 0L) {
            if(viewModel != null) {
               footerLiveData = viewModel.getSecondaryButtonTitle();
            }

            this.updateLiveDataRegistration(12, footerLiveData);
            if(footerLiveData != null) {
               footer = (String)footerLiveData.getValue();
            }

            footerIsLearnMore = footer == "learn_more";
            dirtyFlags |= footerIsLearnMore ? 72057594037927936L : 36028797018963968L;
         }
      }

      String footerFallbackText = null;
      // The last secondary step: a non-matching title other than "home" falls back to the close
      // string.
      if((dirtyFlags & 0x80000000000000L) != 0L) {
         boolean footerIsHome = footer == "home";
         if(footerIsHome) {
            dirtyFlags2 |= 1L;
         } else {
            dirtyFlags |= 0x8000000000000000L;
         }

         // Resources are taken from summaryText's context, so the label follows that view's
         // configuration.
         footerFallbackText = this.summaryText.getResources().getString(footerIsHome ? R.string.home : R.string.close);
      }

      String actionButtonText = null;
      // The last primary step: any title other than "home" that reached here falls back to
      // continue_title.
      if((dirtyFlags & 0x20000000000L) != 0L) {
         boolean actionIsHome = action == "home";
         dirtyFlags |= actionIsHome ? 1073741824L : 536870912L;
         actionButtonText = this.refundTitleText.getResources().getString(actionIsHome ? R.string.home : R.string.continue_title);
      }

      // Labels are assembled from the last key step back to the first. A step whose "did not match
      // the earlier key" bit is set keeps the later result unless its own key matches. A step
      // whose bit is clear drops the value, because an earlier step sets it. Example: primary
      // "view_policy" is non-null and not "confirm" or "close". This step drops the value, the
      // view_policy step sets that string, and the close, confirm and null steps keep it.
      if((dirtyFlags2 & 0x20000L) != 0L) {
         if(actionIsLearnMore) {
            actionButtonText = this.refundTitleText.getResources().getString(R.string.learn_more);
         }
      } else {
         actionButtonText = null;
      }

      // Secondary mapping in full: null gives close, then "confirm", "continue_title",
      // "view_policy", "learn_more" and "home" each give their own string, and anything else gives
      // close.
      String footerButtonText = (dirtyFlags & 0x2000000000L) != 0L ? (footerIsLearnMore ? this.summaryText.getResources().getString(R.string.learn_more) : footerFallbackText) : null;
      if((dirtyFlags & 0x800000000000L) != 0L) {
         if(footerIsViewPolicy) {
            footerButtonText = this.summaryText.getResources().getString(R.string.view_policy);
         }
      } else {
         footerButtonText = null;
      }

      if((dirtyFlags & 0x8000000L) != 0L) {
         if(actionIsViewPolicy) {
            actionButtonText = this.refundTitleText.getResources().getString(R.string.view_policy);
         }
      } else {
         actionButtonText = null;
      }

      if((dirtyFlags & 0x800000000000000L) != 0L) {
         if(actionIsClose) {
            actionButtonText = this.refundTitleText.getResources().getString(R.string.close);
         }
      } else {
         actionButtonText = null;
      }

      if((dirtyFlags & 0x8000000000L) != 0L) {
         if(footerIsContinue) {
            footerButtonText = this.summaryText.getResources().getString(R.string.continue_title);
         }
      } else {
         footerButtonText = null;
      }

      if((dirtyFlags2 & 0x100000L) != 0L) {
         if(footerIsConfirm) {
            footerButtonText = this.summaryText.getResources().getString(R.string.confirm);
         }
      } else {
         footerButtonText = null;
      }

      if((dirtyFlags2 & 0x400L) != 0L) {
         if(actionIsConfirm) {
            actionButtonText = this.refundTitleText.getResources().getString(R.string.confirm);
         }
      } else {
         actionButtonText = null;
      }

      // Primary mapping in full: null gives continue_title, then "confirm", "close",
      // "view_policy", "learn_more" and "home" each give their own string, and anything else gives
      // continue_title.
      long actionDirty = dirtyFlags & 0x18200L;
      if(actionDirty != 0L) {
         if(!actionNotNull) {
            actionButtonText = this.refundTitleText.getResources().getString(R.string.continue_title);
         }
      } else {
         actionButtonText = null;
      }

      long footerDirty = dirtyFlags & 0x19000L;
      // A null secondary title still writes the close label, although summaryCard is GONE in that
      // case.
      String summaryButtonText = footerDirty != 0L ? (footerNotNull ? footerButtonText : this.summaryText.getResources().getString(R.string.close)) : null;

      // Mask 0x12000 means the ClickHandler changed or all was invalidated.
      if((dirtyFlags & 0x12000L) != 0L) {
         this.cancellationInclude.setItemState(cancelDetails);
      }

      // Only a full invalidate reaches this, so listeners are attached once and showDetails on the
      // include is reset to false.
      if((dirtyFlags & 0x10000L) != 0L) {
         this.cancellationInclude.setShowDetails(Boolean.FALSE);
         this.iconImage.setOnClickListener(this.tertiaryClickListener);
         this.summaryLayout.setOnClickListener(this.primaryClickListener);
         this.refundLayout.setOnClickListener(this.secondaryClickListener);
      }

      // Mask 0x10020 covers setCancelState and changes of that model as local field 5.
      if((dirtyFlags & 0x10020L) != 0L) {
         this.cancellationInclude.setOffersViewModel(cancelState);
      }

      if((dirtyFlags & 0x18004L) != 0L) {
         // subtitleText shows the model's header title, not its subtitle.
         TextViewBindingAdapter.setText(this.subtitleText, titleText);
         this.subtitleText.setVisibility(titleVisibility);
      }

      if((dirtyFlags & 0x19200L) != 0L) {
         // GONE only when both button titles are null; otherwise VISIBLE.
         this.actionLayout.setVisibility(actionLayoutVisibility);
      }

      if((dirtyFlags & 0x18002L) != 0L) {
         this.actionText.setVisibility(subtitleVisibility);
         // actionText shows the model's subtitle.
         TextViewBindingAdapter.setText(this.actionText, subtitle);
      }

      if((dirtyFlags & 0x18008L) != 0L) {
         TextViewBindingAdapter.setText(this.actionSubText, headerText);
         this.actionSubText.setVisibility(headerVisibility);
      }

      if(footerDirty != 0L) {
         this.summaryCard.setVisibility(footerVisibility);
         // summaryCard and summaryText carry the secondary button title.
         TextViewBindingAdapter.setText(this.summaryText, summaryButtonText);
      }

      if((dirtyFlags & 0x18100L) != 0L) {
         TextViewBindingAdapter.setText(this.summaryValueText, hintText);
         this.summaryValueText.setVisibility(hintVisibility);
      }

      if((dirtyFlags & 0x18080L) != 0L) {
         // Exactly one of topLayout and bottomLayout is VISIBLE after this pair of writes.
         this.topLayout.setVisibility(topLayoutVisibility);
         this.bottomLayout.setVisibility(bottomLayoutVisibility);
      }

      if((dirtyFlags & 0x18010L) != 0L) {
         TextViewBindingAdapter.setText(this.refundText, buttonText);
         this.refundText.setVisibility(buttonVisibility);
      }

      if((dirtyFlags & 0x18400L) != 0L) {
         TextViewBindingAdapter.setText(this.chargeText, linkText);
         this.chargeText.setVisibility(linkVisibility);
      }

      if((dirtyFlags & 0x18040L) != 0L) {
         TextViewBindingAdapter.setText(this.totalText, noteText);
         this.totalText.setVisibility(noteVisibility);
      }

      if(actionDirty != 0L) {
         // refundCard and refundTitleText carry the primary button title.
         this.refundCard.setVisibility(actionVisibility);
         TextViewBindingAdapter.setText(this.refundTitleText, actionButtonText);
      }

      if((dirtyFlags & 0x18800L) != 0L) {
         TextViewBindingAdapter.setText(this.footerText, descriptionText);
         this.footerText.setVisibility(descriptionVisibility);
      }

      // The included binding runs its pending work after this binding's views are written.
      ViewDataBinding.executeBindingsOn(this.cancellationInclude);
   }

   @Override
   public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
      ClickHandler CancelDetails;
      switch(sourceId) {
      case 1:
         CancelDetails = this.mCancelDetails;
         if(CancelDetails != null) {
            CancelDetails.onClick(callbackArg_0);
         }
         break;
      case 2:
         CancelDetails = this.mCancelDetails;
         if(CancelDetails != null) {
            CancelDetails.onClick(callbackArg_0);
         }
         break;
      case 3:
         CancelDetails = this.mCancelDetails;
         if(CancelDetails != null) {
            CancelDetails.onClick(callbackArg_0);
         }
      }

   }
}

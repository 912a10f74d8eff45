/*
 * Binds the confirmation screen layout to a ConfirmationViewModel and a ClickHandler, and passes
 * both on to eight included child bindings. Each setter stores its variable, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those flags under the
 * object lock and uses them to decide which groups of calls to repeat. When an included binding
 * reports a change, onFieldChange only sets that child's bit. Five OnClickCallback listeners,
 * wired once on the first pass, send taps on five views through _internalCallbackOnClick to the
 * same ClickHandler.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zensavel.mobile.generated.callback.OnClickCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.ConfirmationViewModel;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;

/**
 * Inherits the view fields and the clickHandler and viewModel fields from
 * ActivityConfirmationBinding, and receives the click callbacks as their ClickCallbackListener.
 */
public class ConfirmBookingBinding extends ActivityConfirmationBinding implements OnClickCallback.ClickCallbackListener {

    /**
     * Describes which included layouts sit inside which parent views, by binding slot; built once
     * in the static initializer and shared by all instances.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    /**
     * Maps the ids of views found by id to their slot in the 40-entry bindings array passed to the
     * private constructor.
     */
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;

    /**
     * Root view from slot 0, held here because the superclass has no field for it.
     */
    @NonNull
    private final CoordinatorLayout coordinatorLayout;

    @NonNull
    private final LinearLayout linearLayout;

    /**
     * Each mCallbackN is an OnClickCallback built with source id N, so a tap reaches
     * _internalCallbackOnClick with that id; executeBindings decides which view gets which.
     */
    @Nullable
    private final View.OnClickListener mCallback3;

    @Nullable
    private final View.OnClickListener mCallback1;

    @Nullable
    private final View.OnClickListener mCallback5;

    @Nullable
    private final View.OnClickListener mCallback2;

    @Nullable
    private final View.OnClickListener mCallback4;

    /**
     * Bits 1 to 128 each mark a change in one included binding, in the order ticketDetails,
     * bookReturnConfirmation, shareTicketConfirmation, rateUsLayout, confirmFailureDetails,
     * rescheduleBooking, ttdLayout, confirmErrorLayout. Bit 256 is the click handler, 512 the view
     * model and 1024 a full rebind. Starting at -1 sets every bit, so the binding counts as
     * pending before its first pass.
     */
    private long mDirtyFlags = -1L;

    public ConfirmBookingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves 40 view slots from the root using INCLUDES and VIEW_ID_MAP, then hands the
        // array to the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 40, INCLUDES, VIEW_ID_MAP));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing replaces any pending bits with the full-rebind bit
            // alone; both masks in executeBindings include that bit, so every group runs again.
            this.mDirtyFlags = 1024L;
        }

        // Children are invalidated too, so each one redoes its own bindings on the next pass
        // instead of only receiving new variables.
        this.confirmFailureDetails.invalidateAll();
        this.ticketDetails.invalidateAll();
        this.rescheduleBooking.invalidateAll();
        this.ttdLayout.invalidateAll();
        this.shareTicketConfirmation.invalidateAll();
        this.rateUsLayout.invalidateAll();
        this.confirmErrorLayout.invalidateAll();
        this.bookReturnConfirmation.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked first under the lock. The children are asked
            // only when nothing is pending here, and the first child that reports pending work
            // ends the search.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.confirmFailureDetails.hasPendingBindings()) {

            return true;
        } else if (this.ticketDetails.hasPendingBindings()) {

            return true;
        } else if (this.rescheduleBooking.hasPendingBindings()) {

            return true;
        } else if (this.ttdLayout.hasPendingBindings()) {

            return true;
        } else if (this.shareTicketConfirmation.hasPendingBindings()) {

            return true;
        } else if (this.rateUsLayout.hasPendingBindings()) {

            return true;
        } else if (this.confirmErrorLayout.hasPendingBindings()) {

            return true;
        } else {
            return this.bookReturnConfirmation.hasPendingBindings();
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 12 is the click handler and 14 the view model, the same ids the setters pass to
        // notifyPropertyChanged. Any other id returns false to show it was not taken, and a value
        // of the wrong type for a known id throws ClassCastException.
        if (12 == variableId) {
            this.setClickHandler((ClickHandler)variable);
        } else {
            if (14 != variableId) {
                return false;
            }

            this.setViewModel((ConfirmationViewModel)variable);
        }

        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.confirmFailureDetails.setLifecycleOwner(lifecycleOwner);
        this.ticketDetails.setLifecycleOwner(lifecycleOwner);
        this.rescheduleBooking.setLifecycleOwner(lifecycleOwner);
        this.ttdLayout.setLifecycleOwner(lifecycleOwner);
        this.shareTicketConfirmation.setLifecycleOwner(lifecycleOwner);
        this.rateUsLayout.setLifecycleOwner(lifecycleOwner);
        this.confirmErrorLayout.setLifecycleOwner(lifecycleOwner);
        this.bookReturnConfirmation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 7 cover the eight included bindings counted in the superclass
        // constructor call, in the same order as the dirty bits 1 to 128.
        switch(localFieldId) {
            case 0:
                return this.onTicketDetailsChanged((AbstractSerpBinding)object, fieldId);
            case 1:
                return this.onBookReturnConfirmationChanged((BookReturnConfirmationBinding)object, fieldId);
            case 2:
                return this.onShareTicketConfirmationChanged((ShareTicketConfirmationBinding)object, fieldId);
            case 3:
                return this.onRateUsLayoutChanged((RatingBaseBinding)object, fieldId);
            case 4:
                return this.onConfirmFailureDetailsChanged((ConfirmFailureDetailsBinding)object, fieldId);
            case 5:
                return this.onRescheduleBookingChanged((RescheduleBookingBinding)object, fieldId);
            case 6:
                return this.onTtdLayoutChanged((BaseCardBinding)object, fieldId);
            case 7:
                return this.onConfirmErrorLayoutChanged((ConfirmErrorLayoutBinding)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setClickHandler(@Nullable ClickHandler clickHandler) {
        // The field is written before the flag is set, so executeBindings, which reads the field
        // after taking the flags, sees the new handler.
        this.clickHandler = clickHandler;
        synchronized(this) {
            // Bit 256 is in the 1280 mask but not the 1536 mask, so on its own it makes the next
            // pass push the handler to the children without touching their view models.
            this.mDirtyFlags |= 256L;
        }

        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setViewModel(@Nullable ConfirmationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 512 is matched only by the 1536 mask, so only the view model group runs again.
            this.mDirtyFlags |= 512L;
        }

        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        ClickHandler clickHandler;
        boolean flag1;
        clickHandler = null;
        // Source ids 1 to 5 come from mCallback1 to mCallback5. Every case calls onClick on the
        // current handler with the tapped view, so the handler has to tell the views apart itself.
        // A null handler makes the tap do nothing, and an unknown id returns at once.
        switch(sourceId) {
            case 1:
                clickHandler = this.clickHandler;
                if (clickHandler != null) {
                    flag1 = true;
                } else {
                    flag1 = false;
                }

                if (flag1) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            case 2:
                clickHandler = this.clickHandler;
                if (clickHandler != null) {
                    flag1 = true;
                } else {
                    flag1 = false;
                }

                if (flag1) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            case 3:
                clickHandler = this.clickHandler;
                if (clickHandler != null) {
                    flag1 = true;
                } else {
                    flag1 = false;
                }

                if (flag1) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            case 4:
                clickHandler = this.clickHandler;
                if (clickHandler != null) {
                    flag1 = true;
                } else {
                    flag1 = false;
                }

                if (flag1) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            case 5:
                ClickHandler handler = this.clickHandler;
                if (handler != null) {
                    flag1 = true;
                } else {
                    flag1 = false;
                }

                if (flag1) {
                    handler.onClick(callbackArg_0);
                }
                break;
            default:
                return;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a setter that runs during
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ClickHandler clickHandler = this.clickHandler;
        ConfirmationViewModel viewModel = this.viewModel;
        // Example: after only setViewModel the snapshot is 512, so 512 & 1280 is 0 and 512 & 1536
        // is 512, and only the view model block runs. After invalidateAll the snapshot is 1024,
        // which passes all three masks.
        long flags = dirtyFlags & 1280L;
        long flagsLocal = dirtyFlags & 1536L;
        long initFlags = dirtyFlags & 1024L;
        if (initFlags != 0L) {
            // Listeners are set only on the full-rebind pass, since the callbacks never change
            // after construction: actionLayout gets 5, confirmOfferImageView 4, optionLayout 3,
            // actionTextView 1 and secondaryActionTextView 2.
            this.actionLayout.setOnClickListener(this.mCallback5);
            this.confirmOfferImageView.setOnClickListener(this.mCallback4);
            this.optionLayout.setOnClickListener(this.mCallback3);
            this.actionTextView.setOnClickListener(this.mCallback1);
            this.secondaryActionTextView.setOnClickListener(this.mCallback2);
        }

        if (flags != 0L) {
            this.bookReturnConfirmation.setClickHandler(clickHandler);
            this.confirmErrorLayout.setClickHandler(clickHandler);
            this.confirmFailureDetails.setClickHandler(clickHandler);
            this.rateUsLayout.setClickHandler(clickHandler);
            this.shareTicketConfirmation.setClickHandler(clickHandler);
            // ticketDetails takes the handler through setUtils, not setClickHandler, and
            // rescheduleBooking receives neither the handler nor the view model here.
            this.ticketDetails.setUtils(clickHandler);
            this.ttdLayout.setClickHandler(clickHandler);
        }

        if (flagsLocal != 0L) {
            this.bookReturnConfirmation.setViewModel(viewModel);
            this.confirmErrorLayout.setViewModel(viewModel);
            this.confirmFailureDetails.setViewModel(viewModel);
            this.rateUsLayout.setViewModel(viewModel);
            this.shareTicketConfirmation.setViewModel(viewModel);
            this.ticketDetails.setViewModel(viewModel);
            this.ttdLayout.setViewModel(viewModel);
        }

        // Each included binding is then run at once, in this order, so its views are current when
        // this pass returns.
        ViewDataBinding.executeBindingsOn(this.confirmFailureDetails);
        ViewDataBinding.executeBindingsOn(this.ticketDetails);
        ViewDataBinding.executeBindingsOn(this.rescheduleBooking);
        ViewDataBinding.executeBindingsOn(this.ttdLayout);
        ViewDataBinding.executeBindingsOn(this.shareTicketConfirmation);
        ViewDataBinding.executeBindingsOn(this.rateUsLayout);
        ViewDataBinding.executeBindingsOn(this.confirmErrorLayout);
        ViewDataBinding.executeBindingsOn(this.bookReturnConfirmation);
    }

    private boolean onTicketDetailsChanged(AbstractSerpBinding p1, int p2) {
        // Only field id 0 sets the child's bit and returns true to ask for a rebind; any other
        // field id returns false and is ignored.
        if (p2 == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onBookReturnConfirmationChanged(BookReturnConfirmationBinding p1, int p2) {
        if (p2 == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onShareTicketConfirmationChanged(ShareTicketConfirmationBinding p1, int p2) {
        if (p2 == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    private boolean onRateUsLayoutChanged(RatingBaseBinding p1, int p2) {
        if (p2 == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    private boolean onConfirmFailureDetailsChanged(ConfirmFailureDetailsBinding p1, int p2) {
        if (p2 == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        }
        return false;
    }

    private boolean onRescheduleBookingChanged(RescheduleBookingBinding p1, int p2) {
        if (p2 == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 32L;
                return true;
            }
        }
        return false;
    }

    private boolean onTtdLayoutChanged(BaseCardBinding p1, int p2) {
        if (p2 == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 64L;
                return true;
            }
        }
        return false;
    }

    private boolean onConfirmErrorLayoutChanged(ConfirmErrorLayoutBinding p1, int p2) {
        if (p2 == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 128L;
                return true;
            }
        }
        return false;
    }

    static {
        // Each setIncludes call gives a parent slot, the names of the layouts included in it, the
        // slots their bindings occupy and their layout ids; for example slot 2 holds five includes
        // whose bindings land in slots 13 to 17.
        INCLUDES = new ViewDataBinding.IncludedLayouts(40);
        INCLUDES.setIncludes(1, new String[]{"confirm_failure_details_layout"}, new int[]{12}, new int[]{R.layout.confirm_failure_details_layout});
        INCLUDES.setIncludes(2, new String[]{"confirm_ticket_details_layout", "include_reschedule_booking_at_zero", "confirm_ttd_layout", "share_ticket_confirmation", "confirm_rateus_layput"}, new int[]{13, 14, 15, 16, 17}, new int[]{R.layout.confirm_ticket_details_layout, R.layout.include_reschedule_booking_at_zero, R.layout.confirm_ttd_layout, R.layout.share_ticket_confirmation, R.layout.confirm_rateus_layput});
        INCLUDES.setIncludes(8, new String[]{"confirm_error_layout"}, new int[]{18}, new int[]{R.layout.confirm_error_layout});
        INCLUDES.setIncludes(10, new String[]{"book_return_confirmation"}, new int[]{19}, new int[]{R.layout.book_return_confirmation});
        // Slot 11 and slots 20 to 39 are found by id. Slots 0 to 10 are not in this map and are
        // located by mapBindings through their tags.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.addToGoogleWalletButton, 11);
        VIEW_ID_MAP.put(R.id.linearLayout10, 20);
        VIEW_ID_MAP.put(R.id.mainLayout, 21);
        VIEW_ID_MAP.put(R.id.fetchLayout, 22);
        VIEW_ID_MAP.put(R.id.fetchTextView, 23);
        VIEW_ID_MAP.put(R.id.layoutConfirmationsuccessChanged, 24);
        VIEW_ID_MAP.put(R.id.animationView, 25);
        VIEW_ID_MAP.put(R.id.savedAmount, 26);
        VIEW_ID_MAP.put(R.id.savedAmountTextView, 27);
        VIEW_ID_MAP.put(R.id.OnwardReturnLayout, 28);
        VIEW_ID_MAP.put(R.id.ratingWidget, 29);
        VIEW_ID_MAP.put(R.id.compose_view, 30);
        VIEW_ID_MAP.put(R.id.homeReturnButtonsLayout, 31);
        VIEW_ID_MAP.put(R.id.homeOnward, 32);
        VIEW_ID_MAP.put(R.id.returnOnwardTextview, 33);
        VIEW_ID_MAP.put(R.id.plannerWidget, 34);
        VIEW_ID_MAP.put(R.id.confirmOfferImageViewLayout, 35);
        VIEW_ID_MAP.put(R.id.about_images_container_scroll, 36);
        VIEW_ID_MAP.put(R.id.confirmImagesBanner, 37);
        VIEW_ID_MAP.put(R.id.searchButton, 38);
        VIEW_ID_MAP.put(R.id.mainButtonTextView, 39);
    }

    private ConfirmBookingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the count of observed local fields that onFieldChange handles. Slot 11 is
        // wrapped by its own binding's bind only when that view exists; otherwise the field is
        // null.
        super(bindingComponent, root, 8, (LinearLayout)bindings[28], (HorizontalScrollView)bindings[36], bindings[11] != null ? AddToGoogleWalletButtonBinding.bind((View)bindings[11]) : null, (LottieAnimationView)bindings[25], (LinearLayout)bindings[9], (CardView)bindings[10], (BookReturnConfirmationBinding)bindings[19], (ComposeView)bindings[30], (LinearLayout)bindings[37], (ImageView)bindings[7], (LinearLayout)bindings[35], (LinearLayout)bindings[8], (ConfirmErrorLayoutBinding)bindings[18], (ConfirmFailureDetailsBinding)bindings[12], (RelativeLayout)bindings[22], (ABCustomTextView)bindings[23], (LinearLayout)bindings[6], (ABCustomTextView)bindings[32], (LinearLayout)bindings[31], (RescheduleBookingBinding)bindings[14], (LinearLayout)bindings[24], (LinearLayout)bindings[20], (ABCustomTextView)bindings[39], (RelativeLayout)bindings[21], (ABCustomTextView)bindings[3], (LinearLayout)bindings[5], (RelativeLayout)bindings[34], (RatingBaseBinding)bindings[17], (ComposeView)bindings[29], (ABCustomTextView)bindings[33], (ABCustomTextView)bindings[4], (ABCustomTextView)bindings[26], (ABCustomTextView)bindings[27], (CardView)bindings[38], (ShareTicketConfirmationBinding)bindings[16], (AbstractSerpBinding)bindings[13], (LinearLayout)bindings[2], (BaseCardBinding)bindings[15]);
        // Clears the tags that mapBindings used to locate these views.
        this.actionLayout.setTag(null);
        this.bookReturnCardView.setTag(null);
        // Each included binding is registered as a child of this one.
        this.setContainedBinding(this.bookReturnConfirmation);
        this.confirmOfferImageView.setTag(null);
        this.confirmErrorContainer.setTag(null);
        this.setContainedBinding(this.confirmErrorLayout);
        this.setContainedBinding(this.confirmFailureDetails);
        this.optionLayout.setTag(null);
        this.setContainedBinding(this.rescheduleBooking);
        this.coordinatorLayout = (CoordinatorLayout)bindings[0];
        this.coordinatorLayout.setTag(null);
        this.linearLayout = (LinearLayout)bindings[1];
        this.linearLayout.setTag(null);
        this.actionTextView.setTag(null);
        this.optionsContainer.setTag(null);
        this.setContainedBinding(this.rateUsLayout);
        this.secondaryActionTextView.setTag(null);
        this.setContainedBinding(this.shareTicketConfirmation);
        this.setContainedBinding(this.ticketDetails);
        this.ticketContentLayout.setTag(null);
        this.setContainedBinding(this.ttdLayout);
        this.setRootTag(root);
        // The callbacks are created after the super call because they take this as their listener,
        // and before invalidateAll so they exist when the first pass wires them.
        this.mCallback3 = new OnClickCallback(this, 3);
        this.mCallback1 = new OnClickCallback(this, 1);
        this.mCallback5 = new OnClickCallback(this, 5);
        this.mCallback2 = new OnClickCallback(this, 2);
        this.mCallback4 = new OnClickCallback(this, 4);
        // Sets the full-rebind bit and requests the first pass, which wires the listeners and
        // pushes the variables.
        this.invalidateAll();
    }
}

/*
 * Binds the trip-details screen to a TripDetailsViewModel, a ClickHandler and a
 * TripDetailsClickVariable. LiveData flags on the view model decide which cards and buttons are
 * shown, and two text views show model text and write user edits back. Setters and LiveData
 * observers only OR bits into two long dirty masks and request a rebind. executeBindings then
 * snapshots and clears the masks, reads only the LiveData whose bits are set, derives visibilities
 * through chained boolean steps, pushes them to views, hands the same variables to the included
 * child bindings and finally runs the children's own passes.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.FrequentlyAskedQuestions;
import com.zensavel.mobile.datamodel.TripDetailsClickVariable;
import com.zensavel.mobile.generated.callback.OnClickCallback;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click-callback listener so that each OnClickCallback built in the constructor can
 * route back into _internalCallbackOnClick with its numeric source id.
 */
public class TicketDetailsBindingImpl extends TripDetailsBinding  implements OnClickCallback.ClickCallbackListener {

    /**
     * Both static tables are built once per class and shared by every instance; mapBindings reads
     * them to know where each view or included layout goes in the binding array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table for views that have no binding expressions of their own and therefore carry
     * no layout tag mapBindings could find them by.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 95 is the size of the binding array; the same count is passed to mapBindings in the
        // public constructor, so a new slot needs both numbers raised together.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(95);
        // The root view at slot 0 includes the app bar layout, whose binding lands in slot 35 and
        // is handed to the superclass constructor.
        sIncludes.setIncludes(0, 
            new String[] {"common_app_bar_layout"},
            new int[] {35},
            new int[] {com.app.abhibus.R.layout.common_app_bar_layout});
        // The view at slot 1 hosts twelve includes; the three arrays are parallel, so the n-th
        // tag, slot and layout belong together, and slots run 36 to 47 in tag order.
        sIncludes.setIncludes(1, 
            new String[] {"ticket_details_info", "passenger_details_layout", "refund_options_layout", "ttd_ticket_details", "include_reschedule_booking_at_zero", "failure_fare_breakup", "upcoming_fare_breakups", "pre_cancellation_fare_breakup", "cancelled_fare_breakup", "ticket_details_buspartner_helpline", "trip_details_bus_tracking", "resend_ticket_layout"},
            new int[] {36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47},
            new int[] {com.app.abhibus.R.layout.ticket_details_info, com.app.abhibus.R.layout.passenger_details_layout, com.app.abhibus.R.layout.refund_options_layout, com.app.abhibus.R.layout.ttd_ticket_details, com.app.abhibus.R.layout.include_reschedule_booking_at_zero, com.app.abhibus.R.layout.failure_fare_breakup, com.app.abhibus.R.layout.upcoming_fare_breakups, com.app.abhibus.R.layout.pre_cancellation_fare_breakup, com.app.abhibus.R.layout.cancelled_fare_breakup, com.app.abhibus.R.layout.ticket_details_buspartner_helpline, com.app.abhibus.R.layout.trip_details_bus_tracking, com.app.abhibus.R.layout.resend_ticket_layout});
        // The view at slot 11 includes one more layout, whose binding lands in slot 48.
        sIncludes.setIncludes(11, 
            new String[] {"ticket_cancellation_policy"},
            new int[] {48},
            new int[] {com.app.abhibus.R.layout.ticket_cancellation_policy});
        // Slots 33, 34 and 49 to 94 are filled through this table; the views in slots 2 to 32 are
        // located by their layout tags instead, which the constructor clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 33 and 34 hold plain included roots that the constructor wraps with
        // CommonButtonBinding.bind, so these two entries must stay paired with those two
        // constructor arguments.
        sViewsWithIds.put(com.app.abhibus.R.id.yesButtonInclude, 33);
        sViewsWithIds.put(com.app.abhibus.R.id.bookAgainButtonInclude, 34);
        // From here the ids occupy consecutive slots 49 to 94 with no gaps; slot 95 would fall
        // outside the 95-element array.
        sViewsWithIds.put(com.app.abhibus.R.id.scrollView, 49);
        sViewsWithIds.put(com.app.abhibus.R.id.support, 50);
        sViewsWithIds.put(com.app.abhibus.R.id.qrCodeTextView, 51);
        sViewsWithIds.put(com.app.abhibus.R.id.abhiAssured, 52);
        sViewsWithIds.put(com.app.abhibus.R.id.statusTextView, 53);
        sViewsWithIds.put(com.app.abhibus.R.id.bookingStatusDetailsLayout, 54);
        sViewsWithIds.put(com.app.abhibus.R.id.bookingStatusTextView, 55);
        sViewsWithIds.put(com.app.abhibus.R.id.paymentInfoLayout, 56);
        sViewsWithIds.put(com.app.abhibus.R.id.infoImg, 57);
        sViewsWithIds.put(com.app.abhibus.R.id.infoMsgTextView, 58);
        sViewsWithIds.put(com.app.abhibus.R.id.refundStatusFailureLayout, 59);
        sViewsWithIds.put(com.app.abhibus.R.id.refundModeTextView, 60);
        sViewsWithIds.put(com.app.abhibus.R.id.refundDateTextView, 61);
        sViewsWithIds.put(com.app.abhibus.R.id.infoRefundTextView, 62);
        sViewsWithIds.put(com.app.abhibus.R.id.bookTicketAgainLayout, 63);
        sViewsWithIds.put(com.app.abhibus.R.id.sourceDestiLayout, 64);
        sViewsWithIds.put(com.app.abhibus.R.id.tripsFromTextViewFail, 65);
        sViewsWithIds.put(com.app.abhibus.R.id.tripsToTextViewFail, 66);
        sViewsWithIds.put(com.app.abhibus.R.id.dateTextViewFailed, 67);
        sViewsWithIds.put(com.app.abhibus.R.id.continueBookingButtonText, 68);
        sViewsWithIds.put(com.app.abhibus.R.id.confirmCancelUPIButton, 69);
        sViewsWithIds.put(com.app.abhibus.R.id.wantToCancelTextView, 70);
        sViewsWithIds.put(com.app.abhibus.R.id.cancelReasonItem, 71);
        sViewsWithIds.put(com.app.abhibus.R.id.plannerWidget, 72);
        sViewsWithIds.put(com.app.abhibus.R.id.downArrowFaq, 73);
        sViewsWithIds.put(com.app.abhibus.R.id.faqMainLayout, 74);
        sViewsWithIds.put(com.app.abhibus.R.id.faqView, 75);
        sViewsWithIds.put(com.app.abhibus.R.id.frequentlyQuestionLayout, 76);
        sViewsWithIds.put(com.app.abhibus.R.id.msgLayout, 77);
        sViewsWithIds.put(com.app.abhibus.R.id.imgLayout, 78);
        sViewsWithIds.put(com.app.abhibus.R.id.fcAssuredMsgImg, 79);
        sViewsWithIds.put(com.app.abhibus.R.id.msgTextView, 80);
        sViewsWithIds.put(com.app.abhibus.R.id.buttonLayout, 81);
        sViewsWithIds.put(com.app.abhibus.R.id.homeButtonText, 82);
        sViewsWithIds.put(com.app.abhibus.R.id.cancelButtonText, 83);
        sViewsWithIds.put(com.app.abhibus.R.id.resendButton, 84);
        sViewsWithIds.put(com.app.abhibus.R.id.resendButtonText, 85);
        sViewsWithIds.put(com.app.abhibus.R.id.cancelHomeButton, 86);
        sViewsWithIds.put(com.app.abhibus.R.id.cancelBookAgainButton, 87);
        sViewsWithIds.put(com.app.abhibus.R.id.pastRateNowCard, 88);
        sViewsWithIds.put(com.app.abhibus.R.id.pastBookAgainButton, 89);
        sViewsWithIds.put(com.app.abhibus.R.id.bookAgain, 90);
        sViewsWithIds.put(com.app.abhibus.R.id.backButton, 91);
        sViewsWithIds.put(com.app.abhibus.R.id.backButtonText, 92);
        sViewsWithIds.put(com.app.abhibus.R.id.proceedButton, 93);
        sViewsWithIds.put(com.app.abhibus.R.id.proceedButtonText, 94);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Included binding from slot 46, kept in this class because it is not among the superclass
     * constructor arguments; it is still treated like every other child in invalidateAll,
     * hasPendingBindings, setLifecycleOwner and executeBindings.
     */
    @Nullable
    private final TripDetailsBusTrackingBinding busTrackingBinding;
    /**
     * Layout from slot 29, also kept locally; its visibility comes from ticketInfoVisibility near
     * the end of executeBindings.
     */
    @NonNull
    private final LinearLayout ticketInfoLayout;
    // two-way binding of messageText to the view model's title
    private androidx.databinding.InverseBindingListener messageChangeListener =
            new androidx.databinding.InverseBindingListener() {
                // Runs after the user edits messageText: the current text is stored with setValue,
                // so the edit must happen on the main thread. If the view model or its title
                // LiveData is null the edit is dropped. While the LiveData is observed, the stored
                // value marks bit 0x800 through onMessageChanged and the next pass writes it back
                // to messageText.
                @Override
                public void onChange() {
                    java.lang.String tripDetailsViewModelMessageTextEtAndroidTe = TextViewBindingAdapter.getTextString(messageText);
                    TripDetailsViewModel tripDetailsViewModel = mTripDetailsViewModel;
                    if (tripDetailsViewModel != null) {
                        MutableLiveData<String> titleLiveData = tripDetailsViewModel.getTitleLiveData();
                        if (titleLiveData != null) {
                            titleLiveData.setValue(tripDetailsViewModelMessageTextEtAndroidTe);
                        }
                    }
                }
            };
    /**
     * Inverse listener for tentativeText. The edit goes straight into the CancelTicketResponse
     * currently held by the cancel-result LiveData through setTentativeTxt, without setValue, so
     * the LiveData signals no change and no rebind follows from the edit. A null view model,
     * LiveData or current value makes the edit a no-op.
     */
    private androidx.databinding.InverseBindingListener tentativeTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of tripDetailsViewModel.cancelResultLiveData.tentativeTxt
            //         is tripDetailsViewModel.cancelResultLiveData.setTentativeTxt((java.lang.String) callbackArg_0)
            java.lang.String tentativeTextTxt = TextViewBindingAdapter.getTextString(tentativeText);
            TripDetailsViewModel tripDetailsViewModel = mTripDetailsViewModel;
            if (tripDetailsViewModel != null) {
                LiveData<CancelTicketResponse> tripDetailsViewModelCancelResultLiveData = tripDetailsViewModel.getCancelResultLiveData();
                if (tripDetailsViewModelCancelResultLiveData != null) {
                    // getValue returns the object the LiveData currently holds, which is the one
                    // mutated below; a later setValue with a new response replaces it, and the
                    // next pass then shows that response's tentative text.
                    CancelTicketResponse cancelResponse = tripDetailsViewModelCancelResultLiveData.getValue();
                    if (cancelResponse != null) {
                        cancelResponse.setTentativeTxt(tentativeTextTxt);
                    }
                }
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Two 64-bit dirty masks. In mDirtyFlags, bit k for k from 0 to 26 is local field id k of
     * onFieldChange and updateLiveDataRegistration (id 20 sets 0x100000), bit 27 is the click
     * handler, bit 28 the click variable and bit 29 a full rebind. Higher bits and all of
     * mDirtyFlagsExt0 are set only inside executeBindings, to record which side of a boolean test
     * was taken. Both start with every bit set, but invalidateAll in the constructor replaces that
     * state.
     */
    private long mDirtyFlagsExt0 = 0xffffffffffffffffL;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback1472;
    /**
     * One listener per clickable view, each an OnClickCallback with a source id from 1 to 16; the
     * numeric suffix minus 1464 gives the id (mCallback1470 carries 6), except mCallback1473times,
     * which carries id 10.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1470;
    @Nullable
    private final android.view.View.OnClickListener mCallback1471;
    @Nullable
    private final android.view.View.OnClickListener mCallback1479;
    @Nullable
    private final android.view.View.OnClickListener mCallback1477;
    @Nullable
    private final android.view.View.OnClickListener mCallback1478;
    @Nullable
    private final android.view.View.OnClickListener mCallback1468;
    @Nullable
    private final android.view.View.OnClickListener mCallback1476;
    @Nullable
    private final android.view.View.OnClickListener mCallback1474;
    @Nullable
    private final android.view.View.OnClickListener mCallback1473;
    @Nullable
    private final android.view.View.OnClickListener mCallback1475;
    @Nullable
    private final android.view.View.OnClickListener mCallback1466;
    @Nullable
    private final android.view.View.OnClickListener mCallback1467;
    @Nullable
    private final android.view.View.OnClickListener mCallback1469;
    @Nullable
    private final android.view.View.OnClickListener mCallback1465;
    /**
     * Attached to subtitleView, while mCallback1473 goes to bookAgainView; both end in the same
     * handler call.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1473times;

    /**
     * Public entry point: mapBindings walks the inflated tree under root and fills a 95-element
     * array using the include and id tables above, then the private constructor picks views out of
     * it by slot.
     */
    public TicketDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 95, sIncludes, sViewsWithIds));
    }
    /**
     * The 27 passed to the superclass is the number of local field ids, matching cases 0 to 26 of
     * onFieldChange; changing one without the other leaves ids unhandled. Slots 33 and 34 are
     * wrapped with CommonButtonBinding.bind only when the view exists, so a layout without them
     * yields null for those two arguments.
     */
    private TicketDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 27
            , (androidx.compose.ui.platform.ComposeView) bindings[52]
            , (androidx.cardview.widget.CardView) bindings[91]
            , (android.widget.TextView) bindings[92]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.TextView) bindings[90]
            , (android.widget.LinearLayout) bindings[32]
            , (android.view.View) bindings[34] != null ? com.zensavel.mobile.databinding.CommonButtonBinding.bind((android.view.View) bindings[34]) : null
            , (androidx.cardview.widget.CardView) bindings[63]
            , (androidx.cardview.widget.CardView) bindings[54]
            , (android.widget.TextView) bindings[55]
            , (android.widget.LinearLayout) bindings[81]
            , (androidx.cardview.widget.CardView) bindings[87]
            , (android.widget.LinearLayout) bindings[25]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[83]
            , (androidx.cardview.widget.CardView) bindings[86]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[71]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.LinearLayout) bindings[23]
            , (com.zensavel.mobile.databinding.FareDetailsBinding) bindings[48]
            , (android.widget.LinearLayout) bindings[11]
            , (com.zensavel.mobile.databinding.CancelledFareBreakupBinding) bindings[44]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[69]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[68]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[67]
            , (android.widget.ImageView) bindings[73]
            , (android.widget.LinearLayout) bindings[1]
            , (com.zensavel.mobile.databinding.FailureFareBreakupBinding) bindings[41]
            , (android.widget.LinearLayout) bindings[74]
            , (android.view.View) bindings[75]
            , (android.widget.ImageView) bindings[79]
            , (android.widget.TextView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.LinearLayout) bindings[76]
            , (android.widget.ImageView) bindings[15]
            , (com.zensavel.mobile.databinding.TicketDetailsBuspartnerHelplineBinding) bindings[45]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[82]
            , (android.widget.LinearLayout) bindings[78]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[62]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[77]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[80]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (com.zensavel.mobile.databinding.PassengerDetailsLayoutBinding) bindings[37]
            , (androidx.cardview.widget.CardView) bindings[89]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (androidx.cardview.widget.CardView) bindings[88]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[56]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.RelativeLayout) bindings[72]
            , (com.zensavel.mobile.databinding.TicketDetailsBinding) bindings[43]
            , (androidx.cardview.widget.CardView) bindings[93]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[94]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[51]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[60]
            , (com.zensavel.mobile.databinding.RefundOptionsLayoutBinding) bindings[38]
            , (androidx.cardview.widget.CardView) bindings[59]
            , (com.zensavel.mobile.databinding.RescheduleBookingBinding) bindings[40]
            , (androidx.cardview.widget.CardView) bindings[84]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[85]
            , (com.zensavel.mobile.databinding.ResendTicketLayoutBinding) bindings[47]
            , (android.widget.ScrollView) bindings[49]
            , (android.widget.LinearLayout) bindings[64]
            , (android.widget.TextView) bindings[53]
            , (androidx.compose.ui.platform.ComposeView) bindings[50]
            , (com.zensavel.mobile.databinding.TicketDetailsInfoBinding) bindings[36]
            , (android.widget.LinearLayout) bindings[13]
            , (com.zensavel.mobile.databinding.CommonAppBarLayoutBinding) bindings[35]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[66]
            , (com.zensavel.mobile.databinding.TtdTicketDetailsBinding) bindings[39]
            , (com.zensavel.mobile.databinding.UpcomingFareBreakupsBinding) bindings[42]
            , (android.widget.TextView) bindings[70]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[33] != null ? com.zensavel.mobile.databinding.CommonButtonBinding.bind((android.view.View) bindings[33]) : null
            );
        // Clearing the tags that mapBindings used to locate bound views leaves the tags free for
        // other use once mapping is done.
        this.abhiAssuredView.setTag(null);
        this.backCard.setTag(null);
        this.backView.setTag(null);
        this.bookAgainButtonView.setTag(null);
        this.bookAgainView.setTag(null);
        this.cancelHomeView.setTag(null);
        this.bottomLayout.setTag(null);
        this.bookTicketAgainCard.setTag(null);
        // setContainedBinding makes this binding the container of the child, so a child's rebind
        // request is forwarded here and the child is updated within this root's pass.
        setContainedBinding(this.mainLayoutBinding);
        this.bookingStatusCard.setTag(null);
        setContainedBinding(this.statusBinding);
        this.bookingStatusLabel.setTag(null);
        this.proceedView.setTag(null);
        this.cancelBookAgainView.setTag(null);
        setContainedBinding(this.tripBinding);
        this.messageText.setTag(null);
        this.footerLayoutView.setTag(null);
        this.cancelButtonView.setTag(null);
        setContainedBinding(this.headerBinding);
        this.refundInfoText.setTag(null);
        this.refundInfoLayout.setTag(null);
        this.tentativeText.setTag(null);
        this.refundCard.setTag(null);
        // Slot 0 is the root LinearLayout; slots 0, 29 and 46 are assigned here because the
        // superclass constructor does not receive them.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.busTrackingBinding = (TripDetailsBusTrackingBinding) bindings[46];
        setContainedBinding(this.busTrackingBinding);
        this.ticketInfoLayout = (android.widget.LinearLayout) bindings[29];
        this.ticketInfoLayout.setTag(null);
        this.proceedButtonView.setTag(null);
        setContainedBinding(this.footerText);
        this.backButtonTextView.setTag(null);
        this.helpView.setTag(null);
        this.homeButtonView.setTag(null);
        this.cancelButtonLabel.setTag(null);
        this.closeView.setTag(null);
        setContainedBinding(this.promoBinding);
        this.cancel.setTag(null);
        this.faqMainView.setTag(null);
        this.sourceDestiView.setTag(null);
        setContainedBinding(this.faqBinding);
        setContainedBinding(this.helpBinding);
        this.subtitleView.setTag(null);
        setContainedBinding(this.ticketBinding);
        setContainedBinding(this.cancelReasonBinding);
        this.resendButtonView.setTag(null);
        setContainedBinding(this.cancelFaqBinding);
        setContainedBinding(this.footerBinding);
        setContainedBinding(this.reasonBinding);
        this.ticketActionsLayout.setTag(null);
        // Tags the root view with this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        mCallback1472 = new OnClickCallback(this, 8);
        // Each OnClickCallback keeps this binding and its source id; besides the clicked View,
        // that id is all _internalCallbackOnClick receives. The listeners exist from here on but
        // are attached to views only during the first full pass.
        mCallback1470 = new OnClickCallback(this, 6);
        mCallback1471 = new OnClickCallback(this, 7);
        mCallback1479 = new OnClickCallback(this, 16);
        mCallback1468 = new OnClickCallback(this, 4);
        mCallback1469 = new OnClickCallback(this, 5);
        mCallback1477 = new OnClickCallback(this, 14);
        mCallback1465 = new OnClickCallback(this, 1);
        mCallback1476 = new OnClickCallback(this, 13);
        mCallback1467 = new OnClickCallback(this, 3);
        mCallback1478 = new OnClickCallback(this, 15);
        mCallback1466 = new OnClickCallback(this, 2);
        mCallback1474 = new OnClickCallback(this, 11);
        mCallback1475 = new OnClickCallback(this, 12);
        mCallback1473 = new OnClickCallback(this, 9);
        mCallback1473times = new OnClickCallback(this, 10);
        // Schedules the first full pass; until executeBindings runs, no listener, text or
        // visibility from this class has been applied to the views.
        invalidateAll();
    }

    /**
     * Replaces both masks instead of OR-ing into them: only bit 29 (0x20000000) remains, and since
     * every mask that guards a view update in executeBindings includes that bit, one full pass
     * recomputes everything. Clearing the higher derived bits keeps branch choices from an earlier
     * pass out of the new one.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20000000L;
                mDirtyFlagsExt0 = 0x0L;
        }
        // Children are invalidated in the same order used by hasPendingBindings, setLifecycleOwner
        // and executeBindings; the single requestRebind afterwards schedules one pass for this
        // root, which also runs the children.
        cancelFaqBinding.invalidateAll();
        cancelReasonBinding.invalidateAll();
        footerText.invalidateAll();
        faqBinding.invalidateAll();
        footerBinding.invalidateAll();
        helpBinding.invalidateAll();
        tripBinding.invalidateAll();
        reasonBinding.invalidateAll();
        promoBinding.invalidateAll();
        statusBinding.invalidateAll();
        headerBinding.invalidateAll();
        busTrackingBinding.invalidateAll();
        ticketBinding.invalidateAll();
        mainLayoutBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if either mask of this binding is non-zero or any of the fourteen
     * children has pending bindings, stopping at the first hit. The masks are read under the same
     * lock the setters and observers write them with.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if ((mDirtyFlagsExt0 != 0)) {
                 return true;
            }
        }
        if (cancelFaqBinding.hasPendingBindings()) {
            return true;
        }
        if (cancelReasonBinding.hasPendingBindings()) {
            return true;
        }
        if (footerText.hasPendingBindings()) {
            return true;
        }
        if (faqBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        if (helpBinding.hasPendingBindings()) {
            return true;
        }
        if (tripBinding.hasPendingBindings()) {
            return true;
        }
        if (reasonBinding.hasPendingBindings()) {
            return true;
        }
        if (promoBinding.hasPendingBindings()) {
            return true;
        }
        if (statusBinding.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (busTrackingBinding.hasPendingBindings()) {
            return true;
        }
        if (ticketBinding.hasPendingBindings()) {
            return true;
        }
        if (mainLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Generic entry for callers that only know variable ids: 12 sets the click handler, 70 the
     * view model and 69 the click variable. The value is cast to the setter's type, so a wrong
     * type throws ClassCastException while null passes. Any other id is ignored and reported with
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setClickHandler((com.zensavel.mobile.utils.ClickHandler) variable);
        }
        else if (70 == variableId) {
            setViewModel((com.zensavel.mobile.viewmodels.TripDetailsViewModel) variable);
        }
        else if (69 == variableId) {
            setClickVariable((com.zensavel.mobile.datamodel.TripDetailsClickVariable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler, marks bit 27 (0x8000000) under the lock, notifies observers of variable
     * 12 and asks for a rebind; the next pass hands the handler to the children under mask
     * 0x28000000. Clicks read mClickHandler at click time, so they use the new handler at once,
     * even before that pass.
     */
    @Override
    public void setClickHandler(@Nullable com.zensavel.mobile.utils.ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Marks bit 14 (0x4000), the same bit onViewModelChanged sets. The masks that guard the
     * LiveData reads in executeBindings all include it, so the next pass reads the new model's
     * LiveData and re-registers each local id through updateLiveDataRegistration, moving
     * observation off the old model; a null model registers nothing and every value falls back to
     * false, null or 0.
     */
    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.TripDetailsViewModel ViewModel) {
        this.mTripDetailsViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    /**
     * Marks bit 28 (0x10000000); in executeBindings only footerText and faqBinding receive the
     * click variable, under mask 0x30000000.
     */
    @Override
    public void setClickVariable(@Nullable com.zensavel.mobile.datamodel.TripDetailsClickVariable ClickVariable) {
        this.mClickVariable = ClickVariable;
        synchronized(this) {
            mDirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    /**
     * The owner goes to this binding and to each child. LiveData registered through
     * updateLiveDataRegistration is observed only while an owner is set, so without this call
     * model changes never reach onFieldChange and the views keep the values of the last pass.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        cancelFaqBinding.setLifecycleOwner(lifecycleOwner);
        cancelReasonBinding.setLifecycleOwner(lifecycleOwner);
        footerText.setLifecycleOwner(lifecycleOwner);
        faqBinding.setLifecycleOwner(lifecycleOwner);
        footerBinding.setLifecycleOwner(lifecycleOwner);
        helpBinding.setLifecycleOwner(lifecycleOwner);
        tripBinding.setLifecycleOwner(lifecycleOwner);
        reasonBinding.setLifecycleOwner(lifecycleOwner);
        promoBinding.setLifecycleOwner(lifecycleOwner);
        statusBinding.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
        busTrackingBinding.setLifecycleOwner(lifecycleOwner);
        ticketBinding.setLifecycleOwner(lifecycleOwner);
        mainLayoutBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches a change from a registered observable by its local field id. Each handler below
     * reacts only to field id 0, the id a registered LiveData reports when its value changes, and
     * then ORs bit 1 << localFieldId into mDirtyFlags; returning true makes the base class request
     * a rebind. Ids 0, 1, 2, 5, 6, 13, 16, 17, 19, 21, 22, 23 and 25 take child bindings, and
     * their bits appear in no mask that executeBindings tests.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFareDetailsBindingChanged((com.zensavel.mobile.databinding.FareDetailsBinding) object, fieldId);
            case 1 :
                return onServiceInfoBindingChanged((com.zensavel.mobile.databinding.CommonAppBarLayoutBinding) object, fieldId);
            case 2 :
                return onReschedulePolicyBindingChanged((com.zensavel.mobile.databinding.TicketDetailsBuspartnerHelplineBinding) object, fieldId);
            case 3 :
                return onSwitchFlagChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onLoadingFlagChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onBoardingDetailsLayoutChanged((com.zensavel.mobile.databinding.UpcomingFareBreakupsBinding) object, fieldId);
            case 6 :
                return onSlideAnimationChanged((com.zensavel.mobile.databinding.TicketDetailsInfoBinding) object, fieldId);
            case 7 :
                return onCancelResponseChanged((androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.CancelTicketResponse>) object, fieldId);
            case 8 :
                return onCancelFlagChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onFaqListChanged((androidx.lifecycle.LiveData<java.util.List<com.zensavel.mobile.datamodel.FrequentlyAskedQuestions>>) object, fieldId);
            case 10 :
                return onPolicyFlagChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onMessageChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onSlotInfoChanged((androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse>) object, fieldId);
            case 13 :
                return onMainLayoutChanged((com.zensavel.mobile.databinding.PassengerDetailsLayoutBinding) object, fieldId);
            case 14 :
                return onViewModelChanged((com.zensavel.mobile.viewmodels.TripDetailsViewModel) object, fieldId);
            case 15 :
                return onHelplineFlagChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onSeatErrorTitleChanged((com.zensavel.mobile.databinding.TtdTicketDetailsBinding) object, fieldId);
            case 17 :
                return onFareBreakupBindingChanged((com.zensavel.mobile.databinding.FailureFareBreakupBinding) object, fieldId);
            case 18 :
                return onResendFlagChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 19 :
                return onTicketDetailsBindingChanged((com.zensavel.mobile.databinding.TicketDetailsBinding) object, fieldId);
            case 20 :
                return onRefundFlagChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 21 :
                return onRescheduleBookingBindingChanged((com.zensavel.mobile.databinding.RescheduleBookingBinding) object, fieldId);
            case 22 :
                return onRefundBindingChanged((com.zensavel.mobile.databinding.ResendTicketLayoutBinding) object, fieldId);
            case 23 :
                return onDropZoomIconChanged((com.zensavel.mobile.databinding.RefundOptionsLayoutBinding) object, fieldId);
            case 24 :
                return onRescheduleFlagChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 25 :
                return onTripInfoBindingChanged((com.zensavel.mobile.databinding.CancelledFareBreakupBinding) object, fieldId);
            case 26 :
                return onFareFlagChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // Ids outside 0 to 26 report no change, so no rebind is requested.
        return false;
    }
    /**
     * Bit 7 (0x80) covers the cancel-result LiveData; it drives tentativeText under mask
     * 0x20004080 and, through the show-reasons and reasons-list steps, bottomLayout under mask
     * 0x2004d080.
     */
    private boolean onCancelResponseChanged(androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.CancelTicketResponse> CancelResponse, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 26 (0x4000000) covers the fare flag; it drives bookAgainButtonView (mask 0x24004000),
     * footerLayoutView (0x24004600) and the reschedule step (0x25044000).
     */
    private boolean onFareFlagChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> FareFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 15 (0x8000) covers the helpline flag, which appears in the masks for ticketInfoLayout,
     * bookTicketAgainCard, refundCard and bottomLayout.
     */
    private boolean onHelplineFlagChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> HelplineFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 (0x10) covers the loading flag, which only feeds refundCard's mask 0x2014c118 and is
     * read only after every other flag in that step is false.
     */
    private boolean onLoadingFlagChanged(androidx.lifecycle.LiveData<java.lang.Boolean> LoadingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 24 (0x1000000) covers the reschedule flag, used only for the ComposeView in slot 52
     * under mask 0x25044000.
     */
    private boolean onRescheduleFlagChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> RescheduleFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same bit 14 that setViewModel sets, so a change reported by the view model object itself
     * redoes every LiveData read just like a new model does.
     */
    private boolean onViewModelChanged(com.zensavel.mobile.viewmodels.TripDetailsViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 18 (0x40000) covers the resend flag, which feeds more steps than any other flag:
     * cancelButtonLabel, refundCard, bottomLayout, ticketInfoLayout and the reschedule step.
     */
    private boolean onResendFlagChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ResendFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 20 (0x100000) covers the refund flag, shown directly on refundInfoText and closeView and
     * also folded into refundCard's step.
     */
    private boolean onRefundFlagChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> RefundFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 (0x100) covers the cancel flag, shown directly on helpView and also part of
     * refundCard's step.
     */
    private boolean onCancelFlagChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> CancelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 9 (0x200) covers the FAQ list; only its size matters, through footerLayoutView's mask
     * 0x24004600.
     */
    private boolean onFaqListChanged(androidx.lifecycle.LiveData<java.util.List<com.zensavel.mobile.datamodel.FrequentlyAskedQuestions>> FaqList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 11 (0x800) covers the title LiveData shown in messageText; edits made through
     * messageChangeListener also arrive here.
     */
    private boolean onMessageChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 (0x400) covers the policy flag, read only for footerLayoutView and only once FAQs
     * exist and the fare flag is false.
     */
    private boolean onPolicyFlagChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PolicyFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 (0x8) covers the switch flag, which decides bookTicketAgainCard and ticketInfoLayout
     * and takes part in refundCard's step.
     */
    private boolean onSwitchFlagChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SwitchFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Child-binding handlers like this one set a bit no mask in executeBindings tests; the
     * returned true still brings a pass in which the children run their own bindings.
     */
    private boolean onTripInfoBindingChanged(com.zensavel.mobile.databinding.CancelledFareBreakupBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 12 (0x1000) covers the slot info, whose value is only checked for null in the
     * bottomLayout step.
     */
    private boolean onSlotInfoChanged(androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse> SlotInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onSlideAnimationChanged(com.zensavel.mobile.databinding.TicketDetailsInfoBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onRefundBindingChanged(com.zensavel.mobile.databinding.ResendTicketLayoutBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFareDetailsBindingChanged(com.zensavel.mobile.databinding.FareDetailsBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTicketDetailsBindingChanged(com.zensavel.mobile.databinding.TicketDetailsBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onDropZoomIconChanged(com.zensavel.mobile.databinding.RefundOptionsLayoutBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    private boolean onRescheduleBookingBindingChanged(com.zensavel.mobile.databinding.RescheduleBookingBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onBoardingDetailsLayoutChanged(com.zensavel.mobile.databinding.UpcomingFareBreakupsBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onFareBreakupBindingChanged(com.zensavel.mobile.databinding.FailureFareBreakupBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onServiceInfoBindingChanged(com.zensavel.mobile.databinding.CommonAppBarLayoutBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onMainLayoutChanged(com.zensavel.mobile.databinding.PassengerDetailsLayoutBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onSeatErrorTitleChanged(com.zensavel.mobile.databinding.TtdTicketDetailsBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onReschedulePolicyBindingChanged(com.zensavel.mobile.databinding.TicketDetailsBuspartnerHelplineBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass. Both masks are copied and zeroed under the lock first, so changes
     * arriving during the pass set fresh bits and bring another pass instead of being lost. Values
     * are computed in a fixed order: a LiveData is read only when a mask covering it is dirty, and
     * many reads wait until a derived bit shows the result can still matter, like the right side
     * of && or ||. Views are written only for dirty masks, and the children run last.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long dirtyFlagsExt0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            dirtyFlagsExt0 = mDirtyFlagsExt0;
            mDirtyFlagsExt0 = 0L;
        }
        // The three variables are copied once, so the whole pass works with one consistent set
        // even if a setter runs meanwhile on another thread.
        ClickHandler clickHandler = mClickHandler;
        TripDetailsViewModel tripDetailsViewModel = mTripDetailsViewModel;
        TripDetailsClickVariable tripDetailsClickVariable = mClickVariable;
        boolean resendFlag;
        Boolean fareFlagBoxed;
        Boolean refundFlagBoxed;
        boolean refundFlag;
        boolean notResendFlag;
        Boolean cancelFlagBoxed;
        boolean switchFlag;
        int fareFlagVisibility;
        boolean cancelFlag;
        int hasFaqs;
        String titleValue;
        CancelTicketResponse cancelResponse;
        LiveData<Boolean> cancelFlagLiveData;
        int resendFlagVisibility;
        Boolean switchFlagBoxed;
        LiveData<Boolean> refundFlagLiveData;
        LiveData<Boolean> fareFlagLiveData;
        int cancelFlagVisibility;
        LiveData<Boolean> switchFlagLiveData;
        String cancelResponseTentativeTxt;
        LiveData<CancelTicketResponse> cancelResultLiveData;
        int refundFlagVisibility;
        // 0x2514df98 is the union of every LiveData bit, bit 14 and bit 29; when none is set, the
        // else branch at the end of this block gives every value its default of false, null or 0,
        // which is View.VISIBLE.
        if ((dirtyFlags & 0x2514df98L) != 0L) {
            long switchFlagDirty = dirtyFlags & 0x2004c008L;
            if (switchFlagDirty != 0L) {
                // Reading the LiveData and registering it under id 3 go together: the registration
                // keeps onSwitchFlagChanged wired to the current model's LiveData. safeUnbox turns
                // a null value into false. Ext bit 512 records true and 256 false, and 256 later
                // allows the helpline read, since with switch false the helpline still decides the
                // ticket card.
                switchFlagLiveData = tripDetailsViewModel != null ? tripDetailsViewModel.getSwitchFlag() : null;
                updateLiveDataRegistration(3, switchFlagLiveData);
                switchFlagBoxed = switchFlagLiveData != null ? switchFlagLiveData.getValue() : null;
                switchFlag = ViewDataBinding.safeUnbox(switchFlagBoxed);
                if (switchFlagDirty != 0L) {
                    dirtyFlagsExt0 |= switchFlag ? 512L : 256L;
                }
            } else {
                switchFlagLiveData = null;
                switchFlagBoxed = null;
                switchFlag = false;
            }
            if ((dirtyFlags & 0x20004080L) != 0L) {
                // The current CancelTicketResponse is read here only for its tentative text; a
                // null LiveData or null value yields null text.
                cancelResultLiveData = tripDetailsViewModel != null ? tripDetailsViewModel.getCancelResultLiveData() : null;
                updateLiveDataRegistration(7, cancelResultLiveData);
                cancelResponse = cancelResultLiveData != null ? cancelResultLiveData.getValue() : null;
                cancelResponseTentativeTxt = cancelResponse != null ? cancelResponse.getTentativeTxt() : null;
            } else {
                cancelResultLiveData = null;
                cancelResponse = null;
                cancelResponseTentativeTxt = null;
            }
            long cancelFlagDirty = dirtyFlags & 0x20004100L;
            if (cancelFlagDirty != 0L) {
                // Bits 41 (true) and 40 (false) record the cancel flag; visibility 0 is VISIBLE
                // and 8 is GONE, so helpView shows only while the flag is true.
                cancelFlagLiveData = tripDetailsViewModel != null ? tripDetailsViewModel.getCancelFlag() : null;
                updateLiveDataRegistration(8, cancelFlagLiveData);
                cancelFlagBoxed = cancelFlagLiveData != null ? cancelFlagLiveData.getValue() : null;
                cancelFlag = ViewDataBinding.safeUnbox(cancelFlagBoxed);
                if (cancelFlagDirty != 0L) {
                    dirtyFlags |= cancelFlag ? 2199023255552L : 1099511627776L;
                }
                cancelFlagVisibility = cancelFlag ? 0 : 8;
            } else {
                cancelFlagLiveData = null;
                cancelFlagBoxed = null;
                cancelFlagVisibility = 0;
                cancelFlag = false;
            }
            long faqDirty = dirtyFlags & 0x24004600L;
            if (faqDirty != 0L) {
                // hasFaqs is 1 only for a non-null list with at least one entry, e.g. two FAQs
                // give 1 and a null or empty list gives 0; bit 43, set for 1, lets the fare flag
                // be read later, bit 42 records 0.
                LiveData<List<FrequentlyAskedQuestions>> faqListLiveData = tripDetailsViewModel != null ? tripDetailsViewModel.getFaqList() : null;
                updateLiveDataRegistration(9, faqListLiveData);
                List<FrequentlyAskedQuestions> faqListValue = faqListLiveData != null ? faqListLiveData.getValue() : null;
                hasFaqs = (faqListValue != null ? faqListValue.size() : 0) > 0 ? 1 : 0;
                if (faqDirty != 0L) {
                    if (hasFaqs != 0) {
                        dirtyFlags |= 0x80000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000L;
                    }
                }
            } else {
                hasFaqs = 0;
            }
            if ((dirtyFlags & 0x20004800L) != 0L) {
                // Registered under id 11 so onMessageChanged fires on title changes; null LiveData
                // or value clears messageText in the view-writing part.
                MutableLiveData<String> titleLiveData = tripDetailsViewModel != null ? tripDetailsViewModel.getTitleLiveData() : null;
                updateLiveDataRegistration(11, titleLiveData);
                titleValue = titleLiveData != null ? titleLiveData.getValue() : null;
            } else {
                titleValue = null;
            }
            if ((dirtyFlags & 0x2514d198L) != 0L) {
                // The resend flag records its result in several bit pairs: 33/32 for
                // cancelButtonLabel's mask, 49/48 for refundCard's step (48, resend false, forces
                // the refund read) and 51/50 for the bottomLayout step (51, resend true, allows
                // the show-reasons read).
                LiveData<Boolean> resendFlagLiveData = tripDetailsViewModel != null ? tripDetailsViewModel.getResendFlag() : null;
                updateLiveDataRegistration(18, resendFlagLiveData);
                resendFlag = ViewDataBinding.safeUnbox(resendFlagLiveData != null ? resendFlagLiveData.getValue() : null);
                if ((dirtyFlags & 0x20044000L) != 0L) {
                    dirtyFlags |= resendFlag ? 8589934592L : 4294967296L;
                }
                if ((dirtyFlags & 0x2014c118L) != 0L) {
                    if (resendFlag) {
                        dirtyFlags |= 0x2000000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000000L;
                    }
                }
                if ((dirtyFlags & 0x2004d080L) != 0L) {
                    if (resendFlag) {
                        dirtyFlags |= 0x8000000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000000L;
                    }
                }
                if ((dirtyFlags & 0x4000000000L) != 0L) {
                    dirtyFlagsExt0 |= resendFlag ? 2048L : 1024L;
                }
                // Inverted mapping: resend true hides cancelButtonLabel (8) and resend false shows
                // it (0).
                if (resendFlag) {
                    resendFlagVisibility = 8;
                } else {
                    resendFlagVisibility = 0;
                }
                // notResendFlag is the first factor of the reschedule step; ext bit 32768
                // (0x8000), set when it is true, allows the fare-flag read below even when there
                // are no FAQs.
                long notResendDirty = dirtyFlags & 0x25044000L;
                if (notResendDirty != 0L) {
                    notResendFlag = !resendFlag;
                    if (notResendDirty != 0L) {
                        dirtyFlagsExt0 |= notResendFlag ? 32768L : 16384L;
                    }
                } else {
                    notResendFlag = false;
                }
            } else {
                resendFlag = false;
                resendFlagVisibility = 0;
                notResendFlag = false;
            }
            long refundFlagDirty = dirtyFlags & 0x20104000L;
            // Bits 37 (true) and 36 (false) record the refund flag; true shows refundInfoText and
            // closeView, false hides both.
            if (refundFlagDirty != 0L) {
                refundFlagLiveData = tripDetailsViewModel != null ? tripDetailsViewModel.getRefundFlag() : null;
                updateLiveDataRegistration(20, refundFlagLiveData);
                refundFlagBoxed = refundFlagLiveData != null ? refundFlagLiveData.getValue() : null;
                refundFlag = ViewDataBinding.safeUnbox(refundFlagBoxed);
                if (refundFlagDirty != 0L) {
                    dirtyFlags |= refundFlag ? 137438953472L : 68719476736L;
                }
                refundFlagVisibility = refundFlag ? 0 : 8;
            } else {
                refundFlagLiveData = null;
                refundFlagBoxed = null;
                refundFlagVisibility = 0;
                refundFlag = false;
            }
            long fareFlagDirty = dirtyFlags & 0x24004000L;
            // Ext bits 524288 and 262144 record true and false; fare true hides
            // bookAgainButtonView (8), false shows it (0).
            if (fareFlagDirty != 0L) {
                fareFlagLiveData = tripDetailsViewModel != null ? tripDetailsViewModel.getFareFlag() : null;
                updateLiveDataRegistration(26, fareFlagLiveData);
                fareFlagBoxed = fareFlagLiveData != null ? fareFlagLiveData.getValue() : null;
                boolean fareFlagValue = ViewDataBinding.safeUnbox(fareFlagBoxed);
                dirtyFlagsExt0 = fareFlagDirty != 0L ? dirtyFlagsExt0 | (fareFlagValue ? 524288L : 262144L) : dirtyFlagsExt0;
                fareFlagVisibility = fareFlagValue ? 8 : 0;
            } else {
                fareFlagLiveData = null;
                fareFlagBoxed = null;
                fareFlagVisibility = 0;
            }
        } else {
            // With no LiveData bit, bit 14 or bit 29 set, nothing above is read and every value
            // takes its default.
            resendFlagVisibility = 0;
            cancelResponseTentativeTxt = null;
            cancelFlagVisibility = 0;
            titleValue = null;
            refundFlagVisibility = 0;
            fareFlagVisibility = 0;
            switchFlagBoxed = null;
            hasFaqs = 0;
            cancelResultLiveData = null;
            cancelFlagLiveData = null;
            fareFlagLiveData = null;
            switchFlag = false;
            cancelResponse = null;
            fareFlagBoxed = null;
            cancelFlagBoxed = null;
            refundFlagLiveData = null;
            resendFlag = false;
            cancelFlag = false;
            notResendFlag = false;
            refundFlagBoxed = null;
            refundFlag = false;
            switchFlagLiveData = null;
        }
        int hasShowReasons;
        String cancelResponseShowReasons;
        // Deferred read: bit 51 is set only when resend is true in a pass that touches
        // bottomLayout, so showReasons is fetched only when it can matter. The LiveData is taken
        // again from the view model when there is one and re-registered under id 7; hasShowReasons
        // is 1 for any non-null showReasons, the empty string included.
        if ((dirtyFlags & 0x8000000000000L) != 0L) {
            cancelResultLiveData = tripDetailsViewModel != null ? tripDetailsViewModel.getCancelResultLiveData() : cancelResultLiveData;
            updateLiveDataRegistration(7, cancelResultLiveData);
            if (cancelResultLiveData != null) {
                cancelResponse = cancelResultLiveData.getValue();
            }
            cancelResponseShowReasons = cancelResponse != null ? cancelResponse.getShowReasons() : null;
            hasShowReasons = cancelResponseShowReasons != null ? 1 : 0;
        } else {
            cancelResponseShowReasons = null;
            hasShowReasons = 0;
        }
        // Bit 48 means resend is false in a pass touching refundCard, so the refund flag is needed
        // even if its own mask was clean; a missing LiveData falls back to the boxed value from
        // the earlier read, which may be null and then unboxes to false.
        if ((dirtyFlags & 0x1000000000000L) != 0L) {
            if (tripDetailsViewModel != null) {
                refundFlagLiveData = tripDetailsViewModel.getRefundFlag();
            }
            updateLiveDataRegistration(20, refundFlagLiveData);
            refundFlag = ViewDataBinding.safeUnbox(refundFlagLiveData != null ? refundFlagLiveData.getValue() : refundFlagBoxed);
            if ((dirtyFlags & 0x20104000L) != 0L) {
                dirtyFlags |= refundFlag ? 137438953472L : 68719476736L;
            }
        }
        boolean notFareFlag;
        // The fare flag is needed when FAQs exist (bit 43) or when resend is false (ext 0x8000);
        // otherwise notFareFlag stays false without a read. The FAQ step below must use this value
        // before the reschedule step narrows the same variable.
        if ((dirtyFlags & 0x80000000000L) == 0L && (dirtyFlagsExt0 & 0x8000L) == 0L) {
            notFareFlag = false;
        } else {
            if (tripDetailsViewModel != null) {
                fareFlagLiveData = tripDetailsViewModel.getFareFlag();
            }
            updateLiveDataRegistration(26, fareFlagLiveData);
            boolean fareFlagValue = ViewDataBinding.safeUnbox(fareFlagLiveData != null ? fareFlagLiveData.getValue() : fareFlagBoxed);
            if ((dirtyFlags & 0x24004000L) != 0L) {
                dirtyFlagsExt0 |= fareFlagValue ? 524288L : 262144L;
            }
            notFareFlag = !fareFlagValue;
        }
        // hasFaqsAndNotFareFlag is hasFaqs && !fare; e.g. three FAQs with fare false give true and
        // set ext 131072 (0x20000), which allows the policy read, while no FAQs give false with no
        // policy read.
        long faqDirty = dirtyFlags & 0x24004600L;
        boolean hasFaqsAndNotFareFlag;
        if (faqDirty != 0L) {
            hasFaqsAndNotFareFlag = hasFaqs != 0 ? notFareFlag : false;
            if (faqDirty != 0L) {
                dirtyFlagsExt0 |= hasFaqsAndNotFareFlag ? 131072L : 65536L;
            }
        } else {
            hasFaqsAndNotFareFlag = false;
        }
        // refundFlag becomes resend || refund. Bit 31 records true and bit 30 false; only bit 30
        // lets the cancel flag be read again, because once the result is true the remaining flags
        // cannot change refundCard. On a clean mask it is reset to false.
        long loadingDirty = dirtyFlags & 0x2014c118L;
        if (loadingDirty != 0L) {
            if (resendFlag) {
                refundFlag = true;
            }
            if (loadingDirty != 0L) {
                dirtyFlags |= refundFlag ? 2147483648L : 1073741824L;
            }
        } else {
            refundFlag = false;
        }
        // hasShowReasons becomes resend && showReasons != null; bit 45, set for true, allows the
        // equals("1") check below, bit 44 records false.
        long reasonsDirty = dirtyFlags & 0x2004d080L;
        if (reasonsDirty != 0L) {
            if (!resendFlag) {
                hasShowReasons = 0;
            }
            if (reasonsDirty != 0L) {
                dirtyFlags |= hasShowReasons != 0 ? 35184372088832L : 17592186044416L;
            }
        } else {
            hasShowReasons = 0;
        }
        // notFareFlag becomes !resend && !fare; bit 59, set for true, allows the reschedule-flag
        // read, bit 58 records false.
        long rescheduleDirty = dirtyFlags & 0x25044000L;
        if (rescheduleDirty != 0L) {
            if (!notResendFlag) {
                notFareFlag = false;
            }
            if (rescheduleDirty != 0L) {
                dirtyFlags |= notFareFlag ? 576460752303423488L : 288230376151711744L;
            }
        } else {
            notFareFlag = false;
        }
        boolean showReasonsEqualsOne;
        // showReasonsEqualsOne is true only for the exact string "1"; "0", " 1" or null give
        // false.
        if ((dirtyFlags & 0x200000000000L) != 0L) {
            if (tripDetailsViewModel != null) {
                cancelResultLiveData = tripDetailsViewModel.getCancelResultLiveData();
            }
            updateLiveDataRegistration(7, cancelResultLiveData);
            if (cancelResultLiveData != null) {
                cancelResponse = cancelResultLiveData.getValue();
            }
            if (cancelResponse != null) {
                cancelResponseShowReasons = cancelResponse.getShowReasons();
            }
            showReasonsEqualsOne = cancelResponseShowReasons != null ? cancelResponseShowReasons.equals("1") : false;
        } else {
            showReasonsEqualsOne = false;
        }
        // Bit 30 means resend and refund are both false, so refundCard now depends on the cancel
        // flag; it is read again, falling back to the earlier boxed value when no LiveData is
        // found.
        if ((dirtyFlags & 0x40000000L) != 0L) {
            LiveData<Boolean> cancelFlagLiveDataForRead = tripDetailsViewModel != null ? tripDetailsViewModel.getCancelFlag() : cancelFlagLiveData;
            updateLiveDataRegistration(8, cancelFlagLiveDataForRead);
            cancelFlag = ViewDataBinding.safeUnbox(cancelFlagLiveDataForRead != null ? cancelFlagLiveDataForRead.getValue() : cancelFlagBoxed);
            if ((dirtyFlags & 0x20004100L) != 0L) {
                dirtyFlags |= cancelFlag ? 2199023255552L : 1099511627776L;
            }
        }
        boolean notPolicyFlag;
        // Ext bit 0x20000 means FAQs exist and fare is false, so the policy flag decides
        // footerLayoutView; a null value unboxes to false and makes notPolicyFlag true.
        if ((dirtyFlagsExt0 & 0x20000L) != 0L) {
            LiveData<Boolean> policyFlagLiveData = tripDetailsViewModel != null ? tripDetailsViewModel.getPolicyFlag() : null;
            updateLiveDataRegistration(10, policyFlagLiveData);
            notPolicyFlag = !ViewDataBinding.safeUnbox(policyFlagLiveData != null ? policyFlagLiveData.getValue() : null);
        } else {
            notPolicyFlag = false;
        }
        boolean rescheduleFlag;
        // Read only with bit 59, i.e. resend false and fare false, the only case where the
        // reschedule flag can change the ComposeView in slot 52.
        if ((dirtyFlags & 0x800000000000000L) != 0L) {
            LiveData<Boolean> rescheduleFlagLiveData = tripDetailsViewModel != null ? tripDetailsViewModel.getRescheduleFlag() : null;
            updateLiveDataRegistration(24, rescheduleFlagLiveData);
            rescheduleFlag = ViewDataBinding.safeUnbox(rescheduleFlagLiveData != null ? rescheduleFlagLiveData.getValue() : null);
        } else {
            rescheduleFlag = false;
        }
        // cancelFlag becomes resend || refund || cancel; bit 53 records true and bit 52 false, and
        // only 52 lets the switch flag be read again. helpView is unaffected because its
        // visibility was taken from the raw cancel flag earlier.
        long anyFlagDirty = dirtyFlags & 0x2014c118L;
        if (anyFlagDirty != 0L) {
            if (refundFlag) {
                cancelFlag = true;
            }
            if (anyFlagDirty != 0L) {
                dirtyFlags |= cancelFlag ? 9007199254740992L : 4503599627370496L;
            }
        } else {
            cancelFlag = false;
        }
        long showReasonsDirty = dirtyFlags & 0x2004d080L;
        // showReasonsEqualsOne is narrowed to resend && showReasons equal to "1"; ext bit 8, set
        // for true, allows the slot-info read, ext 4 records false.
        if (showReasonsDirty != 0L) {
            if (hasShowReasons == 0) {
                showReasonsEqualsOne = false;
            }
            if (showReasonsDirty != 0L) {
                dirtyFlagsExt0 |= showReasonsEqualsOne ? 8L : 4L;
            }
        } else {
            showReasonsEqualsOne = false;
        }
        // The final value is resend false, fare false and reschedule true; e.g. false/false/true
        // gives 0 and shows the ComposeView in slot 52, any other combination gives 8 and hides
        // it. Bits 61 and 60 record the result.
        long rescheduleVisibilityDirty = dirtyFlags & 0x25044000L;
        int rescheduleVisibility;
        if (rescheduleVisibilityDirty != 0L) {
            if (!notFareFlag) {
                rescheduleFlag = false;
            }
            if (rescheduleVisibilityDirty != 0L) {
                dirtyFlags |= rescheduleFlag ? 2305843009213693952L : 1152921504606846976L;
            }
            rescheduleVisibility = !rescheduleFlag ? 8 : 0;
        } else {
            rescheduleVisibility = 0;
        }
        // notPolicyFlag is narrowed to FAQs present, fare false and policy false; e.g. two FAQs,
        // fare false, policy false give 0 and show footerLayoutView, policy true gives 8. Bits 47
        // and 46 record the result.
        long faqVisibilityDirty = dirtyFlags & 0x24004600L;
        int faqVisibility;
        if (faqVisibilityDirty != 0L) {
            if (!hasFaqsAndNotFareFlag) {
                notPolicyFlag = false;
            }
            if (faqVisibilityDirty != 0L) {
                dirtyFlags |= notPolicyFlag ? 140737488355328L : 70368744177664L;
            }
            faqVisibility = !notPolicyFlag ? 8 : 0;
        } else {
            faqVisibility = 0;
        }
        // Bit 52 means resend, refund and cancel are all false, so the switch flag is read again
        // for refundCard's step, falling back to the earlier boxed value.
        if ((0x10000000000000L & dirtyFlags) != 0L) {
            if (tripDetailsViewModel != null) {
                switchFlagLiveData = tripDetailsViewModel.getSwitchFlag();
            }
            updateLiveDataRegistration(3, switchFlagLiveData);
            switchFlag = ViewDataBinding.safeUnbox(switchFlagLiveData != null ? switchFlagLiveData.getValue() : switchFlagBoxed);
            if ((dirtyFlags & 0x2004c008L) != 0L) {
                dirtyFlagsExt0 |= switchFlag ? 512L : 256L;
            }
        }
        int slotInfoMissing;
        // Ext bit 8 means resend is true and showReasons is "1"; slotInfoMissing is 1 when the
        // slot-info LiveData or its value is null.
        if ((8L & dirtyFlagsExt0) != 0L) {
            LiveData<ABTTDSlotInfoResponse> slotInfoLiveData = tripDetailsViewModel != null ? tripDetailsViewModel.getSlotInfo() : null;
            updateLiveDataRegistration(12, slotInfoLiveData);
            slotInfoMissing = (slotInfoLiveData != null ? slotInfoLiveData.getValue() : null) == null ? 1 : 0;
        } else {
            slotInfoMissing = 0;
        }
        long cancelOrSwitchDirty = dirtyFlags & 0x2014c118L;
        boolean cancelOrSwitchFlag;
        // cancelOrSwitchFlag is resend || refund || cancel || switch; ext 128 records true and ext
        // 64 false, and 64 lets the helpline flag be read for refundCard.
        if (cancelOrSwitchDirty != 0L) {
            cancelOrSwitchFlag = cancelFlag ? true : switchFlag;
            if (cancelOrSwitchDirty != 0L) {
                dirtyFlagsExt0 |= cancelOrSwitchFlag ? 128L : 64L;
            }
        } else {
            cancelOrSwitchFlag = false;
        }
        long slotInfoDirty = dirtyFlags & 0x2004d080L;
        // slotInfoMissing is narrowed to resend, showReasons "1" and no slot info; bit 55, set for
        // 1, asks for the helpline read below, bit 54 records 0.
        if (slotInfoDirty != 0L) {
            if (!showReasonsEqualsOne) {
                slotInfoMissing = 0;
            }
            if (slotInfoDirty != 0L) {
                dirtyFlags |= slotInfoMissing != 0 ? 36028797018963968L : 18014398509481984L;
            }
        } else {
            slotInfoMissing = 0;
        }
        long helplineDirty = dirtyFlags & 0x80000000000000L;
        boolean helplineFlag;
        boolean notHelplineFlag;
        // The helpline flag is read when bottomLayout still needs it (bit 55) or when switch (ext
        // 256) or cancel-or-switch (ext 64) came out false. notHelplineFlag is computed only for
        // bit 55; when the flag is read for the other steps alone it stays false.
        if (helplineDirty == 0L && (dirtyFlagsExt0 & 0x140L) == 0L) {
            helplineFlag = false;
            notHelplineFlag = false;
        } else {
            LiveData<Boolean> helplineFlagLiveData = tripDetailsViewModel != null ? tripDetailsViewModel.getHelplineFlag() : null;
            updateLiveDataRegistration(15, helplineFlagLiveData);
            helplineFlag = ViewDataBinding.safeUnbox(helplineFlagLiveData != null ? helplineFlagLiveData.getValue() : null);
            notHelplineFlag = helplineDirty != 0L ? !helplineFlag : false;
        }
        long notHelplineDirty = dirtyFlags & 0x2004d080L;
        // notHelplineFlag is narrowed to resend, showReasons "1", no slot info and helpline false;
        // ext bit 2, set for true, allows the reasons-list read, ext 1 records false.
        if (notHelplineDirty != 0L) {
            if (slotInfoMissing == 0) {
                notHelplineFlag = false;
            }
            if (notHelplineDirty != 0L) {
                dirtyFlagsExt0 |= notHelplineFlag ? 2L : 1L;
            }
        } else {
            notHelplineFlag = false;
        }
        long anyDirty = dirtyFlags & 0x2014c118L;
        boolean anyFlag;
        // anyFlag adds the helpline to cancelOrSwitchFlag; bit 35 records true and bit 34 false,
        // and only 34 lets the loading flag be read. It is taken before helplineFlag is widened
        // with the switch flag below, which changes nothing here since switch is already counted.
        if (anyDirty != 0L) {
            anyFlag = cancelOrSwitchFlag ? true : helplineFlag;
            if (anyDirty != 0L) {
                dirtyFlags |= anyFlag ? 34359738368L : 17179869184L;
            }
        } else {
            anyFlag = false;
        }
        long ticketInfoDirty = dirtyFlags & 0x2004c008L;
        int switchOrHelplineVisibility;
        // helplineFlag becomes switch || helpline for the ticket steps; bit 39 records true and
        // bit 38 false, and 38 is what resendHiddenVisibility checks. e.g. switch false and
        // helpline true give 0, so bookTicketAgainCard shows; both false give 8.
        if (ticketInfoDirty != 0L) {
            if (switchFlag) {
                helplineFlag = true;
            }
            if (ticketInfoDirty != 0L) {
                if (helplineFlag) {
                    dirtyFlags |= 0x8000000000L;
                } else {
                    dirtyFlags |= 0x4000000000L;
                }
            }
            if ((dirtyFlags & 0x2000c008L) != 0L) {
                dirtyFlags |= helplineFlag ? 144115188075855872L : 72057594037927936L;
            }
            switchOrHelplineVisibility = (dirtyFlags & 0x2000c008L) != 0L && !helplineFlag ? 8 : 0;
        } else {
            helplineFlag = false;
            switchOrHelplineVisibility = 0;
        }
        boolean loadingFlag;
        // Read only with bit 34, i.e. every other flag in refundCard's step is false; null unboxes
        // to false.
        if ((dirtyFlags & 0x400000000L) != 0L) {
            LiveData<Boolean> loadingFlagLiveData = tripDetailsViewModel != null ? tripDetailsViewModel.getLoadingFlag() : null;
            updateLiveDataRegistration(4, loadingFlagLiveData);
            loadingFlag = ViewDataBinding.safeUnbox(loadingFlagLiveData != null ? loadingFlagLiveData.getValue() : null);
        } else {
            loadingFlag = false;
        }
        ArrayList<String> reasonsForCancellation;
        int hasReasons;
        // Ext bit 2 means the bottomLayout conditions so far hold; hasReasons is 1 when
        // getReasonsForCancellation returns a non-null list, even an empty one.
        if ((dirtyFlagsExt0 & 2L) != 0L) {
            if (tripDetailsViewModel != null) {
                cancelResultLiveData = tripDetailsViewModel.getCancelResultLiveData();
            }
            updateLiveDataRegistration(7, cancelResultLiveData);
            if (cancelResultLiveData != null) {
                cancelResponse = cancelResultLiveData.getValue();
            }
            reasonsForCancellation = cancelResponse != null ? cancelResponse.getReasonsForCancellation() : null;
            hasReasons = reasonsForCancellation != null ? 1 : 0;
        } else {
            reasonsForCancellation = null;
            hasReasons = 0;
        }
        // Bit 38 means switch and helpline are both false; then resend false gives 8 and resend
        // true gives 0 for ticketInfoLayout.
        int resendHiddenVisibility = (dirtyFlags & 0x4000000000L) != 0L && !resendFlag ? 8 : 0;
        // loadingFlag becomes anyFlag || loading, so refundCard shows (0) only when resend,
        // refund, cancel, switch, helpline and loading are all false; e.g. cancel true alone hides
        // it without reading loading. Ext 8192 and 4096 record the result.
        long loadingVisibilityDirty = dirtyFlags & 0x2014c118L;
        int loadingVisibility;
        if (loadingVisibilityDirty != 0L) {
            if (anyFlag) {
                loadingFlag = true;
            }
            if (loadingVisibilityDirty != 0L) {
                dirtyFlagsExt0 |= loadingFlag ? 8192L : 4096L;
            }
            loadingVisibility = loadingFlag ? 8 : 0;
        } else {
            loadingVisibility = 0;
        }
        // ticketInfoLayout hides when switch or helpline is true, otherwise follows
        // resendHiddenVisibility; e.g. switch false, helpline false, resend true give 0.
        int ticketInfoVisibility = (dirtyFlags & 0x2004c008L) != 0L ? (helplineFlag ? 8 : resendHiddenVisibility) : 0;
        long reasonsVisibilityDirty = dirtyFlags & 0x2004d080L;
        // hasReasons is narrowed to every bottomLayout condition plus a non-null reasons list; ext
        // bit 32, set for true, allows the size check, ext 16 records false.
        if (reasonsVisibilityDirty != 0L) {
            if (!notHelplineFlag) {
                hasReasons = 0;
            }
            if (reasonsVisibilityDirty != 0L) {
                dirtyFlagsExt0 |= hasReasons != 0 ? 32L : 16L;
            }
        } else {
            hasReasons = 0;
        }
        int reasonsNotEmpty;
        // reasonsNotEmpty is 1 only for a list with at least one entry, e.g. two reasons give 1
        // and an empty list gives 0.
        if ((dirtyFlagsExt0 & 0x20L) != 0L) {
            LiveData<CancelTicketResponse> cancelResultLiveDataForReasons = tripDetailsViewModel != null ? tripDetailsViewModel.getCancelResultLiveData() : cancelResultLiveData;
            updateLiveDataRegistration(7, cancelResultLiveDataForReasons);
            if (cancelResultLiveDataForReasons != null) {
                cancelResponse = cancelResultLiveDataForReasons.getValue();
            }
            if (cancelResponse != null) {
                reasonsForCancellation = cancelResponse.getReasonsForCancellation();
            }
            reasonsNotEmpty = (reasonsForCancellation != null ? reasonsForCancellation.size() : 0) > 0 ? 1 : 0;
        } else {
            reasonsNotEmpty = 0;
        }
        int reasonsVisibility;
        // bottomLayout shows only when resend is true, showReasons is "1", slot info is missing,
        // helpline is false and the reasons list is non-empty; Long.MIN_VALUE (bit 63) records
        // that case and bit 62 the rest.
        if (reasonsVisibilityDirty != 0L) {
            if (hasReasons == 0) {
                reasonsNotEmpty = 0;
            }
            if (reasonsVisibilityDirty != 0L) {
                dirtyFlags |= reasonsNotEmpty != 0 ? Long.MIN_VALUE : 4611686018427387904L;
            }
            reasonsVisibility = reasonsNotEmpty == 0 ? 8 : 0;
        } else {
            reasonsVisibility = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x25044000L) != 0L) {
            this.abhiAssuredView.setVisibility(rescheduleVisibility);
        }
        // Listeners, text watchers and the fixed showDetails value depend on no variable, so they
        // are applied only on a full pass; the two watchers attach the inverse listeners that
        // carry edits from messageText and tentativeText back into the model.
        if ((0x20000000L & dirtyFlags) != 0L) {
            this.backView.setOnClickListener(mCallback1475);
            this.bookAgainView.setOnClickListener(mCallback1473);
            this.cancelHomeView.setOnClickListener(mCallback1474);
            this.mainLayoutBinding.setShowDetails(Boolean.TRUE);
            this.bookingStatusLabel.setOnClickListener(mCallback1471);
            this.proceedView.setOnClickListener(mCallback1468);
            TextViewBindingAdapter.setTextWatcher(this.messageText, null, null, null, messageChangeListener);
            this.cancelButtonView.setOnClickListener(mCallback1470);
            this.refundInfoLayout.setOnClickListener(mCallback1472);
            TextViewBindingAdapter.setTextWatcher(this.tentativeText, null, null, null, tentativeTextandroidTextAttrChanged);
            this.proceedButtonView.setOnClickListener(mCallback1465);
            this.backButtonTextView.setOnClickListener(mCallback1477);
            this.homeButtonView.setOnClickListener(mCallback1476);
            this.cancel.setOnClickListener(mCallback1479);
            this.faqMainView.setOnClickListener(mCallback1466);
            this.sourceDestiView.setOnClickListener(mCallback1478);
            // The listener goes on the included layout's root view, giving it source id 3.
            this.helpBinding.getRoot().setOnClickListener(mCallback1467);
            this.subtitleView.setOnClickListener(mCallback1473times);
            this.resendButtonView.setOnClickListener(mCallback1469);
        }
        if ((dirtyFlags & 0x24004000L) != 0L) {
            this.bookAgainButtonView.setVisibility(fareFlagVisibility);
        }
        if ((dirtyFlags & 0x2004d080L) != 0L) {
            this.bottomLayout.setVisibility(reasonsVisibility);
        }
        if ((dirtyFlags & 0x2000c008L) != 0L) {
            this.bookTicketAgainCard.setVisibility(switchOrHelplineVisibility);
        }
        // mainLayoutBinding and promoBinding receive the handler through setItemState and
        // setDataItem, the other eleven children through setClickHandler; helpBinding receives
        // neither the handler nor the view model.
        if ((0x28000000L & dirtyFlags) != 0L) {
            this.mainLayoutBinding.setItemState(clickHandler);
            this.statusBinding.setClickHandler(clickHandler);
            this.tripBinding.setClickHandler(clickHandler);
            this.headerBinding.setClickHandler(clickHandler);
            this.busTrackingBinding.setClickHandler(clickHandler);
            this.footerText.setClickHandler(clickHandler);
            this.promoBinding.setDataItem(clickHandler);
            this.faqBinding.setClickHandler(clickHandler);
            this.ticketBinding.setClickHandler(clickHandler);
            this.cancelReasonBinding.setClickHandler(clickHandler);
            this.cancelFaqBinding.setClickHandler(clickHandler);
            this.footerBinding.setClickHandler(clickHandler);
            this.reasonBinding.setClickHandler(clickHandler);
        }
        // Every child except helpBinding gets the same view model, mainLayoutBinding through
        // setOffersViewModel, so their own LiveData reads follow the model set here.
        if ((0x20004000L & dirtyFlags) != 0L) {
            this.mainLayoutBinding.setOffersViewModel(tripDetailsViewModel);
            this.statusBinding.setViewModel(tripDetailsViewModel);
            this.tripBinding.setViewModel(tripDetailsViewModel);
            this.headerBinding.setViewModel(tripDetailsViewModel);
            this.busTrackingBinding.setViewModel(tripDetailsViewModel);
            this.footerText.setViewModel(tripDetailsViewModel);
            this.promoBinding.setViewModel(tripDetailsViewModel);
            this.faqBinding.setViewModel(tripDetailsViewModel);
            this.ticketBinding.setViewModel(tripDetailsViewModel);
            this.cancelReasonBinding.setViewModel(tripDetailsViewModel);
            this.cancelFaqBinding.setViewModel(tripDetailsViewModel);
            this.footerBinding.setViewModel(tripDetailsViewModel);
            this.reasonBinding.setViewModel(tripDetailsViewModel);
        }
        // A null title clears the text; the watcher attached above reports that change through
        // messageChangeListener.
        if ((0x20004800L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.messageText, titleValue);
        }
        if ((dirtyFlags & 0x24004600L) != 0L) {
            this.footerLayoutView.setVisibility(faqVisibility);
        }
        if ((dirtyFlags & 0x20104000L) != 0L) {
            this.refundInfoText.setVisibility(refundFlagVisibility);
            this.closeView.setVisibility(refundFlagVisibility);
        }
        if ((dirtyFlags & 0x20004080L) != 0L) {
            TextViewBindingAdapter.setText(this.tentativeText, cancelResponseTentativeTxt);
        }
        // Written for any change in refundCard's eight inputs, including when the result equals
        // the previous one.
        if ((dirtyFlags & 0x2014c118L) != 0L) {
            this.refundCard.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x2004c008L) != 0L) {
            this.ticketInfoLayout.setVisibility(ticketInfoVisibility);
        }
        // Only these two children take the click variable; the others never see it.
        if ((0x30000000L & dirtyFlags) != 0L) {
            this.footerText.setClickVariable(tripDetailsClickVariable);
            this.faqBinding.setClickVariable(tripDetailsClickVariable);
        }
        if ((dirtyFlags & 0x20004100L) != 0L) {
            this.helpView.setVisibility(cancelFlagVisibility);
        }
        if ((dirtyFlags & 0x20044000L) != 0L) {
            this.cancelButtonLabel.setVisibility(resendFlagVisibility);
        }
        // Children run after their variables were set above, so their pass already uses this
        // pass's handler, view model and click variable; the order matches the lists in
        // invalidateAll and hasPendingBindings.
        ViewDataBinding.executeBindingsOn(cancelFaqBinding);
        ViewDataBinding.executeBindingsOn(cancelReasonBinding);
        ViewDataBinding.executeBindingsOn(footerText);
        ViewDataBinding.executeBindingsOn(faqBinding);
        ViewDataBinding.executeBindingsOn(footerBinding);
        ViewDataBinding.executeBindingsOn(helpBinding);
        ViewDataBinding.executeBindingsOn(tripBinding);
        ViewDataBinding.executeBindingsOn(reasonBinding);
        ViewDataBinding.executeBindingsOn(promoBinding);
        ViewDataBinding.executeBindingsOn(statusBinding);
        ViewDataBinding.executeBindingsOn(headerBinding);
        ViewDataBinding.executeBindingsOn(busTrackingBinding);
        ViewDataBinding.executeBindingsOn(ticketBinding);
        ViewDataBinding.executeBindingsOn(mainLayoutBinding);
    }

    // every click source forwards to the click handler
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Every case reads mClickHandler at click time and passes the clicked View, so the handler
        // must tell sources apart by the View, and a null handler turns the click into a no-op.
        // Ids without a case reach default and are ignored.
        switch (sourceId) {
            // Source ids by view: 1 proceedButtonView, 2 faqMainView, 3 helpBinding's root, 4
            // proceedView, 5 resendButtonView, 6 cancelButtonView, 7 bookingStatusLabel, 8
            // refundInfoLayout, 9 bookAgainView, 10 subtitleView, 11 cancelHomeView, 12 backView,
            // 13 homeButtonView, 14 backButtonTextView, 15 sourceDestiView, 16 cancel.
            case 1: {
                ClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                ClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                ClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                ClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                ClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                ClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                ClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                ClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Ids 9 and 10 come from bookAgainView and subtitleView; the handler sees only which
            // View was clicked, not which of the two listeners fired.
            case 9: {
                ClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 10: {
                ClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 11: {
                ClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 12: {
                ClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 13: {
                ClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 14: {
                ClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 15: {
                ClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 16: {
                ClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // No listener is built with an id outside 1 to 16, so this branch is reached only if a
            // new OnClickCallback gets an id without a matching case.
            default:
                break;
        }
    }
}

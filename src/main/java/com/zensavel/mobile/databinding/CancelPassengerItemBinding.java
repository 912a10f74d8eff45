/*
 * Binds one passenger row of a cancellation list to either a cancel-details record or a trip
 * passenger. Each setter stores its object, raises the single dirty bit and requests a rebind.
 * executeBindings then picks one source, joins age and gender into one line and writes four text
 * views. The variables come in only through the typed setters, because setVariable accepts no id.
 * The selection image and divider are mapped into fields but never written here.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.datamodel.ABCancelPassengerDetails;
import com.zensavel.mobile.datamodel.TripPassengers;

/**
 * Binding of layout cancel_passenger_item (one passenger of the cancellation list,
 * PassengerCancelAdapter). Variables: passenger (the ticket's passenger) and details (its cancel
 * details). Name, age/gender, seat and seat status come from details when set, else from passenger.
 */
public class CancelPassengerItemBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 hold the id-tagged views. Slot 0 is the root, whose tag the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.app.abhibus.R.id.passengerNameTextView, 1);
        sViewsWithIds.put(com.app.abhibus.R.id.ageGenderTextView, 2);
        sViewsWithIds.put(com.app.abhibus.R.id.seatNumberTextView, 3);
        sViewsWithIds.put(com.app.abhibus.R.id.seatStatus, 4);
        sViewsWithIds.put(com.app.abhibus.R.id.selectionImage, 5);
        sViewsWithIds.put(com.app.abhibus.R.id.divider, 6);
    }

    @NonNull public final TextView passengerNameTextView;
    @NonNull public final TextView ageGenderTextView;
    @NonNull public final TextView seatNumberTextView;
    @NonNull public final TextView seatStatus;
    @NonNull public final ImageView selectionImage;
    @NonNull public final View divider;

    @Nullable private TripPassengers mPassenger;
    @Nullable private ABCancelPassengerDetails mDetails;

    public CancelPassengerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root in slot 0 and the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CancelPassengerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.passengerNameTextView = (TextView) bindings[1];
        this.ageGenderTextView = (TextView) bindings[2];
        this.seatNumberTextView = (TextView) bindings[3];
        this.seatStatus = (TextView) bindings[4];
        this.selectionImage = (ImageView) bindings[5];
        this.divider = (View) bindings[6];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Raises the dirty bit so the first pass fills the texts from whatever has been set by
        // then.
        invalidateAll();
    }

    @NonNull
    public static CancelPassengerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated detached, then attached by hand below only when asked and a root exists.
        View view = inflater.inflate(com.app.abhibus.R.layout.cancel_passenger_item, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return new CancelPassengerItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Nullable
    public TripPassengers getPassenger() {
        return mPassenger;
    }

    /**
     * Both variables share bit 0x1, so setting either one rewrites all four texts on the next
     * pass.
     */
    public void setPassenger(@Nullable TripPassengers passenger) {
        this.mPassenger = passenger;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public ABCancelPassengerDetails getDetails() {
        return mDetails;
    }

    public void setDetails(@Nullable ABCancelPassengerDetails details) {
        this.mDetails = details;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id. The variables can be set only through setPassenger and
        // setDetails.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock. A setter that runs during this pass raises the
            // bit again for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Nothing to do unless bit 0x1 has been raised since the last pass.
        if ((dirtyFlags & 0x1L) == 0) {
            return;
        }
        String name = null, age = null, gender = null, seat = null, status = null;
        // Details win outright: when set, passenger is ignored even for fields that details leaves
        // null.
        if (mDetails != null) {
            name = mDetails.getPassenger_Name();
            age = mDetails.getAge();
            gender = mDetails.getGENDER_TYPE();
            seat = mDetails.getSeat_Num();
            status = mDetails.getSeatStatus();
        } else if (mPassenger != null) {
            // Prefers passengerName and genderType, falling back to name and gender when those are
            // null.
            name = mPassenger.getPassengerName() != null ? mPassenger.getPassengerName() : mPassenger.getName();
            age = mPassenger.getAge();
            gender = mPassenger.getGenderType() != null ? mPassenger.getGenderType() : mPassenger.getGender();
            seat = mPassenger.getSeatNum();
            status = mPassenger.getSeatStatus();
        }
        // Example: age "34" and gender "Male" give "34 yrs, Male". An empty age with gender "F"
        // gives "F". With neither, the text is empty.
        StringBuilder ageGender = new StringBuilder();
        if (age != null && !age.isEmpty()) ageGender.append(age).append(" yrs");
        if (gender != null && !gender.isEmpty()) ageGender.append(ageGender.length() > 0 ? ", " : "").append(gender);
        // With no source set, all values stay null and the name, seat and status views get null
        // text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(passengerNameTextView, name);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(ageGenderTextView, ageGender.toString());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(seatNumberTextView, seat);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(seatStatus, status);
    }

    /**
     * Starts as all ones; the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

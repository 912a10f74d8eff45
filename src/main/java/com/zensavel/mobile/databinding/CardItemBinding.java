/*
 * Binds one saved-card row. The root and six child views are mapped into fields, and the only
 * variable, the saved card, drives the title text. setSavedCard stores the card, raises the dirty
 * bit and requests a rebind. executeBindings then copies the name on the card into cardTitleText.
 * setVariable accepts no id, so the card can be set only through the typed setter, and the other
 * views are not touched here.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.datamodel.ABSavedCardType;

/**
 * Binding of layout card_item (one saved card of CardListAdapter). Variable: savedCard; the name on
 * the card is its title. Logos, number and expiry are set by the adapter.
 */
public class CardItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers index the array mapBindings fills. Slot 0 is the root, read below as
        // cardLayout.
        sViewsWithIds.put(com.app.abhibus.R.id.issuerLogoImage, 1);
        sViewsWithIds.put(com.app.abhibus.R.id.issuerNameText, 2);
        sViewsWithIds.put(com.app.abhibus.R.id.cardNumberText, 3);
        sViewsWithIds.put(com.app.abhibus.R.id.cardTitleText, 4);
        sViewsWithIds.put(com.app.abhibus.R.id.expiryText, 5);
        sViewsWithIds.put(com.app.abhibus.R.id.cardBrandImage, 6);
    }

    @NonNull public final LinearLayout cardLayout;
    @NonNull public final ImageView issuerLogoImage;
    @NonNull public final TextView issuerNameText;
    @NonNull public final TextView cardNumberText;
    @NonNull public final TextView cardTitleText;
    @NonNull public final TextView expiryText;
    @NonNull public final ImageView cardBrandImage;

    @Nullable private ABSavedCardType mSavedCard;

    public CardItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root and the six id-tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The root itself, so the layout's top view must be a LinearLayout or this cast fails.
        this.cardLayout = (LinearLayout) bindings[0];
        this.issuerLogoImage = (ImageView) bindings[1];
        this.issuerNameText = (TextView) bindings[2];
        this.cardNumberText = (TextView) bindings[3];
        this.cardTitleText = (TextView) bindings[4];
        this.expiryText = (TextView) bindings[5];
        this.cardBrandImage = (ImageView) bindings[6];
        // Clears the root's plain tag. setRootTag then attaches this binding to it.
        this.cardLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated detached, then added to root by hand only when asked and root is not null.
        View view = inflater.inflate(com.app.abhibus.R.layout.card_item, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return new CardItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Nullable
    public ABSavedCardType getSavedCard() {
        return mSavedCard;
    }

    /**
     * Raises bit 0x1 and schedules a rebind, so the title changes on the next binding pass, not
     * immediately.
     */
    public void setSavedCard(@Nullable ABSavedCardType savedCard) {
        this.mSavedCard = savedCard;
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
        // No variable id is accepted; setSavedCard is the only way to set the card.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Skips the pass when the card has not been set again since the last one.
        if ((dirtyFlags & 0x1L) == 0) {
            return;
        }
        // A null card clears the title. A card whose name on card is "CARD HOLDER" shows exactly
        // that text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(cardTitleText,
                mSavedCard != null ? mSavedCard.getName_on_card() : null);
    }

    /**
     * All ones until the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}

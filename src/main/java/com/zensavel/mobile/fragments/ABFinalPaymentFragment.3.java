package com.zensavel.mobile.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABDebitCardATMPin;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABTwidPayResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;

/**
 * Payment screen that receives the results of the payment, login, wallet and offer callbacks it
 * implements. Per-option state lives in the *Selected flags and *Section views below.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback,
        ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener,
        ABApiClient.CouponAbortListener {


    /**
     * Rebuilds the payment screen from the option flags. It clears the chosen bank, card type, ATM
     * pin and expiry, refreshes the option lists, and settles bankCardView. It then either
     * collapses everything or opens the summary card with each selected option's section. Several
     * flags may be true together, and each section follows its own flag.
     */
    private void updatePaymentView() {
        sessionManager.hideKeyboard(this);
        this.selectedBank = null;
        this.selectedCardType = null;
        this.debitCardAtmPin = null;
        this.expiryMonth = null;
        this.expiryYear = null;
        populateWalletOptions();
        showPayLaterOptions();
        populateNetBanking();
        refreshSeatTemplates();
        resetCardSummary();
        // A null user always hides bankCardView here.
        User user = this.user;
        // Row index for the loop that hides every wallet row when the wallet list is not selected.
        int index = 0;
        if (user != null) {
            // isRescheduleBooking is a boxed Boolean that is unboxed here and at the second check,
            // so it must be set before this method runs. A rescheduled booking with 0.0f left to
            // pay hides the bank card view.
            if (this.isRescheduleBooking && this.payableAmount == 0.0f) {
                this.bankCardView.setVisibility(View.GONE);
            } else {
                // With saved cards, this leaves bankCardView's visibility as it already was.
                if (!this.hasSavedCards) {
                    this.bankCardView.setVisibility(View.VISIBLE);
                }
                renderSavedCards();
                resetAbhiCashHeader();
            }
        } else {
            this.bankCardView.setVisibility(View.GONE);
        }
        // Float.compare returns 0 when both amounts are equal. For example, 450.0f and 450.0f give
        // 0, while 0.0f and -0.0f do not.
        int compare = Float.compare(this.payableAmount2, this.payableAmount);
        // This runs after the block above, so it can hide bankCardView that was just made VISIBLE.
        // It applies with a logged-in user, wallet checked, no saved cards, and either equal
        // amounts or the applied layout showing.
        if (this.user != null && (compare == 0 || this.abhicashAppliedLayout.getVisibility() == View.VISIBLE) && this.walletChecked && !this.hasSavedCards) {
            this.bankCardView.setVisibility(View.GONE);
        }
        // No option flag is set. Collapse every section, hide the loader and overlay, re-enable
        // the screen, and return before the summary card is shown. A new option flag needs a
        // clause in this condition, or choosing only that option lands here.
        if (!this.credSelected && !this.lazyPaySelected && !this.isWalletSelected && !this.amazonSelected && !this.paytmSelected && !this.phonePeSelected && !this.netBankingSelected && !this.creditCardSelected && !this.debitCardSelected && !this.walletListSelected && !this.upiSelected && !this.payLaterSelected && !this.simplSelected && !this.isEmiSelected && !this.twidPaySelected && !this.mobikwikSelected && !this.cardlessEmiSelected && !this.abhicashApplied && !this.upiIntentSelected && !this.enteredManualUpi) {
            // Repeats the zero-amount reschedule rule for this path, which returns early. Here the
            // rule also applies when no user is set.
            if (this.isRescheduleBooking && this.payableAmount == 0.0f) {
                this.bankCardView.setVisibility(View.GONE);
            }
            this.creditCardSection.setVisibility(View.GONE);
            this.debitCardSection.setVisibility(View.GONE);
            this.netBankingSection.setVisibility(View.GONE);
            this.upiSection.setVisibility(View.GONE);
            this.amazonPaySection.setVisibility(View.GONE);
            this.walletSection.setVisibility(View.GONE);
            this.paytmSection.setVisibility(View.GONE);
            this.phonePeSection.setVisibility(View.GONE);
            this.walletListLayout.setVisibility(View.GONE);
            this.payLaterSection.setVisibility(View.GONE);
            this.emiSection.setVisibility(View.GONE);
            this.simplSection.setVisibility(View.GONE);
            this.upiIntentSection.setVisibility(View.GONE);
            this.twidPaySection.setVisibility(View.GONE);
            this.lazyPaySection.setVisibility(View.GONE);
            this.credSection.setVisibility(View.GONE);
            this.loadingContainer.setVisibility(View.GONE);
            this.overlayView.setVisibility(View.GONE);
            setViewTreeEnabled(true, this.coordinatorLayout);
            this.coordinatorLayout.setEnabled(true);
            return;
        }
        this.totalFareLabel.setText(this.payableAmountText.getText().toString());
        // Only the first set flag in this chain gets the amount text, so the order acts as a
        // priority. With debitCardSelected and abhicashApplied both true, only debitCardAmountText
        // is updated. Credit card and enteredManualUpi have no entry in this chain.
        if (this.debitCardSelected) {
            this.debitCardAmountText.setText(this.payableAmountText.getText().toString());
        } else if (this.abhicashApplied) {
            this.abhicashAmountText.setText(this.payableAmountText.getText().toString());
        } else if (this.netBankingSelected) {
            this.netBankingAmountText.setText(this.payableAmountText.getText().toString());
        } else if (this.upiSelected) {
            this.upiAmountText.setText(this.payableAmountText.getText().toString());
        } else if (this.amazonSelected) {
            this.amazonPayAmountText.setText(this.payableAmountText.getText().toString());
        } else if (this.paytmSelected) {
            this.paytmAmountText.setText(this.payableAmountText.getText().toString());
        } else if (this.phonePeSelected) {
            this.phonePeAmountText.setText(this.payableAmountText.getText().toString());
        } else if (this.mobikwikSelected) {
            this.mobikwikAmountText.setText(this.payableAmountText.getText().toString());
        } else if (this.cardlessEmiSelected) {
            this.cardlessEmiAmountText.setText(this.payableAmountText.getText().toString());
        } else if (this.lazyPaySelected) {
            this.lazyPayAmountText.setText(this.payableAmountText.getText().toString());
        } else if (this.credSelected) {
            this.credAmountText.setText(this.payableAmountText.getText().toString());
        } else if (this.twidPaySelected) {
            this.twidPayAmountText.setText(this.payableAmountText.getText().toString());
        } else if (this.isEmiSelected) {
            this.emiAmountText.setText(this.payableAmountText.getText().toString());
        } else if (this.simplSelected) {
            this.simplAmountText.setText(this.payableAmountText.getText().toString());
        } else if (this.payLaterSelected) {
            this.payLaterAmountText.setText(this.payableAmountText.getText().toString());
        } else if (this.isWalletSelected) {
            this.walletAmountText.setText(this.payableAmountText.getText().toString());
        } else if (this.upiIntentSelected) {
            this.upiIntentAmountText.setText(this.payableAmountText.getText().toString());
        }
        // The background tree is disabled and covered by the overlay while the summary card is
        // open. The no-selection branch above re-enables both.
        setViewTreeEnabled(false, this.coordinatorLayout);
        this.coordinatorLayout.setEnabled(false);
        this.overlayView.setVisibility(View.VISIBLE);
        // The slide-in animation starts before the card is made visible.
        this.summaryCard.startAnimation(this.slideInAnimation);
        this.summaryCard.setVisibility(View.VISIBLE);
        if (this.creditCardSelected) {
            // The offer notice is shown only when none of the option's PG codes is eligible for the offer
            this.offerApplicable = false;
            if (this.offerPgCodes != null) {
                // When offerPgCodes is non-null, creditCardTypes must be non-null too, because its
                // size is read here. The loops do not stop at the first match, but the result is
                // the same: true if any type's code contains any offer code.
                for (int i = 0; i < this.creditCardTypes.size(); i++) {
                    for (int j = 0; j < this.offerPgCodes.size(); j++) {
                        if (this.creditCardTypes.get(i).getCiti_PG_Code().contains(this.offerPgCodes.get(j))) {
                            this.offerApplicable = true;
                        }
                    }
                }
                // An empty but non-null offerPgCodes never sets offerApplicable, so the notice is
                // shown. A null list hides it instead.
                if (!this.offerApplicable) {
                    this.creditCardOfferNotApplicableLayout.setVisibility(View.VISIBLE);
                    // A null message leaves whatever text the notice last held.
                    String message = this.offerNotApplicableMessage;
                    if (message != null) {
                        this.creditCardOfferNotApplicableText.setText(message);
                    }
                } else {
                    this.creditCardOfferNotApplicableLayout.setVisibility(View.GONE);
                }
            } else {
                // No offer codes means no offer to miss, so the notice stays hidden.
                this.creditCardOfferNotApplicableLayout.setVisibility(View.GONE);
            }
            this.creditCardSection.setVisibility(View.VISIBLE);
        } else {
            this.creditCardSection.setVisibility(View.GONE);
            // Leaving credit card resets the number builder, all form fields and the three icons.
            // Reopening the section then starts from a blank form.
            this.creditCardNumberBuilder = new StringBuilder();
            this.creditCardNumberInput.setText("");
            this.creditCardNameInput.setText("");
            this.creditCardExpiryMonthInput.setText("");
            this.creditCardExpiryYearInput.setText("");
            this.creditCardCvvInput.setText("");
            this.creditCardBrandIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231729));
            this.creditCardExpiryIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231720));
            this.creditCardCvvIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231720));
        }
        if (this.debitCardSelected) {
            // Same offer check as credit card, run over debitCardTypes. That list must be non-null
            // whenever offerPgCodes is.
            this.offerApplicable = false;
            if (this.offerPgCodes != null) {
                for (int i = 0; i < this.debitCardTypes.size(); i++) {
                    for (int j = 0; j < this.offerPgCodes.size(); j++) {
                        if (this.debitCardTypes.get(i).getCiti_PG_Code().contains(this.offerPgCodes.get(j))) {
                            this.offerApplicable = true;
                        }
                    }
                }
                if (!this.offerApplicable) {
                    this.debitCardOfferNotApplicableLayout.setVisibility(View.VISIBLE);
                    String message = this.offerNotApplicableMessage;
                    if (message != null) {
                        this.debitCardOfferNotApplicableText.setText(message);
                    }
                } else {
                    this.debitCardOfferNotApplicableLayout.setVisibility(View.GONE);
                }
            } else {
                this.debitCardOfferNotApplicableLayout.setVisibility(View.GONE);
            }
            this.debitCardSection.setVisibility(View.VISIBLE);
        } else {
            this.debitCardSection.setVisibility(View.GONE);
            // Leaving debit card clears its form and icons the same way credit card does above.
            this.debitCardNumberBuilder = new StringBuilder();
            this.debitCardNumberInput.setText("");
            this.debitCardNameInput.setText("");
            this.debitCardExpiryMonthInput.setText("");
            this.debitCardCvvInput.setText("");
            this.debitCardBrandIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231729));
            this.debitCardExpiryIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231720));
            this.debitCardCvvIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231720));
        }
        // Net banking, Amazon Pay, Paytm and PhonePe never run the offer check, and their notices
        // are always hidden.
        if (this.netBankingSelected) {
            this.netBankingOfferNotApplicableLayout.setVisibility(View.GONE);
            this.netBankingSection.setVisibility(View.VISIBLE);
            // selectedBank was set to null at the top of this method, so the label changes only if
            // a call in between set it again.
            ABPaymentCardType selectedBank = this.selectedBank;
            if (selectedBank != null) {
                this.selectedBankText.setText(selectedBank.getPayTypeName());
            }
        } else {
            this.netBankingSection.setVisibility(View.GONE);
            // Leaving net banking puts the bank label back to the selection prompt.
            this.selectedBankText.setText(getString(com.app.abhibus.R.string.selectBank_prompt));
        }
        if (this.amazonSelected) {
            this.amazonPayOfferNotApplicableLayout.setVisibility(View.GONE);
            this.amazonPaySection.setVisibility(View.VISIBLE);
        } else {
            this.amazonPaySection.setVisibility(View.GONE);
        }
        // Only the first UPI payment type is matched against the offer codes. upiPaymentTypes must
        // have at least one entry whenever offerPgCodes has one, since get(0) runs inside the
        // loop. The same rule holds for each single-type option below.
        if (this.upiIntentSelected) {
            this.offerApplicable = false;
            if (this.offerPgCodes != null) {
                for (int i = 0; i < this.offerPgCodes.size(); i++) {
                    if (this.upiPaymentTypes.get(0).getCiti_PG_Code().contains(this.offerPgCodes.get(i))) {
                        this.offerApplicable = true;
                    }
                }
                if (!this.offerApplicable) {
                    this.upiIntentOfferNotApplicableLayout.setVisibility(View.VISIBLE);
                    String message = this.offerNotApplicableMessage;
                    if (message != null) {
                        this.upiIntentOfferNotApplicableText.setText(message);
                    }
                } else {
                    this.upiIntentOfferNotApplicableLayout.setVisibility(View.GONE);
                }
            } else {
                this.upiIntentOfferNotApplicableLayout.setVisibility(View.GONE);
            }
            // The flag is set before the section update and the app load that follow it.
            this.upiIntentOpened = true;
            updateUpiIntentSection(true);
            loadUpiIntentApps();
            this.upiIntentSection.setVisibility(View.VISIBLE);
        } else {
            this.upiIntentSection.setVisibility(View.GONE);
        }
        if (this.isWalletSelected) {
            this.offerApplicable = false;
            if (this.offerPgCodes != null) {
                for (int i = 0; i < this.offerPgCodes.size(); i++) {
                    if (this.walletPaymentTypes.get(0).getCiti_PG_Code().contains(this.offerPgCodes.get(i))) {
                        this.offerApplicable = true;
                    }
                }
                if (!this.offerApplicable) {
                    this.walletOfferNotApplicableLayout.setVisibility(View.VISIBLE);
                    String message = this.offerNotApplicableMessage;
                    if (message != null) {
                        this.walletOfferNotApplicableText.setText(message);
                    }
                } else {
                    this.walletOfferNotApplicableLayout.setVisibility(View.GONE);
                }
            } else {
                this.walletOfferNotApplicableLayout.setVisibility(View.GONE);
            }
            updateWalletSection(true);
            this.walletSection.setVisibility(View.VISIBLE);
        } else {
            this.walletSection.setVisibility(View.GONE);
        }
        if (this.paytmSelected) {
            this.paytmOfferNotApplicableLayout.setVisibility(View.GONE);
            this.paytmSection.setVisibility(View.VISIBLE);
        } else {
            this.paytmSection.setVisibility(View.GONE);
        }
        if (this.phonePeSelected) {
            this.phonePeOfferNotApplicableLayout.setVisibility(View.GONE);
            this.phonePeSection.setVisibility(View.VISIBLE);
        } else {
            this.phonePeSection.setVisibility(View.GONE);
        }
        // Manual UPI entry also opens this section, even when upiSelected is false. Collapsing it
        // clears the typed ID and any error shown on the field.
        if (!this.upiSelected && !this.enteredManualUpi) {
            this.upiSection.setVisibility(View.GONE);
            this.upiIdInput.setText("");
            this.upiIdInput.setError(null);
        } else {
            // Uses the same first upiPaymentTypes entry as the UPI-intent check above. Both
            // sections therefore give the same offer result.
            this.offerApplicable = false;
            if (this.offerPgCodes != null) {
                for (int i = 0; i < this.offerPgCodes.size(); i++) {
                    if (this.upiPaymentTypes.get(0).getCiti_PG_Code().contains(this.offerPgCodes.get(i))) {
                        this.offerApplicable = true;
                    }
                }
                if (!this.offerApplicable) {
                    this.upiOfferNotApplicableLayout.setVisibility(View.VISIBLE);
                    String message = this.offerNotApplicableMessage;
                    if (message != null) {
                        this.upiOfferNotApplicableText.setText(message);
                    }
                } else {
                    this.upiOfferNotApplicableLayout.setVisibility(View.GONE);
                }
            } else {
                this.upiOfferNotApplicableLayout.setVisibility(View.GONE);
            }
            updateUpiSection(true);
            this.upiSection.setVisibility(View.VISIBLE);
        }
        if (this.payLaterSelected) {
            this.offerApplicable = false;
            if (this.offerPgCodes != null) {
                for (int i = 0; i < this.offerPgCodes.size(); i++) {
                    if (this.payLaterPaymentTypes.get(0).getCiti_PG_Code().contains(this.offerPgCodes.get(i))) {
                        this.offerApplicable = true;
                    }
                }
                if (!this.offerApplicable) {
                    this.payLaterOfferNotApplicableLayout.setVisibility(View.VISIBLE);
                    String message = this.offerNotApplicableMessage;
                    if (message != null) {
                        this.payLaterOfferNotApplicableText.setText(message);
                    }
                } else {
                    this.payLaterOfferNotApplicableLayout.setVisibility(View.GONE);
                }
            } else {
                this.payLaterOfferNotApplicableLayout.setVisibility(View.GONE);
            }
            updatePayLaterSection(true);
            this.payLaterSection.setVisibility(View.VISIBLE);
        } else {
            this.payLaterSection.setVisibility(View.GONE);
        }
        if (this.simplSelected) {
            this.offerApplicable = false;
            if (this.offerPgCodes != null) {
                for (int i = 0; i < this.offerPgCodes.size(); i++) {
                    if (this.simplPaymentTypes.get(0).getCiti_PG_Code().contains(this.offerPgCodes.get(i))) {
                        this.offerApplicable = true;
                    }
                }
                if (!this.offerApplicable) {
                    this.simplOfferNotApplicableLayout.setVisibility(View.VISIBLE);
                    String message = this.offerNotApplicableMessage;
                    if (message != null) {
                        this.simplOfferNotApplicableText.setText(message);
                    }
                } else {
                    this.simplOfferNotApplicableLayout.setVisibility(View.GONE);
                }
            } else {
                this.simplOfferNotApplicableLayout.setVisibility(View.GONE);
            }
            updateSimplSection(true);
            this.simplSection.setVisibility(View.VISIBLE);
        } else {
            this.simplSection.setVisibility(View.GONE);
        }
        if (this.isEmiSelected) {
            this.offerApplicable = false;
            if (this.offerPgCodes != null) {
                for (int i = 0; i < this.offerPgCodes.size(); i++) {
                    if (this.emiPaymentTypes.get(0).getCiti_PG_Code().contains(this.offerPgCodes.get(i))) {
                        this.offerApplicable = true;
                    }
                }
                if (!this.offerApplicable) {
                    this.emiOfferNotApplicableLayout.setVisibility(View.VISIBLE);
                    String message = this.offerNotApplicableMessage;
                    if (message != null) {
                        this.emiOfferNotApplicableText.setText(message);
                    }
                } else {
                    this.emiOfferNotApplicableLayout.setVisibility(View.GONE);
                }
            } else {
                this.emiOfferNotApplicableLayout.setVisibility(View.GONE);
            }
            updateEmiSection(true);
            this.emiSection.setVisibility(View.VISIBLE);
        } else {
            this.emiSection.setVisibility(View.GONE);
        }
        if (this.twidPaySelected) {
            this.offerApplicable = false;
            if (this.offerPgCodes != null) {
                for (int i = 0; i < this.offerPgCodes.size(); i++) {
                    if (this.twidPayPaymentTypes.get(0).getCiti_PG_Code().contains(this.offerPgCodes.get(i))) {
                        this.offerApplicable = true;
                    }
                }
                if (!this.offerApplicable) {
                    this.twidPayOfferNotApplicableLayout.setVisibility(View.VISIBLE);
                    String message = this.offerNotApplicableMessage;
                    if (message != null) {
                        this.twidPayOfferNotApplicableText.setText(message);
                    }
                } else {
                    this.twidPayOfferNotApplicableLayout.setVisibility(View.GONE);
                }
            } else {
                this.twidPayOfferNotApplicableLayout.setVisibility(View.GONE);
            }
            updateTwidPaySection(true);
            this.twidPaySection.setVisibility(View.VISIBLE);
        } else {
            this.twidPaySection.setVisibility(View.GONE);
        }
        if (this.lazyPaySelected) {
            this.offerApplicable = false;
            if (this.offerPgCodes != null) {
                for (int i = 0; i < this.offerPgCodes.size(); i++) {
                    if (this.lazyPayPaymentTypes.get(0).getCiti_PG_Code().contains(this.offerPgCodes.get(i))) {
                        this.offerApplicable = true;
                    }
                }
                if (!this.offerApplicable) {
                    this.lazyPayOfferNotApplicableLayout.setVisibility(View.VISIBLE);
                    String message = this.offerNotApplicableMessage;
                    if (message != null) {
                        this.lazyPayOfferNotApplicableText.setText(message);
                    }
                } else {
                    this.lazyPayOfferNotApplicableLayout.setVisibility(View.GONE);
                }
            } else {
                this.lazyPayOfferNotApplicableLayout.setVisibility(View.GONE);
            }
            updateLazyPaySection(true);
            this.lazyPaySection.setVisibility(View.VISIBLE);
        } else {
            this.lazyPaySection.setVisibility(View.GONE);
        }
        if (this.credSelected) {
            this.offerApplicable = false;
            if (this.offerPgCodes != null) {
                for (int i = 0; i < this.offerPgCodes.size(); i++) {
                    if (this.credPaymentTypes.get(0).getCiti_PG_Code().contains(this.offerPgCodes.get(i))) {
                        this.offerApplicable = true;
                    }
                }
                if (!this.offerApplicable) {
                    this.credOfferNotApplicableLayout.setVisibility(View.VISIBLE);
                    String message = this.offerNotApplicableMessage;
                    if (message != null) {
                        this.credOfferNotApplicableText.setText(message);
                    }
                } else {
                    this.credOfferNotApplicableLayout.setVisibility(View.GONE);
                }
            } else {
                this.credOfferNotApplicableLayout.setVisibility(View.GONE);
            }
            updateCredSection(true);
            this.credSection.setVisibility(View.VISIBLE);
        } else {
            this.credSection.setVisibility(View.GONE);
        }
        if (this.mobikwikSelected) {
            this.offerApplicable = false;
            if (this.offerPgCodes != null) {
                for (int i = 0; i < this.offerPgCodes.size(); i++) {
                    if (this.mobikwikPaymentTypes.get(0).getCiti_PG_Code().contains(this.offerPgCodes.get(i))) {
                        this.offerApplicable = true;
                    }
                }
                if (!this.offerApplicable) {
                    this.mobikwikOfferNotApplicableLayout.setVisibility(View.VISIBLE);
                    String message = this.offerNotApplicableMessage;
                    if (message != null) {
                        this.mobikwikOfferNotApplicableText.setText(message);
                    }
                } else {
                    this.mobikwikOfferNotApplicableLayout.setVisibility(View.GONE);
                }
            } else {
                this.mobikwikOfferNotApplicableLayout.setVisibility(View.GONE);
            }
            updateMobikwikSection(true);
            this.mobikwikSection.setVisibility(View.VISIBLE);
        } else {
            this.mobikwikSection.setVisibility(View.GONE);
        }
        // Cardless EMI runs no offer check. Its bank label follows the same prompt rule as net
        // banking.
        if (this.cardlessEmiSelected) {
            this.cardlessEmiSection.setVisibility(View.VISIBLE);
            ABPaymentCardType selectedCardlessEmiBank = this.selectedCardlessEmiBank;
            if (selectedCardlessEmiBank != null) {
                this.cardlessEmiBankText.setText(selectedCardlessEmiBank.getPayTypeName());
            }
        } else {
            this.cardlessEmiSection.setVisibility(View.GONE);
            this.cardlessEmiBankText.setText(getString(com.app.abhibus.R.string.selectBank_prompt));
        }
        // Row i of walletListLayout is driven by walletSelections[i], so the layout needs at least
        // as many children as the array has entries. The getChildCount() > 0 test only rules out
        // an empty layout. Each element is unboxed, so a null entry throws.
        if (this.walletListSelected) {
            // Show only the wallet rows flagged in walletSelections
            if (this.walletSelections != null) {
                this.walletListLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < this.walletSelections.length; i++) {
                    ViewGroup walletListLayout = this.walletListLayout;
                    if (walletListLayout != null && walletListLayout.getChildCount() > 0) {
                        // Every child of walletListLayout is cast to LinearLayout here and below.
                        // Any other row type throws ClassCastException.
                        View childAt = (LinearLayout) this.walletListLayout.getChildAt(i);
                        if (this.walletSelections[i]) {
                            childAt.setVisibility(View.VISIBLE);
                        } else {
                            childAt.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else if (this.walletSelections != null) {
            this.walletListLayout.setVisibility(View.VISIBLE);
            for (; index < this.walletSelections.length; index++) {
                ViewGroup walletListLayout = this.walletListLayout;
                if (walletListLayout != null && walletListLayout.getChildCount() > 0) {
                    ((LinearLayout) this.walletListLayout.getChildAt(index)).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Static accessor for the private customAmountText of the given instance. A null fragment
     * throws NullPointerException.
     */
    static ABCustomTextView getCustomAmountText(ABFinalPaymentFragment fragment) {
        return fragment.customAmountText;
    }

    /**
     * Static setter for the private paymentMessage of the given instance. It stores the value as
     * given, null included.
     */
    static void setPaymentMessage(ABFinalPaymentFragment fragment, String paymentMessage) {
        fragment.paymentMessage = paymentMessage;
    }


    private TextView emiAmountText;
    private boolean cardlessEmiSelected;
    private String expiryMonth;
    private EditText upiIdInput;
    private ABSearchBundle searchBundle;
    private LinearLayout simplOfferNotApplicableLayout;
    private TextView simplAmountText;
    private boolean creditCardSelected;
    private String cardCvv;
    private ABTwidPayResponse twidPayResponse;
    private boolean couponApplied;
    private LinearLayout emiOfferNotApplicableLayout;
    private TextView payLaterAmountText;
    private boolean debitCardSelected;
    private boolean upiSelected;
    private TextView walletAmountText;
    private TextView cardlessEmiBankText;
    private boolean netBankingSelected;
    private boolean walletListSelected;
    private LinearLayout creditCardOfferNotApplicableLayout;
    private ArrayList<ABPaymentCardType> upiPaymentTypes;
    private TextView upiIntentAmountText;
    private boolean paytmSelected;
    private Animation slideInAnimation;
    private ArrayList<ABPaymentCardType> payLaterPaymentTypes;
    private TextView totalFareLabel;
    private boolean phonePeSelected;
    private ArrayList<ABPaymentCardType> simplPaymentTypes;
    private boolean isWalletSelected;
    private ArrayList<ABPaymentCardType> emiPaymentTypes;
    private boolean amazonSelected;
    private ArrayList<ABPaymentCardType> twidPayPaymentTypes;
    private boolean isEmiSelected;
    private ArrayList<ABPaymentCardType> mobikwikPaymentTypes;
    private boolean upiIntentSelected;
    private LinearLayout creditCardSection;
    private boolean simplSelected;
    private boolean payLaterSelected;
    CardView bankCardView;
    private LinearLayout cardlessEmiSection;
    private boolean abhicashApplied;
    private LinearLayout mobikwikSection;
    private String expiryYear;
    private LinearLayout lazyPaySection;
    private ArrayList<ABPaymentCardType> walletPaymentTypes;
    private LinearLayout credSection;
    private ABCustomTextView customAmountText;
    private TextView simplOfferNotApplicableText;
    private TextView emiOfferNotApplicableText;
    private ArrayList<ABPaymentCardType> creditCardTypes;
    private LinearLayout twidPaySection;
    private ABDebitCardATMPin debitCardAtmPin;
    private ArrayList<ABPaymentCardType> debitCardTypes;
    private TextView payableAmountText;
    private String merchantId;
    private TextView abhicashHeader;
    private TextView twidPayOfferNotApplicableText;
    private ArrayList<ABPaymentCardType> lazyPayPaymentTypes;
    /**
     * One entry per row of walletListLayout, matched by index. Each entry is unboxed when read, so
     * entries must not be null.
     */
    private Boolean[] walletSelections;
    private TextView selectedBankText;
    private TextView lazyPayOfferNotApplicableText;
    private ArrayList<ABPaymentCardType> credPaymentTypes;
    private StringBuilder seatTemplateIds;
    private TextView credOfferNotApplicableText;
    private TextView mobikwikOfferNotApplicableText;
    private StringBuilder cardSummaryBuilder;
    private ABPaymentCardType selectedCardType;
    private LinearLayout netBankingSection;
    private TextView bankOfferText;
    private LinearLayout debitCardSection;
    private TextView upiIntentOfferNotApplicableText;
    private TextView offerDescriptionText;
    private LinearLayout walletSection;
    private CardView summaryCard;
    private EditText creditCardExpiryYearInput;
    private LinearLayout amazonPaySection;
    private TextView walletOfferNotApplicableText;
    private View overlayView;
    private EditText creditCardExpiryMonthInput;
    private TextView payLaterOfferNotApplicableText;
    private CoordinatorLayout coordinatorLayout;
    private EditText creditCardNumberInput;
    private LinearLayout paytmSection;
    private LinearLayout paymentOptionsLayout;
    private TextView upiOfferNotApplicableText;
    private User user;
    private EditText creditCardNameInput;
    private LinearLayout upiSection;
    private LinearLayout phonePeSection;
    private LinearLayout savedCardsLayout;
    private LinearLayout upiIntentSection;
    private EditText creditCardCvvInput;
    private TextView discountText;
    private TextView debitCardOfferNotApplicableText;
    private LinearLayout abhicashLayout;
    private TextView abhicashBalanceText;
    private LinearLayout emiSection;
    private ImageView creditCardBrandIcon;
    private TextView couponCodeText;
    /**
     * Offer codes checked against each option's PG code. null means no offer: every notice hidden.
     * An empty list means nothing matches: notices shown.
     */
    private ArrayList<String> offerPgCodes;
    private LinearLayout simplSection;
    private EditText debitCardExpiryMonthInput;
    private ImageView creditCardCvvIcon;
    private String offerNotApplicableMessage;
    private TextView creditCardOfferNotApplicableText;
    private LinearLayout payLaterSection;
    private ImageView creditCardExpiryIcon;
    private LinearLayout emiLayout;
    private EditText debitCardNumberInput;
    /**
     * Scratch result shared by all offer checks in updatePaymentView.
     */
    private boolean offerApplicable;
    private AppPreferences sessionManager;
    private ImageView abhicashCheckIcon;
    private EditText debitCardNameInput;
    private LinearLayout offersLayout;
    private EditText debitCardCvvInput;
    private ABPaymentCardType pendingCardType;
    private LinearLayout credOfferNotApplicableLayout;
    private TextView debitCardAmountText;
    private String couponCode;
    private LinearLayout lazyPayOfferNotApplicableLayout;
    private TextView abhicashAmountText;
    private ImageView couponCheckIcon;
    private ABPaymentCardType selectedBank;
    private String couponCodeSource;
    private LinearLayout twidPayOfferNotApplicableLayout;
    private TextView netBankingAmountText;
    private ABPaymentCardType selectedCardlessEmiBank;
    private LinearLayout walletOfferNotApplicableLayout;
    private TextView upiAmountText;
    private String emailId;
    private LinearLayout payLaterOfferNotApplicableLayout;
    private TextView amazonPayAmountText;
    private ImageView walletCheckIcon;
    private LinearLayout upiOfferNotApplicableLayout;
    private TextView paytmAmountText;
    private RelativeLayout abhicashHeaderLayout;
    private LinearLayout offerDetailsLayout;
    private LinearLayout mobikwikOfferNotApplicableLayout;
    private TextView phonePeAmountText;
    private RelativeLayout abhicashBalanceLayout;
    private LinearLayout paytmOfferNotApplicableLayout;
    private TextView mobikwikAmountText;
    private LinearLayout loadingContainer;
    private boolean walletChecked;
    private LinearLayout debitCardFormLayout;
    /**
     * Compared with payableAmount2 and tested against 0.0f for rescheduled bookings.
     */
    private float payableAmount;
    private LinearLayout phonePeOfferNotApplicableLayout;
    private TextView cardlessEmiAmountText;
    private boolean credSelected;
    private StringBuilder creditCardNumberBuilder;
    private ImageView debitCardBrandIcon;
    private LinearLayout amazonPayOfferNotApplicableLayout;
    private TextView lazyPayAmountText;
    private RelativeLayout abhicashAppliedLayout;
    private boolean lazyPaySelected;
    private StringBuilder debitCardNumberBuilder;
    private LinearLayout netBankingOfferNotApplicableLayout;
    private TextView credAmountText;
    private LinearLayout walletListLayout;
    private boolean twidPaySelected;
    private ImageView debitCardCvvIcon;
    private LinearLayout debitCardOfferNotApplicableLayout;
    private TextView twidPayAmountText;
    private boolean mobikwikSelected;
    private ImageView debitCardExpiryIcon;
    private LinearLayout upiIntentOfferNotApplicableLayout;
    private float payableAmount2;
    private String dropPoint;
    private String paymentMessage;
    private boolean enteredManualUpi;
    private boolean upiIntentOpened;
    /**
     * Boxed, so it must be non-null before updatePaymentView unboxes it.
     */
    private Boolean isRescheduleBooking;
    private boolean hasSavedCards;
}

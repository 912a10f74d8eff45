package com.zensavel.mobile.connection;

/**
 * Listener types the payment screen (ABFinalPaymentFragment.46) lists among the types it implements. No call
 * reports through them; the backend calls go through ABApiClient and its callbacks.
 */
public interface ABConnectionManager {
    interface AddMoneyListener {
    }

    interface CardBinListener {
    }

    interface CouponValidateListener {
    }

    interface OffersListener {
    }

    interface PaymentOptionsListener {
    }

    interface PgWalletsListener {
    }

    interface PrimeListener {
    }

    interface RescheduleListener {
    }

    interface SavedCardsListener {
    }

    interface SimplEligibilityListener {
    }

    interface TwidPayListener {
    }

    interface UpiVerifyListener {
    }

    interface WalletBalanceListener {
    }
}

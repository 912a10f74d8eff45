package com.zensavel.mobile.connection;

/**
 * Listener types the payment screen (ABFinalPaymentFragment.4) lists among the types it implements. No call
 * reports through them; the backend calls go through ABApiClient and its callbacks.
 */
public interface ApiConnection {
    interface BookingListener {
    }

    interface ConcessionListener {
    }

    interface CouponListener {
    }

    interface EligibilityListener {
    }

    interface LoginListener {
    }

    interface OffersListener {
    }

    interface PassengerOffersListener {
    }

    interface PaymentCardsListener {
    }

    interface PaymentStatusListener {
    }

    interface SavedCardsListener {
    }

    interface TwidListener {
    }

    interface UpiValidationListener {
    }

    interface WalletListener {
    }
}

/*
 * Table sized to the SubscriptionStatus constants in which only slot 2 is set to 1. All other
 * slots stay 0, and slot 2 also stays 0 if reading SubscriptionStatus.meta raises
 * NoSuchFieldError.
 */
package app.payments.subscription;

import barcode.SubscriptionStatus;

import meta.StatusMeta;

public abstract class StatusSwitchMap {

    public static final int[] switchMap;

    static {
        int[] is = new int[SubscriptionStatus.values().length];
        try {
            StatusMeta meta = SubscriptionStatus.meta;
            is[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        switchMap = is;
    }
}

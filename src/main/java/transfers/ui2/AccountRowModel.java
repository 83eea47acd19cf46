/*
 * Adapts an account held by an AccountPhoneView into a PriceItem row. Its text, amount and
 * currency are copied once at construction, and the analytics parcel is read from the view on
 * every call. Unlike the listener-backed models, getStatus has no side effects, and isEnabled
 * returns a flag fixed to true.
 */
package transfers.ui2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;

import app.currency2.Currency;
import app.model14.PriceItem;
import app.parcel8.AnalyticsParcel;

public final class AccountRowModel implements PriceItem {

    public final String subtitle;
    public final boolean enabled;
    public final String title;
    public final String description;
    public final BigDecimal amount;
    public final Currency icon;
    public final AccountPhoneView holder;
    public final Context context;

    /**
     * holder.getAccount() and its details must be non-null here. The copied fields keep the values
     * seen at this moment.
     */
    public AccountRowModel(AccountPhoneView holder, Context context) {
        this.holder = holder;
        this.context = context;
        subtitle = holder.getAccount().details.subtitle;
        enabled = true;
        title = holder.getAccount().details.title;
        description = holder.getAccount().details.description;
        amount = holder.getAccount().details.amount;
        icon = holder.getAccount().details.currency;
    }

    @Override
    public final int getQuantity() {
        return ContextCompat.getColor(context, 2131100579);
    }

    @Override
    public final String getLabel() {
        return subtitle;
    }

    @Override
    public final BigDecimal getPrice() {
        return amount;
    }

    @Override
    public final int getIndex() {
        return ContextCompat.getColor(context, 2131100575);
    }

    @Override
    public final Currency getAmountInfo() {
        return icon;
    }

    @Override
    public final int getStatus() {
        // Chooses 0 when the view's account currently carries a parcel and 8 otherwise. The parcel
        // is read again on each call, so this result can change while the copied fields stay
        // fixed.
        return holder.getAccount().details.analyticsParcel != null ? 0 : 8;
    }

    @Override
    public final AnalyticsParcel getIcon() {
        return holder.getAccount().details.analyticsParcel;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }
}

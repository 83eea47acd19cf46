/*
 * Adapts an account held by an ArrestedBannerLayout into a PriceItem row with an optional
 * TransferActionListener. Text, amount and currency are copied once from the account details at
 * construction. The analytics parcel is read live from the holder, and getStatus reports it to the
 * listener whenever it is present. getQuantity and getIndex resolve fixed color resources through
 * the stored context.
 */
package transfers.ui2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.util.Map;

import app.analytics5.AnalyticsEvent;
import app.currency2.Currency;
import app.model14.PriceItem;
import app.parcel8.AnalyticsParcel;

public final class AccountRowWithListenerModel implements PriceItem {

    public final String subtitle;
    public final boolean enabled;
    public final String title;
    public final String description;
    public final BigDecimal amount;
    public final Currency icon;
    public final ArrestedBannerLayout holder;
    public final Context context;
    public final TransferActionListener listener;

    /**
     * holder.getAccount() and its details must be non-null here. The listener may be null, in
     * which case no analytics events are sent.
     */
    public AccountRowWithListenerModel(ArrestedBannerLayout holder, Context context, TransferActionListener listener) {
        this.holder = holder;
        this.context = context;
        this.listener = listener;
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
        int visibility;
        // Reads the parcel again on each call. With a parcel the result is 0 and an AnalyticsEvent
        // is built from the parcel's analyticsData map. Without one the result is 8 and nothing is
        // reported.
        if(holder.getAccount().details.analyticsParcel != null) {
            visibility = 0;
            // Reports the shown parcel before making it visible.
            AnalyticsEvent event = new AnalyticsEvent(3, (Map) holder.getAccount().details.analyticsParcel.analyticsData);
            if(listener != null) {
                // Runs on every getStatus call that finds a parcel, so each rebind sends another
                // event.
                listener.showItem(event);
            }
        } else {
            visibility = 8;
        }

        return visibility;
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

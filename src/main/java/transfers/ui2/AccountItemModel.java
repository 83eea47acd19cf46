/*
 * Adapts an account held by an ArrestedAccountView into a PriceItem row. The title, subtitle,
 * description, amount and currency are copied once at construction, while the analytics parcel is
 * read from the view on each call. Two getters resolve fixed color resources through the stored
 * context. getStatus both chooses the parcel's visibility and, when a parcel exists, sends an
 * analytics event to the optional listener.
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

public final class AccountItemModel implements PriceItem {

    public final String subtitle;
    public final String title;
    public final String description;
    public final BigDecimal amount;
    public final Currency icon;
    public final ArrestedAccountView source;
    public final Context context;
    public final TransferActionListener listener;

    /**
     * source.getAccount() and its details must be non-null here. Later changes to those details do
     * not reach the text and amount getters, because the values are copied now.
     */
    public AccountItemModel(ArrestedAccountView source, Context context, TransferActionListener listener) {
        this.source = source;
        this.context = context;
        this.listener = listener;
        subtitle = source.getAccount().details.subtitle;
        title = source.getAccount().details.title;
        description = source.getAccount().details.description;
        amount = source.getAccount().details.amount;
        icon = source.getAccount().details.currency;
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
        // Returns 0 when a parcel is present and 8 otherwise. Each call that finds a parcel fires
        // listener.showItem again, so a row bound several times sends several events. A null
        // listener just skips the report.
        int visibility;
        if(source.getAccount().details.analyticsParcel != null) {
            visibility = 0;
            // Reports the shown parcel before making it visible.
            AnalyticsEvent event = new AnalyticsEvent(3, (Map) source.getAccount().details.analyticsParcel.analyticsData);
            if(listener != null) {
                listener.showItem(event);
            }
        } else {
            visibility = 8;
        }

        return visibility;
    }

    @Override
    public final AnalyticsParcel getIcon() {
        return source.getAccount().details.analyticsParcel;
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
        return true;
    }
}

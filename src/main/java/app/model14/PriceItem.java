package app.model14;

import app.currency2.Currency;
import app.parcel8.AnalyticsParcel;
import java.math.BigDecimal;

/**
 * Read-only view of one priced entry; the price is a BigDecimal so amounts keep exact decimal
 * precision.
 */
@SuppressWarnings("unused")
public interface PriceItem {
    AnalyticsParcel getIcon();

    String getTitle();

    String getLabel();

    String getDescription();

    Currency getAmountInfo();

    int getIndex();

    int getQuantity();

    BigDecimal getPrice();

    int getStatus();

    boolean isEnabled();
}

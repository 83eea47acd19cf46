/*
 * Builds named checkout analytics events. Each constructor fixes the event name and a kind code,
 * then forwards thirteen positional values and a per-event integer to the AnalyticsEvent
 * constructor. The constructors that take TransferAnalyticsData read their values from that object
 * and pass null for each one when the object is null, so a missing data object still produces an
 * event. getName returns the name chosen at construction.
 */
package analytics6;

import maps.MapUtils;
import app.model16.TransferAnalyticsData;

public final class FennoDexEvent extends AnalyticsEvent {
    /**
     * Kind code set by each constructor: 2 for the list click, 3 for the list view, 4 for account
     * selection, 5 for SMS confirmation, or the caller's own value in the confirmation/3d_secure
     * constructor.
     */
    public int kind;
    public final String name;

    /**
     * Countries list click event; the country name goes into the ninth super argument and every
     * other optional slot is null.
     */
    public FennoDexEvent(String transferCategory, String method, String countryName) {
        super(transferCategory, method, null, null, null, null, null, null, countryName, null, null, null, null, 31740);
        this.kind = 2;
        this.name = "transfers_checkout_countries_list_click";
    }

    @Override
    public final String getName() {
        return this.name;
    }

    /**
     * Countries list view event; only category and method are passed, with all other optional
     * slots null.
     */
    public FennoDexEvent(String transferCategory, String method) {
        super(transferCategory, method, null, null, null, null, null, null, null, null, null, null, null, 32764);
        this.kind = 3;
        this.name = "transfers_checkout_countries_list_view";
    }

    // Bits 2 and 4 of the mask drop the method and the extra value.
    public FennoDexEvent(TransferAnalyticsData transferAnalyticsData, String method, String str, int mask) {
        // Delegates to the three-argument constructor below, which already sets the
        // account-selection name and kind 4, so this assignment repeats that value; for example,
        // mask 6 nulls both method and str.
        this(transferAnalyticsData, (mask & 2) != 0 ? null : method, (mask & 4) != 0 ? null : str);
        this.kind = 4;
    }

    /**
     * With i == 1 this builds the confirmation event, which also carries analytics data
     * (MapUtils.emptyMap() when absent), amount and launch data; any other i builds the 3d_secure
     * event with those three slots null. kind stores i itself, not a fixed code.
     */
    public FennoDexEvent(TransferAnalyticsData transferAnalyticsData, int i) {
        super(transferAnalyticsData != null ? transferAnalyticsData.getTransferCategory() : null, transferAnalyticsData != null ? transferAnalyticsData.getMethod() : null, transferAnalyticsData != null ? transferAnalyticsData.getTransferType() : null, transferAnalyticsData != null ? transferAnalyticsData.getInputCurrency() : null, transferAnalyticsData != null ? transferAnalyticsData.getTransferCurrency() : null, transferAnalyticsData != null ? Boolean.valueOf(transferAnalyticsData.getCardDetailsPrefilled()) : null, i == 1 ? (transferAnalyticsData == null || transferAnalyticsData.getAnalyticsData() == null ? MapUtils.emptyMap() : transferAnalyticsData.getAnalyticsData()) : null, transferAnalyticsData != null ? transferAnalyticsData.getCardName() : null, transferAnalyticsData != null ? transferAnalyticsData.getCountryName() : null, transferAnalyticsData != null ? transferAnalyticsData.getBankName() : null, null, i == 1 && transferAnalyticsData != null ? transferAnalyticsData.getAmount() : null, i == 1 && transferAnalyticsData != null ? transferAnalyticsData.getLaunchAnalyticsData() : null, i == 1 ? 4288 : 29120);
        this.kind = i;
        this.name = i == 1 ? "transfers_checkout_confirmation" : "transfers_checkout_3d_secure";
    }

    /**
     * SMS confirmation event: it copies the descriptive fields from the data object, puts str in
     * the eleventh slot, and leaves analytics, amount and launch data null.
     */
    public FennoDexEvent(String str, TransferAnalyticsData transferAnalyticsData) {
        super(transferAnalyticsData != null ? transferAnalyticsData.getTransferCategory() : null, transferAnalyticsData != null ? transferAnalyticsData.getMethod() : null, transferAnalyticsData != null ? transferAnalyticsData.getTransferType() : null, transferAnalyticsData != null ? transferAnalyticsData.getInputCurrency() : null, transferAnalyticsData != null ? transferAnalyticsData.getTransferCurrency() : null, transferAnalyticsData != null ? Boolean.valueOf(transferAnalyticsData.getCardDetailsPrefilled()) : null, null, transferAnalyticsData != null ? transferAnalyticsData.getCardName() : null, transferAnalyticsData != null ? transferAnalyticsData.getCountryName() : null, transferAnalyticsData != null ? transferAnalyticsData.getBankName() : null, str, null, null, 25024);
        this.kind = 5;
        this.name = "transfers_checkout_sms_confirmation";
    }

    /**
     * Account selection event: method comes from the caller rather than the data object, and
     * MapUtils.emptyMap() replaces missing analytics or launch data, including when the whole data
     * object is null.
     */
    public FennoDexEvent(TransferAnalyticsData transferAnalyticsData, String method, String str) {
        super(transferAnalyticsData != null ? transferAnalyticsData.getTransferCategory() : null, method, null, null, null, transferAnalyticsData != null ? Boolean.valueOf(transferAnalyticsData.getCardDetailsPrefilled()) : null, transferAnalyticsData == null || transferAnalyticsData.getAnalyticsData() == null ? MapUtils.emptyMap() : transferAnalyticsData.getAnalyticsData(), null, null, null, str, null, transferAnalyticsData == null || transferAnalyticsData.getLaunchAnalyticsData() == null ? MapUtils.emptyMap() : transferAnalyticsData.getLaunchAnalyticsData(), 11996);
        this.kind = 4;
        this.name = "transfers_checkout_select_account";
    }
}

/*
 * UiHelpers subclass wrapping one TransferAnalyticsData value, kept in a final field set by its
 * constructor.
 */
package app.events2;

import app.currency3.TransferAnalyticsData;

import app.call.status.UiHelpers;

public final class ParamsHolder extends UiHelpers {
    public final TransferAnalyticsData params;

    public ParamsHolder(TransferAnalyticsData transferAnalyticsData) {
        this.params = transferAnalyticsData;
    }
}

/*
 * Analytics logger whose isAmplitudeEnabled always returns true; the constructor passes three
 * nulls to the superclass.
 */
package app.miniapp4;

import analytics4.BaseAnalyticsLogger;

public final class FlagTrueConfig extends BaseAnalyticsLogger {
    public final boolean enabled;

    public FlagTrueConfig() {
        super(null, null, null);
        enabled = true;
    }

    @Override
    public final boolean isAmplitudeEnabled() {
        return this.enabled;
    }
}

package app.miniapp4;

import analytics4.BaseAnalyticsLogger;

/**
 * Logger configuration whose isAmplitudeEnabled always reports true.
 */
public final class FlagTrueConfig extends BaseAnalyticsLogger {
    public final boolean enabled;

    public FlagTrueConfig() {
        // The trailing 15 is passed through unchanged to the base constructor.
        super(null, null, null, 15);
        enabled = true;
    }

    @Override
    public final boolean isAmplitudeEnabled() {
        return this.enabled;
    }
}

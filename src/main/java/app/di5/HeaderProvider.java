/*
 * Supplies a value chosen by headerKind each time it is invoked. Kind 0 gives a one-entry map from
 * X-Request-ID to a fresh random UUID. Kinds 1 and 2 give the flags and the extra flags from
 * DebugFlags. Any other kind gives the current locale string from the config.
 */
package app.di5;

import app.di10.AppSettingsConfig;
import app.di13.DebugFlags;
import httpapi.HeaderName;
import app.util.DateFormatter;

import java.util.UUID;

import kotlin.jvm.functions.Function0;

public final class HeaderProvider implements Function0 {

    public final int headerKind;
    public final AppSettingsConfig networkConfig;

    public HeaderProvider(AppSettingsConfig appSettingsConfig, int headerKind) {
        this.headerKind = headerKind;
        this.networkConfig = appSettingsConfig;
    }

    @Override
    public final Object invoke() {
        AppSettingsConfig appSettingsConfig = this.networkConfig;

        switch (this.headerKind) {
            case 0: {
                appSettingsConfig.getClass();

                HeaderName headerName = HeaderName.Locale;

                // A new UUID is drawn on each call, so every invocation yields a different request
                // id.
                return DateFormatter.singletonMap("X-Request-ID", UUID.randomUUID().toString());
            }
            case 1: {
                DebugFlags debugFlags = appSettingsConfig.getUserProperties();
                return DebugFlags.getFlags();
            }
            case 2: {
                DebugFlags debugFlags = appSettingsConfig.getUserProperties();
                return DebugFlags.getExtraFlags();
            }
            default: {
                return (String) appSettingsConfig.getCurrentLocale().invoke();
            }
        }
    }
}

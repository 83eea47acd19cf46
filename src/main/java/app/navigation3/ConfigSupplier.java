/*
 * Supplies one of two numbers from the mini-app "platformSettings" config, chosen by kind: 0 reads
 * geolocationReqTimeoutInterval, and any other kind reads geolocationDeduplicationInterval. Each
 * invoke fetches the config through the settings holder's experiment manager provider, keeps a
 * fixed default when the config or key is absent, and hands any thrown error to the logger's error
 * handler. The caller still receives the default when an error occurs.
 */
package app.navigation3;

import app.core2.TaggedHolder;
import app.di.InstanceProvider;
import app.appsettings.updater.AppConfigManager;
import app.json.JsonUtils;
import app.keys2.ParcelHelpers;
import kotlin.jvm.functions.Function0;
import org.json.JSONObject;

public final class ConfigSupplier implements Function0 {

    /**
     * Selects the setting: 0 means the request timeout, and every other value means the
     * deduplication interval.
     */
    public final int kind;
    public final TaggedHolder settings;
    public final MiniAppRouter logger;

    public ConfigSupplier(TaggedHolder settings, MiniAppRouter logger, int i) {
        this.kind = i;
        this.settings = settings;
        this.logger = logger;
    }

    @Override
    public final Object invoke() {
        Long timeout;
        Long interval;
        switch (this.kind) {
            case 0:

                TaggedHolder settings = this.settings;
                // Fallback for case 0. For example, a null platformSettings object, a missing key
                // or a thrown error all leave 100 as the returned value.
                long result = 100L;

                try {

                    // The config is fetched anew on each invoke, not cached in this object.
                    JSONObject settingsJson = ((AppConfigManager) ((InstanceProvider) settings.experimentManagerProvider).invoke()).getMiniAppConfig("platformSettings");

                    if (settingsJson != null) {

                        // Получаем значение таймаута геолокации

                        timeout = JsonUtils.wrapJson(settingsJson)
                                .getLong("geolocationReqTimeoutInterval");
                        // A null Long leaves the default untouched. Otherwise the config value
                        // replaces it, and the long is boxed on return because invoke returns
                        // Object.
                        if (timeout != null) {
                            result = timeout;
                        }
                    }
                } catch (Throwable t) {
                    // Any Throwable from the cast, lookup or parsing is reported here and
                    // swallowed. Since result is assigned last, the default is what gets returned.
                    ParcelHelpers.wrapClassOf(this.logger).onError(t);
                }

                return result;

            default:

                settings = this.settings;
                // Default of 300000 for the deduplication interval, kept under the same fallbacks
                // as case 0.
                result = 300000L;

                try {
                    JSONObject settingsJson = ((AppConfigManager) ((InstanceProvider) settings.experimentManagerProvider).invoke()).getMiniAppConfig("platformSettings");
                    if (settingsJson != null) {

                        // Получаем значение интервала дедупликации

                        interval = JsonUtils.wrapJson(settingsJson)
                                .getLong("geolocationDeduplicationInterval");
                        if (interval != null) {
                            result = interval;
                        }

                    }
                } catch (Throwable t) {

                    ParcelHelpers.wrapClassOf(this.logger).onError(t);

                }

                return result;

        }

    }
}

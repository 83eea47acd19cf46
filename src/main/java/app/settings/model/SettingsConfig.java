/*
 * Immutable settings model of three strings and a Boolean flag that serves as state holder, value
 * provider, type source and offer content. getState copies the fields into a JSObject, and
 * getSource has no source to give. Equality is decided through hashCode.
 */
package app.settings.model;

import analytics5.ValueProvider;
import app.analytics6.TypeSource;
import app.analytics6.WidgetsAnalyticsParams;
import app.banners.OfferContent;
import app.json.JSObject;
import app.json.StateHolder;

public final class SettingsConfig implements StateHolder, ValueProvider, TypeSource, OfferContent {

    public final String settingsUrl;
    public final String entranceUrl;
    public final Boolean melreLioShow;
    public final String avatarPlaceholder;

    /**
     * Parameter order differs from field order: the Boolean comes first, then the settings URL,
     * entrance URL and avatar placeholder.
     */
    public SettingsConfig(
            Boolean melreLioShow,
            String settingsUrl,
            String entranceUrl,
            String avatarPlaceholder
    ) {
        this.settingsUrl = settingsUrl;
        this.entranceUrl = entranceUrl;
        this.melreLioShow = melreLioShow;
        this.avatarPlaceholder = avatarPlaceholder;
    }

    @Override
    public final WidgetsAnalyticsParams getSource() {
        return null;
    }

    @Override
    public final JSObject getState() {
        JSObject json = null;
        try {
            json = new JSObject((String) null);
            json.putNonBlankString("settingsUrl", settingsUrl);
            json.putNonBlankString("entranceUrl", entranceUrl);
            json.putBoolean("melreLioShow", melreLioShow);
            json.putNonBlankString("avatarPlaceholder", avatarPlaceholder);
        } catch (Throwable th) {
            // The throw keyword only satisfies the compiler. sneakyThrow throws by itself, so
            // nothing is returned here and getState never yields a partly filled object.
            throw sneakyThrow(th);
        }
        return json;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two configs are equal whenever their hash codes match, so equality takes its field
        // choice from hashCode rather than from a field-by-field check.
        if ((obj instanceof SettingsConfig) && hashCode() == ((SettingsConfig) obj).hashCode()) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // melreLioShow takes no part in the hash, so configs differing only in that flag are
        // equal. Example with all three strings null: 0*31 + 0, then *31 + 0, gives 0.
        int hashCode;
        hashCode = this.settingsUrl != null ? this.settingsUrl.hashCode() : 0;
        hashCode = (hashCode * 31) + (this.entranceUrl != null ? this.entranceUrl.hashCode() : 0);
        // Example: settingsUrl "a" (hash 97) with the other two null gives 97*31 = 3007, then
        // 3007*31 = 93217.
        return (hashCode * 31) + (this.avatarPlaceholder != null ? this.avatarPlaceholder.hashCode() : 0);
    }

    // Rethrows any exception, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

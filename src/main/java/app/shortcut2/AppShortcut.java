/*
 * Immutable shortcut record of icon URL, type and launch URL, plus optional widget analytics
 * params, exposed both as an analytics source and as JSON state. getState writes the three strings
 * and the nested analytics state into a new JSONObject and hands it to Strings.putAndWrap for the
 * result. Equality and hashing look only at the three strings, so two shortcuts that differ only
 * in analytics params compare equal.
 */
package app.shortcut2;

import app.analytics6.TypeSource;
import app.analytics6.WidgetsAnalyticsParams;
import app.banners.OfferContent;
import helpers.Strings;
import app.json.JSObject;
import app.json.StateHolder;
import analytics5.ValueProvider;

import org.json.JSONObject;

public final class AppShortcut implements StateHolder, ValueProvider, TypeSource, OfferContent {
    public final String iconUrl;
    public final String type;
    public final String launchUrl;
    /**
     * May be null; getState then passes null as the analytics value.
     */
    public final WidgetsAnalyticsParams context;

    public AppShortcut(String iconUrl, String type, String launchUrl, WidgetsAnalyticsParams context) {
        this.iconUrl = iconUrl;
        this.type = type;
        this.launchUrl = launchUrl;
        this.context = context;
    }

    @Override
    public final WidgetsAnalyticsParams getSource() {
        return this.context;
    }

    @Override
    public final JSObject getState() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("iconUrl", this.iconUrl);
            jSONObject.put("type", this.type);
            jSONObject.put("launchUrl", this.launchUrl);
            WidgetsAnalyticsParams widgetsAnalyticsParams = this.context;
            return Strings.putAndWrap(jSONObject, "analytics", widgetsAnalyticsParams != null ? widgetsAnalyticsParams.getState() : null, jSONObject);
        } catch (Throwable thrown) {
            // Checked JSON exceptions leave the method as they are, without wrapping.
            throw rethrow(thrown);
        }
    }

    // equality is decided by the hash of the three string fields
    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof AppShortcut && hashCode() == ((AppShortcut) other).hashCode();
    }

    @Override
    public final int hashCode() {
        // Uses the usual base-31 combination, with a null string counting as 0: for iconUrl and
        // type null and launchUrl "a", the result is (0*31+0)*31+97 = 97.
        String str = this.iconUrl;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.type;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.launchUrl;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }

    // passes checked exceptions on without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

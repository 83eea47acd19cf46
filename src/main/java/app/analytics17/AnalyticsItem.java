/*
 * Carries an item's text, image, launch target, counter id and optional analytics parameters, and
 * turns them into JSON through getState, nesting the analytics object's own state. Its JSON keys
 * are desc and counterid rather than the description and counterId spellings used by
 * AnalyticsEntry, so the two classes' payloads are not interchangeable.
 */
package app.analytics17;

import app.json.StateHolder;

import analytics5.ValueProvider;

import app.analytics6.TypeSource;

import app.analytics6.WidgetsAnalyticsParams;

import app.banners.OfferContent;

import app.json.JSObject;

import helpers.Strings;

import org.json.JSONObject;

public final class AnalyticsItem implements StateHolder, ValueProvider, TypeSource, OfferContent {
    public final String id;
    public final String title;
    public final String description;
    public final String imageUrl;
    public final String launchUrl;
    public final String counterId;
    public final WidgetsAnalyticsParams analytics;

    /**
     * Arguments map by position: id, title, description, imageUrl, launchUrl, counterId, then
     * analytics.
     */
    public AnalyticsItem(String str, String str2, String str3, String str4, String str5, String str6, WidgetsAnalyticsParams widgetsAnalytics) {
        this.id = str;
        this.title = str2;
        this.description = str3;
        this.imageUrl = str4;
        this.launchUrl = str5;
        this.counterId = str6;
        this.analytics = widgetsAnalytics;
    }

    @Override
    public final WidgetsAnalyticsParams getSource() {
        return this.analytics;
    }

    @Override
    public final JSObject getState() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("id", this.id);
            jSONObject.put("title", this.title);
            // The key is desc here, so readers of this JSON must expect that spelling.
            jSONObject.put("desc", this.description);
            jSONObject.put("image", this.imageUrl);
            jSONObject.put("launch", this.launchUrl);
            jSONObject.put("counterid", this.counterId);
            WidgetsAnalyticsParams widgetsAnalytics = this.analytics;
            // A null analytics object puts a null value under the analytics key.
            return Strings.putAndWrap(jSONObject, "analytics", widgetsAnalytics != null ? widgetsAnalytics.getState() : null, jSONObject);
        } catch (Throwable th) {
            // The checked JSONException from put leaves through rethrowUnchecked unchanged.
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality uses hash codes only, so counterId and analytics do not affect it.
        return this == obj || ((obj instanceof AnalyticsItem) && hashCode() == ((AnalyticsItem) obj).hashCode());
    }

    @Override
    public final int hashCode() {
        String str = this.title;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.description;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.imageUrl;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.launchUrl;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.id;
        // This uses the same 31-multiplied scheme over title, description, imageUrl, launchUrl and
        // then id. When all fields are null, the result is 0.
        return hashCode4 + (str5 != null ? str5.hashCode() : 0);
    }

    /**
     * The generic cast lets a checked Throwable be thrown without being declared.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}

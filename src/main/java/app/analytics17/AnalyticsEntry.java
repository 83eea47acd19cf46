/*
 * Holds one entry's text, image, launch target, counter id, extra string and analytics parameters
 * as immutable fields, and turns them back into JSON through getState. The static parser is
 * exposed a second time as a Function1, so callers can pass it where a JSON-to-object function is
 * expected. getSource returns the analytics object, and getState nests that object's own state
 * under the analytics key.
 */
package app.analytics17;

import analytics5.ValueProvider;

import app.analytics6.TypeSource;

import app.analytics6.WidgetsAnalyticsParams;

import app.banners.OfferContent;

import app.json.JSObject;

import app.json.StateHolder;

import app.model16.ResponseParser;

import helpers.Strings;

import org.json.JSONObject;

public final class AnalyticsEntry implements StateHolder, ValueProvider, TypeSource, OfferContent {
    public static final ResponseParser cacheLimit = new ResponseParser(20);
    /** The JSON reader callers name FACTORY: the same parser (ResponseParser 20 builds an AnalyticsEntry). */
    @SuppressWarnings("unchecked")
    public static final kotlin.jvm.functions.Function1<JSObject, Object> FACTORY = (kotlin.jvm.functions.Function1) cacheLimit;
    public final String id;
    public final String title;
    public final String description;
    public final String imageUrl;
    public final String launchUrl;
    public final String counterId;
    public final String extra;
    public final WidgetsAnalyticsParams analytics;

    /**
     * Arguments map by position: id, title, description, imageUrl, launchUrl, counterId, extra,
     * then analytics. getState handles a null analytics.
     */
    public AnalyticsEntry(String str, String str2, String str3, String str4, String str5, String str6, String str7, WidgetsAnalyticsParams widgetsAnalytics) {
        this.id = str;
        this.title = str2;
        this.description = str3;
        this.imageUrl = str4;
        this.launchUrl = str5;
        this.counterId = str6;
        this.extra = str7;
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
            jSONObject.put("description", this.description);
            jSONObject.put("image", this.imageUrl);
            jSONObject.put("launch", this.launchUrl);
            jSONObject.put("counterId", this.counterId);
            WidgetsAnalyticsParams widgetsAnalyticsParams = this.analytics;
            // A null analytics object puts a null value under the analytics key instead of a
            // nested state.
            return Strings.putAndWrap(jSONObject, "analytics", widgetsAnalyticsParams != null ? widgetsAnalyticsParams.getState() : null, jSONObject);
        } catch (Throwable th) {
            // JSONObject.put declares the checked JSONException, and rethrowUnchecked passes it on
            // unchanged without wrapping it.
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality rests on hash codes alone, so it depends on title, description, imageUrl,
        // launchUrl and id, and ignores counterId, extra and analytics.
        return this == obj || ((obj instanceof AnalyticsEntry) && hashCode() == ((AnalyticsEntry) obj).hashCode());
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
        // Each field is added and then multiplied by 31, with id added last and not multiplied;
        // null counts as 0. Example: with only title "a" set, the result is 97 × 31^4 = 89581537.
        return hashCode4 + (str5 != null ? str5.hashCode() : 0);
    }

    /**
     * Casting to the inferred type parameter lets a checked Throwable escape without a throws
     * clause. The declared RuntimeException is never returned; it only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}

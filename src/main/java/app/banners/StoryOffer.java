/*
 * Holds one story-style offer (texts, links, pricing strings, stories data and analytics params)
 * and turns it into a JSON-backed JSObject through getState. toEmptyCopy builds a placeholder that
 * keeps only whether the id, title and description had visible text. Equality and hashing cover
 * only title, id, image URL, description, launch URL, price and payment, so tags, months, stories,
 * fixed and analytics play no part in equals.
 */
package app.banners;

import analytics5.ValueProvider;
import app.analytics6.TypeSource;
import app.analytics6.WidgetsAnalyticsParams;
import app.cards.ItemMapper;
import app.json.JSObject;
import app.json.StateHolder;
import app.stories.model.StoriesData;

import json.JsonUtils;

import java.util.ArrayList;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class StoryOffer implements StateHolder, ValueProvider, TypeSource {
    public static final ItemMapper DEFAULT_SIZE = new ItemMapper(24);
    public final String offerId;
    public final String title;
    public final String description;
    public final String launchUrl;
    public final String imageUrl;
    public final ArrayList tags;
    public final String months;
    public final String payment;
    public final String price;
    public final StoriesData stories;
    /**
     * Written to the JSON state under "fixed" and copied into sortKey by the constructor, so the
     * two always hold the same value.
     */
    public final boolean fixed;
    /** Fixed offers lead the carousel: sorted descending by this key they come first (as PromoBanner's). */
    public final boolean sortKey;
    public final WidgetsAnalyticsParams analytics;

    public StoryOffer(String offerId, String title, String description, String launchUrl, String imageUrl, ArrayList tags, String months, String payment, String price, StoriesData stories, boolean fixed, WidgetsAnalyticsParams analytics) {
        this.offerId = offerId;
        this.title = title;
        this.description = description;
        this.launchUrl = launchUrl;
        this.imageUrl = imageUrl;
        this.tags = tags;
        this.months = months;
        this.payment = payment;
        this.price = price;
        this.stories = stories;
        this.fixed = fixed;
        this.sortKey = fixed;
        this.analytics = analytics;
    }

    /**
     * Returns the analytics params given at construction; these are null for placeholders made by
     * toEmptyCopy.
     */
    @Override // app.analytics6.TypeSource
    public final WidgetsAnalyticsParams getSource() {
        return this.analytics;
    }

    /**
     * Each of id, title and description maps to null when it is null or only whitespace, and to ""
     * when it has visible text; for example title "  " gives null and title "Save" gives "". All
     * other fields become null and fixed becomes false.
     */
    public final StoryOffer toEmptyCopy() {
        String offerId = this.offerId;
        // Starts null and becomes "" only for a non-blank description, the same rule the two
        // ternaries below apply to id and title.
        String emptyDescription = null;
        String emptyOfferId = (offerId == null || StringsKt.isBlank(offerId)) ? null : "";
        String title = this.title;
        String emptyTitle = (title == null || StringsKt.isBlank(title)) ? null : "";
        String description = this.description;
        if (description != null && !StringsKt.isBlank(description)) {
            emptyDescription = "";
        }
        // URLs, tags, pricing, stories and analytics are dropped, so getState on the copy writes
        // only the surviving texts and fixed=false.
        return new StoryOffer(emptyOfferId, emptyTitle, emptyDescription, null, null, null, null, null, null, null, false, null);
    }

    @Override // app.json.StateHolder
    public final JSObject getState() {
        // JSONObject.put declares the checked JSONException; the catch passes any throwable to
        // rethrow, which throws it unchanged instead of wrapping it.
        try {
            JSONObject jSONObject = new JSONObject();
            // With org.json, putting a null value removes the key, so fields that are null are
            // simply absent from the resulting object.
            jSONObject.put("id", this.offerId);
            jSONObject.put("title", this.title);
            jSONObject.put("desc", this.description);
            jSONObject.put("launch", this.launchUrl);
            jSONObject.put("image", this.imageUrl);
            jSONObject.put("months", this.months);
            jSONObject.put("payment", this.payment);
            jSONObject.put("price", this.price);
            jSONObject.put("title", this.title);
            jSONObject.put("fixed", this.fixed);
            WidgetsAnalyticsParams widgetsAnalyticsParams = this.analytics;
            // The analytics params' own state is passed under the "analytics" key, or null when
            // there are no params; the JSObject returned here is the one that receives the stories
            // model and is returned.
            JSObject attachJson = JsonUtils.attachJson(jSONObject, "analytics", widgetsAnalyticsParams != null ? widgetsAnalyticsParams.getState() : null, jSONObject);
            attachJson.putModel("stories", this.stories);
            return attachJson;
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Two distinct StoryOffer objects are equal exactly when their hashCode values match.
        return this == obj || ((obj instanceof StoryOffer) && hashCode() == ((StoryOffer) obj).hashCode());
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier hash over seven strings in a fixed order, with null fields adding
        // 0; when all seven are null the result is 0. Reordering these steps changes every hash
        // and therefore equality.
        String title = this.title;
        int hashCode = (title != null ? title.hashCode() : 0) * 31;
        String offerId = this.offerId;
        int hashCode2 = (hashCode + (offerId != null ? offerId.hashCode() : 0)) * 31;
        String imageUrl = this.imageUrl;
        int hashCode3 = (hashCode2 + (imageUrl != null ? imageUrl.hashCode() : 0)) * 31;
        String description = this.description;
        int hashCode4 = (hashCode3 + (description != null ? description.hashCode() : 0)) * 31;
        String launchUrl = this.launchUrl;
        int hashCode5 = (hashCode4 + (launchUrl != null ? launchUrl.hashCode() : 0)) * 31;
        String price = this.price;
        int hashCode6 = (hashCode5 + (price != null ? price.hashCode() : 0)) * 31;
        String payment = this.payment;
        return hashCode6 + (payment != null ? payment.hashCode() : 0);
    }

    // Rethrows any throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Casting to the type parameter is unchecked, so checked exceptions pass without wrapping;
        // the RuntimeException return type only lets callers write throw rethrow(e), and the
        // method never returns normally.
        throw (T) thrown;
    }
}

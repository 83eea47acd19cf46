/*
 * Carries a title, a sales amount, a tag list, a link and widget analytics parameters, and offers
 * them to the widget layer as state, as an analytics source and as offer content. getState writes
 * the title, sales amount and link into a JSONObject and adds the analytics state under the key
 * analytics; the tags are not written. Equality rests entirely on hashCode.
 */
package app.analytics3;

import analytics5.ValueProvider;

import app.analytics6.TypeSource;
import app.analytics6.WidgetsAnalyticsParams;
import app.banners.OfferContent;
import app.json.JSObject;
import app.json.StateHolder;

import helpers.Strings;

import java.util.ArrayList;

import kotlin.Unit;

import org.json.JSONObject;

public final class AnalyticsPayload implements StateHolder, ValueProvider, TypeSource, OfferContent {
	public final String title;
	public final String salesAmount;
	public final ArrayList tags;
    public final String link;
    public final WidgetsAnalyticsParams analytics;
	
	public AnalyticsPayload(String title, String salesAmount, ArrayList tags, String link, WidgetsAnalyticsParams analytics) {
		this.title = title;
		this.salesAmount = salesAmount;
		this.tags = tags;
        this.link = link;
		this.analytics = analytics;
	}

    @Override
    public final WidgetsAnalyticsParams getSource() {
        return this.analytics;
    }
	
	@Override
	public final JSObject getState() {
        try {
            String title = this.title;
            String salesAmount = this.salesAmount;
            String link = this.link;
            WidgetsAnalyticsParams params = this.analytics;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", title);
            jsonObject.put("salesAmount", salesAmount);
            jsonObject.put("link", link);
            // When analytics is null, null is passed as the analytics value instead of calling
            // getState on it.
            return Strings.putAndWrap(jsonObject, "analytics", params != null ? params.getState() : null, jsonObject);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
	}
	
	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Equality compares only hashCode values, so it depends on exactly the fields that
		// hashCode reads and ignores analytics.
		return o instanceof AnalyticsPayload && this.hashCode() == ((AnalyticsPayload)o).hashCode();
	}
	
	@Override
	public final int hashCode() {
        String title = this.title;
        // Folds title, salesAmount, link and then each tag in order, multiplying by 31 at each
        // step and counting null as 0. With a null title, salesAmount "a" (hash 97) and no link or
        // tags, the result is (0*31+97)*31+0 = 3007.
        int hashCode = (title != null ? title.hashCode() : 0) * 31;
        String salesAmount = this.salesAmount;
        int hashCode2 = hashCode + (salesAmount != null ? salesAmount.hashCode() : 0);
        String link = this.link;
        int hashCode3 = (hashCode2 * 31) + (link != null ? link.hashCode() : 0);
        ArrayList tags = this.tags;
        if (tags != null) {
            ArrayList units = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(tags, 10));
            for (Object item : tags) {
                units.add(Unit.INSTANCE);
            }
            for (Object item : tags) {
                // Each tag is cast to SalesTodayItemData, so a tag of any other type throws
                // ClassCastException here.
                hashCode3 = (hashCode3 * 31) + ((SalesTodayItemData) item).hashCode();
            }
        }
        return hashCode3;
	}

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

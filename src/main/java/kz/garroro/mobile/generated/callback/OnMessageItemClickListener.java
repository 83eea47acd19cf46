/*
 * Relays a message item's URL tap and its ProductAnalyticsData to Listener, together with the
 * source id fixed at construction, so one host can handle several item views by id.
 */
package kz.garroro.mobile.generated.callback;

// callback impls
public final class OnMessageItemClickListener implements kz.garroro.mobile.modules.messenger.views.listeners.OnMessageItemClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnMessageItemClickListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onItemUrlClick(java.lang.String url, kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData analyticsData) {
        mListener._internalCallbackOnItemUrlClick(mSourceId, url, analyticsData);
    }
    public interface Listener {
        public void _internalCallbackOnItemUrlClick(int sourceId , java.lang.String url, kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData analyticsData);
    }
}

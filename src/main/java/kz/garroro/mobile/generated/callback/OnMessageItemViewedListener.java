/*
 * Relays that a message item was viewed, passing its ProductAnalyticsData and the fixed source id
 * to Listener; the id lets one host tell several senders apart.
 */
package kz.garroro.mobile.generated.callback;

// callback impls
public final class OnMessageItemViewedListener implements kz.garroro.mobile.modules.messenger.views.listeners.OnMessageItemViewedListener {
    final Listener mListener;
    final int mSourceId;
    public OnMessageItemViewedListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onItemViewed(kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData analyticsData) {
        mListener._internalCallbackOnItemViewed(mSourceId, analyticsData);
    }
    public interface Listener {
        public void _internalCallbackOnItemViewed(int sourceId , kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData analyticsData);
    }
}

/*
 * Implements the app's OnDetailedInfoLinkViewed by passing the viewed link and this adapter's
 * fixed source id to Listener, so one host can serve several senders.
 */
package kz.garroro.mobile.generated.callback;

// callback impls
public final class OnDetailedInfoLinkViewed implements kz.garroro.mobile.modules.payments.process.view.OnDetailedInfoLinkViewed {
    final Listener mListener;
    final int mSourceId;
    public OnDetailedInfoLinkViewed(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onLinkViewed(java.lang.String link) {
        mListener._internalCallbackOnLinkViewed(mSourceId, link);
    }
    public interface Listener {
        public void _internalCallbackOnLinkViewed(int sourceId , java.lang.String link);
    }
}

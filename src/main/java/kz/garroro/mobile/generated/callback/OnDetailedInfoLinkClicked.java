/*
 * Implements the app's OnDetailedInfoLinkClicked by passing the clicked link and this adapter's
 * fixed source id to Listener, so one host can serve several senders.
 */
package kz.garroro.mobile.generated.callback;

// callback impls
public final class OnDetailedInfoLinkClicked implements kz.garroro.mobile.modules.payments.process.view.OnDetailedInfoLinkClicked {
    final Listener mListener;
    final int mSourceId;
    public OnDetailedInfoLinkClicked(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onLinkClicked(java.lang.String link) {
        mListener._internalCallbackOnLinkClicked(mSourceId, link);
    }
    public interface Listener {
        public void _internalCallbackOnLinkClicked(int sourceId , java.lang.String link);
    }
}

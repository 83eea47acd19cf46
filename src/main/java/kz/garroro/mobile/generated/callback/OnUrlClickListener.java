/*
 * Relays a URL tap to Listener with the fixed source id, so one host object can handle URL taps
 * from several views by id.
 */
package kz.garroro.mobile.generated.callback;

// callback impls
public final class OnUrlClickListener implements kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnUrlClickListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onUrlClick(java.lang.String url) {
        mListener._internalCallbackOnUrlClick(mSourceId, url);
    }
    public interface Listener {
        public void _internalCallbackOnUrlClick(int sourceId , java.lang.String url);
    }
}

/*
 * Turns a history-clear event, which carries no data of its own, into a Listener call whose only
 * argument is the source id set at construction.
 */
package kz.garroro.mobile.generated.callback;

// callback impls
public final class OnHistoryClearClickedListener implements kz.garroro.mobile.modules.payments.search.type.global.view.OnHistoryClearClickedListener {
    final Listener mListener;
    final int mSourceId;
    public OnHistoryClearClickedListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onClearClicked() {
        mListener._internalCallbackOnClearClicked(mSourceId);
    }
    public interface Listener {
        public void _internalCallbackOnClearClicked(int sourceId );
    }
}

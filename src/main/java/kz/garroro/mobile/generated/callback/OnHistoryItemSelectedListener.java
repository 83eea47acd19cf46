/*
 * Forwards a chosen history item and its position to Listener, preceded by the fixed source id, so
 * the host can tell which list raised the event.
 */
package kz.garroro.mobile.generated.callback;

// callback impls
public final class OnHistoryItemSelectedListener implements kz.garroro.mobile.modules.payments.search.type.global.view.OnHistoryItemSelectedListener {
    final Listener mListener;
    final int mSourceId;
    public OnHistoryItemSelectedListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onHistoryItemSelected(java.lang.String item, int position) {
        mListener._internalCallbackOnHistoryItemSelected(mSourceId, item, position);
    }
    public interface Listener {
        public void _internalCallbackOnHistoryItemSelected(int sourceId , java.lang.String item, int position);
    }
}

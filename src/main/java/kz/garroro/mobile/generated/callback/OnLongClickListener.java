/*
 * Forwards long clicks to Listener along with the source id given at construction.
 */
package kz.garroro.mobile.generated.callback;

// callback impls
public final class OnLongClickListener implements android.view.View.OnLongClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnLongClickListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public boolean onLongClick(android.view.View view) {
        // The listener's result is returned unchanged; under View.OnLongClickListener, true marks
        // the long click as consumed.
        return mListener._internalCallbackOnLongClick(mSourceId, view);
    }
    public interface Listener {
        public boolean _internalCallbackOnLongClick(int sourceId , android.view.View view);
    }
}

/*
 * Forwards a selected SearchItem to Listener together with the source id given at construction, so
 * one host can switch on the id to handle several sections.
 */
package kz.garroro.mobile.generated.callback;

// callback impls
public final class OnSectionItemSelectedListener implements kz.garroro.mobile.modules.payments.search.type.global.view.OnSectionItemSelectedListener {
    final Listener mListener;
    final int mSourceId;
    public OnSectionItemSelectedListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onSectionItemSelected(kz.garroro.mobile.modules.payments.search.type.global.model.SearchItem item) {
        mListener._internalCallbackOnSectionItemSelected(mSourceId, item);
    }
    public interface Listener {
        public void _internalCallbackOnSectionItemSelected(int sourceId , kz.garroro.mobile.modules.payments.search.type.global.model.SearchItem item);
    }
}

/*
 * On dismiss, runs the given callback and then restores the info banner's look. The root
 * background is reset to a fixed resource and the title view is hidden with GONE (8). The callback
 * must be non-null.
 */
package transfers.ui2;

import app.binding2.InfoBannerBinding;
import app.model14.Dismissible;

public final class ResetViewAction implements Dismissible {

    public final InfoBannerBinding binding;
    public final WidgetCallbackInvoker callback;

    public ResetViewAction(WidgetCallbackInvoker callback, InfoBannerBinding binding) {
        this.callback = callback;
        this.binding = binding;
    }

    @Override
    public final void dismiss() {
        callback.invoke();
        binding.root.setBackgroundResource(2131099840);
        binding.titleView.setVisibility(8);
    }

}

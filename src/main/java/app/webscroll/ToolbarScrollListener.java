/*
 * Slides a toolbar up as its content scrolls, until the toolbar is fully hidden.
 */
package app.webscroll;

import android.view.View;
import android.view.ViewGroup;

public final class ToolbarScrollListener implements View.OnScrollChangeListener {
    public final ViewGroup toolbar;

    public ToolbarScrollListener(ViewGroup viewGroup) {
        this.toolbar = viewGroup;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int height = this.toolbar.getHeight();
        // Follows the scroll one to one: with a height of 100, scrollY 40 gives a translation of
        // -40. Negative overscroll values are ignored.
        if (scrollY >= 0 && scrollY <= height) {
            this.toolbar.setTranslationY(-scrollY);
        }
        // Past the toolbar's height, the translation is pinned at -height once; for example,
        // scrollY 250 gives -100. This fully hides the toolbar even after a fast jump.
        if (scrollY > height && this.toolbar.getTranslationY() > (-height)) {
            this.toolbar.setTranslationY(-height);
        }
    }
}

/*
 * One-shot layout listener that, on the first layout change it receives, unregisters itself and
 * sets the view's layout width to -1, MATCH_PARENT. The mode integer only chooses a switch branch;
 * all four branches perform the same steps, so the result never depends on it.
 */
package app.search.chips;

import android.view.View;
import android.view.ViewGroup;

public final class WidthResetListener implements View.OnLayoutChangeListener {
    public final int mode;

    public WidthResetListener(int i) {
        this.mode = i;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.mode) {
            case 0:
                // Removing itself first means it acts once per registration, so the layout pass
                // that setLayoutParams triggers below does not reach it again.
                view.removeOnLayoutChangeListener(this);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // A view without layout params is left unchanged, but the listener has still been
                // removed.
                if (layoutParams != null) {
                    layoutParams.width = -1;
                    // Reassigning the params makes the view request a new layout so the new width
                    // takes effect.
                    view.setLayoutParams(layoutParams);
                    break;
                }
                break;
            case 1:
                view.removeOnLayoutChangeListener(this);
                ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
                if (layoutParams2 != null) {
                    layoutParams2.width = -1;
                    view.setLayoutParams(layoutParams2);
                    break;
                }
                break;
            case 2:
                view.removeOnLayoutChangeListener(this);
                ViewGroup.LayoutParams layoutParams3 = view.getLayoutParams();
                if (layoutParams3 != null) {
                    layoutParams3.width = -1;
                    view.setLayoutParams(layoutParams3);
                    break;
                }
                break;
            default:
                view.removeOnLayoutChangeListener(this);
                ViewGroup.LayoutParams layoutParams4 = view.getLayoutParams();
                if (layoutParams4 != null) {
                    layoutParams4.width = -1;
                    view.setLayoutParams(layoutParams4);
                    break;
                }
                break;
        }
    }
}

/*
 * Implements ViewBinding over a LinearLayout. getRoot returns that same layout whatever kind
 * holds, so kind never changes the root.
 */
package ui.root;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutRoot implements ViewBinding {

    public final int kind;
    public final LinearLayout layout;

    public LayoutRoot(LinearLayout layout, View _layout, int kind) {
        this.kind  = kind;
        this.layout = layout;
    }

    @Override
    public final View getRoot() {
        switch (kind) {
            case 0:
                return layout;
            default:
                return layout;
        }
    }

}

/*
 * Wraps a LinearLayout root for view binding and keeps an integer variant that tells apart the
 * layouts sharing this class.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearBinding implements ViewBinding {

    public final int variant;
    public final LinearLayout layout;

    public LinearBinding(LinearLayout layout, View a, View b, int variant) {
        this.variant = variant;
        this.layout = layout;
    }

    @Override
    public View getRoot() {
        return layout;
    }
}

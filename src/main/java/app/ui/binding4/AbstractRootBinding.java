/*
 * Abstract data-binding base that takes a field count, root view and component, and forwards them
 * to ViewDataBinding in component, view, count order.
 */
package app.ui.binding4;

import android.view.View;

public abstract class AbstractRootBinding extends androidx.databinding.ViewDataBinding {
    public static final int NO_ID;

    static {
        NO_ID = 0;
    }

    public AbstractRootBinding(int i, View view, Object obj) {
        super(obj, view, i);
    }
}

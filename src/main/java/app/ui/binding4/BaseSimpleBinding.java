/*
 * Abstract base that keeps one content view beside the root, set once by the constructor.
 */
package app.ui.binding4;

import android.view.View;

public abstract class BaseSimpleBinding extends androidx.databinding.ViewDataBinding {
    public final View content;

    public BaseSimpleBinding(View root, View contentView) {
        super(null, root, 0);
        this.content = contentView;
    }
}

/*
 * Abstract base with a content view and an optional container, filled by one of three
 * constructors.
 */
package app.ui.binding4;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class BaseLayoutBinding extends androidx.databinding.ViewDataBinding {
    public final View content;
    /**
     * This field is not final and is typed Object. The ImageView constructor leaves it null, and
     * subclasses cast it back, as GridButtonsBinding does to LinearLayout.
     */
    public Object container;

    public BaseLayoutBinding(View root, View contentView, ViewGroup containerView) {
        super(null, root, 0);
        this.content = contentView;
        this.container = containerView;
    }

    public BaseLayoutBinding(View root, ImageView iconView) {
        super(null, root, 0);
        this.content = iconView;
    }

    public BaseLayoutBinding(View root, LinearLayout containerLayout, View iconView) {
        super(null, root, 0);
        this.container = containerLayout;
        this.content = iconView;
    }
}

/*
 * Binding for one icon row: a BasePartView root with an IconView, a plain View and a TextView, all
 * exposed as public final fields set once in the constructor.
 */
package app.ui.widget;

import app.product.ui.BasePartView;

import android.view.View;
import android.widget.TextView;

import kz.garroro.core_ui.common.IconView;

import androidx.viewbinding.ViewBinding;

public final class IconItemBinding implements ViewBinding {

    public final BasePartView root;

    public final IconView iconView;

    public final View view;

    public final TextView textView;

    public IconItemBinding(BasePartView basePartView, IconView iconView, View view, TextView textView) {
        this.root = basePartView;
        this.iconView = iconView;
        this.view = view;
        this.textView = textView;
    }

    /**
     * The label as the quote bubble whose width GA/BlockBubbleView caps (BasePartView caps the
     * same label by maxTextWidth).
     */
    public final TextView getBubbleView() {
        return this.textView;
    }

    @Override
    public final View getRoot() {
        // The BasePartView root is returned, so a caller attaching this row to a parent adds the
        // whole row, not one of its children.
        return this.root;
    }
}

package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import kz.garroro.mobile.R;

/**
 * A text widget row of a widget list (layout text_block): the row ([rootLayout], which takes the
 * widget's background) and its label. ActionsAdapter kind 13 inflates it for its text rows.
 */
public final class TextBlockBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final TextView tvLabel;

    private TextBlockBinding(FrameLayout rootLayout, TextView tvLabel) {
        this.rootLayout = rootLayout;
        this.tvLabel = tvLabel;
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /** Inflated for a list row: laid out by the parent, not attached to it (the list adds it). */
    public static TextBlockBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.text_block, parent, false));
    }

    public static TextBlockBinding bind(View root) {
        return new TextBlockBinding((FrameLayout) root, root.findViewById(R.id.tv_label));
    }
}

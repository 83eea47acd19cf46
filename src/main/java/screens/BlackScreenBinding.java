/*
 * Holds the views of the black_screen layout. inflate builds it without attaching during
 * inflation, adds it to the parent only when asked, then bind looks up each child view by id. A
 * second constructor serves a layout with a toolbar and keeps only the root, leaving every view
 * field null; layoutType records which constructor ran and getRoot returns the root either way.
 */
package screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

import kz.garroro.mobile.R;

public final class BlackScreenBinding implements ViewBinding {
    // which of the two layouts this binding was created for
    public final int layoutType;
    public final LinearLayout root;
    public final Button btnNegative;
    public final AppCompatImageView ivClose;
    public final TextView description;
    public final TextView title;
    public final AppCompatImageView ivIcon;
    public final TextView tvPositive;

    /**
     * Layout black_screen: the root with its icon, close button, texts and the two action buttons.
     */
    public BlackScreenBinding(LinearLayout linearLayout, Button button, AppCompatImageView appCompatImageView, TextView textView, TextView textView2, AppCompatImageView appCompatImageView2, TextView textView3) {
        // Every view field may be used only when layoutType is 0.
        this.layoutType = 0;
        this.root = linearLayout;
        this.btnNegative = button;
        this.ivClose = appCompatImageView;
        this.description = textView;
        this.title = textView2;
        this.ivIcon = appCompatImageView2;
        this.tvPositive = textView3;
    }

    /**
     * Every view field is set to null here, so code touching them must check that layoutType is 0
     * first.
     */
    public BlackScreenBinding(LinearLayout linearLayout, Toolbar toolbar) {
        this.layoutType = 1;
        this.root = linearLayout;
        this.btnNegative = null;
        this.ivClose = null;
        this.description = null;
        this.title = null;
        this.ivIcon = null;
        this.tvPositive = null;
    }

    public static BlackScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false; when attachToParent is true but parent is null, the
        // view is returned unattached.
        View root = inflater.inflate(R.layout.black_screen, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BlackScreenBinding bind(View root) {
        // The cast throws if the root is not a LinearLayout; a missing id leaves the matching
        // field null, since nothing here checks the lookups.
        return new BlackScreenBinding((LinearLayout) root,
                root.findViewById(R.id.btn_negative),
                root.findViewById(R.id.iv_close),
                root.findViewById(R.id.description),
                root.findViewById(R.id.title),
                root.findViewById(R.id.iv_icon),
                root.findViewById(R.id.tv_positive));
    }

    @Override
    public final View getRoot() {
        // Both layout types return the same root field.
        switch (this.layoutType) {
            case 0:
                return this.root;
            default:
                return this.root;
        }
    }
}

/*
 * View binding over a FrameLayout. Either constructor stores only the root and a layoutType tag, 0
 * or 1, and getRoot hands that root back.
 */
package app.ui.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class FrameLayoutBinding implements ViewBinding {

    // Tells which constructor built this binding
    public final int layoutType;

    public final FrameLayout root;

    public FrameLayoutBinding(FrameLayout frameLayout, AppCompatTextView appCompatTextView) {
        this.layoutType = 0;
        this.root = frameLayout;
    }

    public FrameLayoutBinding(FrameLayout frameLayout, FrameLayout layout, TextView textView) {
        this.layoutType = 1;
        this.root = frameLayout;
    }

    @Override
    public final View getRoot() {
        // Both branches return the same field, so layoutType never changes what getRoot returns.
        switch (this.layoutType) {
            case 0:
                return this.root;
            default:
                return this.root;
        }
    }
}

package screens;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

public final class BlackScreenBinding implements ViewBinding {
    // which of the two layouts this binding was created for
    public final int layoutType;
    public final LinearLayout root;

    /**
     * Only the root is stored; the button, images and texts are accepted but not kept.
     */
    public BlackScreenBinding(LinearLayout linearLayout, Button button, AppCompatImageView appCompatImageView, TextView textView, TextView textView2, AppCompatImageView appCompatImageView2, TextView textView3) {
        this.layoutType = 0;
        this.root = linearLayout;
    }

    /**
     * The toolbar is accepted but not stored; only the root is kept.
     */
    public BlackScreenBinding(LinearLayout linearLayout, Toolbar toolbar) {
        this.layoutType = 1;
        this.root = linearLayout;
    }

    /**
     * Both layout types return the same root, so layoutType does not change the result.
     */
    @Override
    public final View getRoot() {
        switch (this.layoutType) {
            case 0:
                return this.root;
            default:
                return this.root;
        }
    }
}

/*
 * Holds the views of an icon-and-text row, an IconView, subtitle and title TextViews and an
 * ImageView, each stored once from the constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kz.garroro.core_ui.common.IconView;

public abstract class IconTextBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_FLAGS;

    public final IconView iconView;

    public final TextView subtitleView;

    public final TextView titleView;

    public final ImageView computeImageView;

    static {
        DEFAULT_FLAGS = 0;
    }

    public IconTextBinding(View view, IconView iconView, TextView textView, TextView textView1, ImageView imageView) {
        // Zero observed local fields. The constructor's second TextView is the subtitle and the
        // third is the title.
        super(null, view, 0);
        this.iconView = iconView;
        this.subtitleView = textView;
        this.titleView = textView1;
        this.computeImageView = imageView;
    }
}

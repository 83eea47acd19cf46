package app.ui.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Abstract holder for a detail layout. It keeps ten views as public final fields, each set once by
 * its constructor: header, divider, title, footer, actions, spacer, scroll body, submit button,
 * details and empty layouts. DetailBinding calls that constructor with views cast from its mapped
 * array, and DEFAULT_FLAGS is always 0.
 */
public abstract class BaseDetailBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_FLAGS;

    public final LinearLayout headerLayout;
    public final View divider;

    public final TextView titleText;

    public final LinearLayout footerLayout;

    public final LinearLayout actionsLayout;
    public final View spacer;

    public final ScrollView bodyScrollView;

    public final Button submitButton;
    public final LinearLayout detailsLayout;

    public final LinearLayout emptyLayout;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Each argument is stored in the field of the same name, so the order of the assignments below
     * does not matter. Callers must pass the views in this parameter order, not in field order.
     */
    public BaseDetailBinding(View rootView,
                                LinearLayout headerLayout, View divider, TextView titleText, LinearLayout footerLayout, LinearLayout actionsLayout, View spacer, ScrollView bodyScrollView, Button submitButton, LinearLayout detailsLayout, LinearLayout emptyLayout) {
        super(null, rootView, 0);
        this.headerLayout = headerLayout;
        this.divider = divider;
        this.titleText = titleText;
        this.actionsLayout = actionsLayout;
        this.footerLayout = footerLayout;
        this.spacer = spacer;
        this.bodyScrollView = bodyScrollView;
        this.submitButton = submitButton;
        this.detailsLayout = detailsLayout;
        this.emptyLayout = emptyLayout;
    }
}

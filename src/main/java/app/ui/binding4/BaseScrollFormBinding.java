package app.ui.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Abstract holder for a scrollable form: an action button, a content layout and a scroll view,
 * each assigned once in the constructor. ScrollFormBinding fills them from its mapped array, with
 * the scroll view taken from slot 0, the root.
 */
public abstract class BaseScrollFormBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_FLAGS;
   
    public final Button actionButton;
    public final LinearLayout contentLayout;
    public final ScrollView scrollView;

    static {
        DEFAULT_FLAGS = 0;
    }

    public BaseScrollFormBinding( View rootView, Button actionButton, LinearLayout contentLayout, ScrollView scrollView ) {
        // The 0 is passed unchanged to the ViewDataBinding constructor for every layout in this package.
        super(null, rootView, 0);
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
    }
}

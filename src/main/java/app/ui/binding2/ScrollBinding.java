/*
 * Abstract binding that keeps only a root ScrollView, passing ViewDataBinding no binding component
 * and zero local fields.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ScrollView;

public abstract class ScrollBinding extends androidx.databinding.ViewDataBinding {
    public final ScrollView scrollView;

    public ScrollBinding(View _root, ScrollView scrollView) {
        super(null, _root, 0);
        this.scrollView = scrollView;
    }
}

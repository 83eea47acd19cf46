package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import kz.garroro.core_base.views.AnimatedProgressBar;
import kz.garroro.mobile.R;
import kz.garroro.mobile.core_common.view.layouts.WebPageErrorLayout;
import kz.garroro.mobile.core_common.web.WebPageView;

/**
 * Holds the web page views: the error layout, the progress bar and the page view.
 */
public abstract class BaseWebPageBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final WebPageErrorLayout errorLayout;
    public final AnimatedProgressBar progressBar;
    public final WebPageView webView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Inflates R.layout.webpage_fragment (the page, its error layout and its progress bar) into its
     * WebPageBinding, as SwipeRecyclerBaseBinding does for its layout; the root is added to parent
     * only when attachToParent is set (the web screens: EcommCheckFragment, WebResultFragment).
     */
    public static BaseWebPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.webpage_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new WebPageBinding(root);
    }

    /**
     * Arguments map in order to errorLayout, progressBar and webView, and none of them is checked
     * for null.
     */
    public BaseWebPageBinding(View view, WebPageErrorLayout view1, AnimatedProgressBar view2, WebPageView view3) {
        super(null, view, 0);
        this.errorLayout = view1;
        this.progressBar = view2;
        this.webView = view3;
    }
}

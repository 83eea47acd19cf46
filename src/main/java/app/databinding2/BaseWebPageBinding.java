package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import kz.garroro.core_base.views.AnimatedProgressBar;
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

/*
 * Base binding shared by three layouts. Each constructor stores three of its layout's views in the
 * same three View-typed fields, so which widget sits in titleView, iconView or recycler depends on
 * the constructor used. The data and item fields are mutable and start null, since no constructor
 * sets them.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import kz.garroro.core_ui.common.IconView;
import kz.garroro.mobile.feature_global_search.view.SearchSectionWidget;
import kz.garroro.mobile.feature_global_search.view.SearchSuggestWidget;

public abstract class GlobalSearchBaseBinding extends ViewDataBinding {

    public final View titleView;

    public Object data;

    public Object item;

    public final View recycler;

    public final View iconView;

    /**
     * Here the scroll view lands in titleView and the suggest widget in iconView. Callers must
     * cast before using widget-specific methods.
     */
    public GlobalSearchBaseBinding(View view, NestedScrollView scrollView, SearchSectionWidget sectionWidget,
            SearchSuggestWidget suggestWidget) {
        super(null, view, 0);
        this.titleView = scrollView;
        this.recycler = sectionWidget;
        this.iconView = suggestWidget;
    }

    public GlobalSearchBaseBinding(View view, IconView iconView, TextView textView, AppCompatImageView imageView) {
        super(null, view, 0);
        this.iconView = iconView;
        this.titleView = textView;
        this.recycler = imageView;
    }

    public GlobalSearchBaseBinding(View view, TextView textView, IconView iconView, TextView secondTextView) {
        super(null, view, 0);
        this.titleView = textView;
        this.iconView = iconView;
        this.recycler = secondTextView;
    }
}

/*
 * Item-click listener for a ProductsWidget that forwards the clicked adapter position to
 * reportViewedItem. Both kind branches make the same call, so kind has no effect and the clicked
 * view is ignored. A position such as 3 is passed on unchanged.
 */
package app.products;

import android.view.View;

import app.chat.scroll.OnItemActionListener;

import kz.garroro.core_ui.common.widgets.views.products.ProductsWidget;

public final class ProductsClickListener implements OnItemActionListener {
    public final int kind;
    public final ProductsWidget widget;

    public ProductsClickListener(ProductsWidget widget, int kind) {
        this.kind = kind;
        this.widget = widget;
    }

    @Override
    public final void onItemClick(View view, int adapterPosition) {
        switch (this.kind) {
            case 0:
                ProductsWidget productsWidget = this.widget;
                int spanFlags = ProductsWidget.DEFAULT_SPAN_FLAGS;
                productsWidget.reportViewedItem(adapterPosition);
                break;
            default:
                productsWidget = this.widget;
                spanFlags = ProductsWidget.DEFAULT_SPAN_FLAGS;
                productsWidget.reportViewedItem(adapterPosition);
                break;
        }
    }
}

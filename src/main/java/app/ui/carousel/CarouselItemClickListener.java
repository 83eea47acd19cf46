package app.ui.carousel;

import android.view.View;

import app.chat.scroll.OnItemActionListener;

import kz.garroro.core_ui.common.widgets.views.carousel.CarouselWidget;

import org.jetbrains.annotations.NotNull;

/**
 * Forwards item clicks to the carousel's own item click handling.
 */
public final class CarouselItemClickListener implements OnItemActionListener {

    public final int mode;
    @NotNull
    public final CarouselWidget widget;

    /**
     * The mode is kept, but both branches of onItemClick do the same thing.
     */
    public CarouselItemClickListener(@NotNull CarouselWidget widget, int mode) {
        this.mode = mode;
        this.widget = widget;
    }

    @Override
    public final void onItemClick(View view, int position) {
        // Every mode, including unknown values, ends by passing the clicked position to
        // handleItemClick.
        switch (mode) {
            case 0:
                int initMarker = CarouselWidget.initMarker;
                this.widget.handleItemClick(position);
                return;
            default:
                int initMarker2 = CarouselWidget.initMarker;
                this.widget.handleItemClick(position);
                return;
        }
    }
}

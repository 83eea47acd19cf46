package app.ui.carousel;

import android.view.View;

import app.chat.scroll.OnItemActionListener;

import kz.garroro.core_ui.common.widgets.views.carousel.CarouselWidget;

import org.jetbrains.annotations.NotNull;

/**
 * Forwards the positions reported to it (the carousel's viewport listener) to the carousel's viewed tracking.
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
        // Every mode, including unknown values, ends by passing the position to
        // trackItemViewed.
        switch (mode) {
            case 0:
                int initMarker = CarouselWidget.defaultSpan;
                this.widget.trackItemViewed(position);
                return;
            default:
                int initMarker2 = CarouselWidget.defaultSpan;
                this.widget.trackItemViewed(position);
                return;
        }
    }
}

/*
 * Callback that receives a PromoBanner once its data has loaded.
 */
package app.carousel;

import ui.promo.PromoBanner;

public interface DataListener {
    void onDataLoaded(PromoBanner promoBanner);
}

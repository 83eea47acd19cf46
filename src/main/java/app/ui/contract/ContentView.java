/*
 * Contract for a view that shows offer content, reports its actions to a CounterActions listener
 * and enables its two actions separately.
 */
package app.ui.contract;

import app.banners.OfferContent;
import app.carousel.CounterActions;

public interface ContentView {

    void setData(OfferContent data);

    void setListener(CounterActions callback);

    void setActionsEnabled(boolean primaryEnabled,boolean secondaryEnabled);
}

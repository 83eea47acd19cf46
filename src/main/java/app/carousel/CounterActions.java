/*
 * Callbacks a carousel screen handles: navigation by id and url, action results with analytics
 * params, submit by id, opening a screen by class, errors, and checked-change events.
 */
package app.carousel;

import android.widget.CompoundButton;

import app.analytics6.ActionType;
import app.analytics6.WidgetsAnalyticsParams;

import app.stories.model.StoriesData;

public interface CounterActions extends CompoundButton.OnCheckedChangeListener {
    void navigateTo(String id, String url);

    void onResult(ActionType actionType, WidgetsAnalyticsParams params, Object response);

    void onSubmit(String id);

    void openScreen(Class screenClass, String name, Long id);

    void showError(StoriesData data);
}

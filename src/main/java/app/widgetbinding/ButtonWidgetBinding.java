package app.widgetbinding;

import android.widget.Button;

import androidx.viewbinding.ViewBinding;

/**
 * A button widget row of a widget list: the row view ([btnLayout], which takes the widget's
 * background) and the button that shows the label and takes the click ([btnDs]). In the one-view
 * layout ActionsAdapter kind 13 inflates they are the same Button; [variant] says which layout it
 * was bound from.
 */
public final class ButtonWidgetBinding implements ViewBinding {
    public final int variant;
    public final Button btnLayout;
    public final Button btnDs;

    public ButtonWidgetBinding(int variant, Button btnLayout, Button btnDs) {
        this.variant = variant;
        this.btnLayout = btnLayout;
        this.btnDs = btnDs;
    }

    @Override
    public Button getRoot() {
        return btnLayout;
    }
}

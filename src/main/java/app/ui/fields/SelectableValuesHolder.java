package app.ui.fields;

import kz.garroro.mobile.payments.process.view.fields.SelectableValuesWidget;

/**
 * Wraps one SelectableValuesWidget in a final field that is set once in the constructor.
 */
public final class SelectableValuesHolder {

    public final SelectableValuesWidget widget;

    public SelectableValuesHolder(SelectableValuesWidget widget) {
        this.widget = widget;
    }
}

/*
 * Builds an AlertButton from an Action's label, with a style chosen by status. Status 0 gives ONE,
 * 1 gives TWO, 2 gives THREE, and any other status leaves the style null. Kind 0 builds a button
 * with no action, while every other kind also attaches an AlertAction made from the label and url.
 */
package app.transfer.ui;

import actions.model.Action;
import app.alert.AlertAction;
import app.alert.AlertButton;
import app.alert.AlertOptionStyle;
import app.alert.ButtonStyle;

import kotlin.collections.MapsKt;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment;

public final class StatusProvider
        implements Function0 {

    public final int kind;

    public final Action source;
    public final int status;

    public StatusProvider(Action source, int status, int kind) {
        this.kind = kind;
        this.source = source;
        this.status = status;
    }

    @Override
    public final Object invoke() {
        int status = this.status;
        Action source = this.source;

        switch (kind) {
            case 0: {
                KProperty[] properties = VectorSelectRedesignFragment.delegatedProperties;
                String label = source.getLabel();
                AlertOptionStyle style = null;
                // Example: status 1 fails the first test, takes the else of the second and sets
                // TWO. Status 5 fails all three tests, so style stays null and is passed to
                // AlertButton as null.
                if (status != 0) {
                    if (status != 1) {
                        if (status == 2) {
                            style = AlertOptionStyle.THREE;
                        }
                    } else {
                        style = AlertOptionStyle.TWO;
                    }
                } else {
                    style = AlertOptionStyle.ONE;
                }
                // Button style, action, payload(s) and analytics data keep their defaults; the second button
                // also passes an action.
                return new AlertButton(label, style, ButtonStyle.DEFAULT, null, null, null, MapsKt.emptyMap());
            }
            default: {
                KProperty[] properties = VectorSelectRedesignFragment.delegatedProperties;
                String label = source.getLabel();
                String url = source.getUrl();
                // The action takes both its label and its url from the same source Action.
                AlertAction action = new AlertAction(label, url);
                AlertOptionStyle style = null;
                if (status != 0) {
                    if (status != 1) {
                        if (status == 2) {
                            style = AlertOptionStyle.THREE;
                        }
                    } else {
                        style = AlertOptionStyle.TWO;
                    }
                } else {
                    style = AlertOptionStyle.ONE;
                }
                // Only the fourth argument differs from case 0; the other arguments, including the
                // empty map, are the same.
                return new AlertButton(label, style, ButtonStyle.DEFAULT, action, null, null, MapsKt.emptyMap());
            }
        }
    }
}

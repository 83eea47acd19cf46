/*
 * Turns an Action into an AlertButton whose AlertAction carries the Action's label and URL; kind
 * only selects which class's static member is read before the button is built.
 */
package transfers.ui;

import actions.model.Action;
import app.alert.AlertAction;
import app.alert.AlertButton;
import app.alert.ButtonStyle;
import app.analytics13.TransferScreens;
import app.bootstrap2.AppBootstrap;
import app.coroutine.resume.TransferConfirmFragment;
import app.dialogs.AlertDialogFactory;
import app.log.Companion;
import app.receipt.CalendarItem;
import app.transfers.history.TransferDialogFragment;
import app.transfers.history.TransferDialogFragment2;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class ResultModelFactory implements Function0<AlertButton> {
    public final Action source;
    /**
     * Values 0 to 3 match explicit cases; anything else, such as 4 or -2, takes the default
     * branch, which builds the same button.
     */
    public final int kind;

    public ResultModelFactory(Action source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final AlertButton invoke() {
        // A null source throws NullPointerException at getLabel in every branch.
        Action source = this.source;
        switch (kind) {
            case 0:
                {
                    Companion companion = TransferProcessFragment.analytics;
                    // The label is read once and reused, so the button text and the AlertAction
                    // label are the same string even if getLabel would return a new value on a
                    // later call.
                    String label = source.getLabel();
                    // The constructor defaults (no type, default style, no payloads, empty analytics)
                    // are spelled out in every case, so any change has to be made in all five cases.
                    return new AlertButton(label, null, ButtonStyle.DEFAULT, new AlertAction(label, source.getUrl()), null, null, MapsKt.emptyMap());
                }
            case 1:
                {
                    AppBootstrap bootstrap = TransferConfirmFragment.companion;
                    String label = source.getLabel();
                    // For an Action with label "Pay" and URL u, the result is AlertButton("Pay",
                    // null, DEFAULT, AlertAction("Pay", u), null, null, empty map); each call
                    // creates new objects.
                    return new AlertButton(label, null, ButtonStyle.DEFAULT, new AlertAction(label, source.getUrl()), null, null, MapsKt.emptyMap());
                }
            case 2:
                {
                    app.startup3.AppBootstrap bootstrap = CalendarItem.companion;
                    String label = source.getLabel();
                    return new AlertButton(label, null, ButtonStyle.DEFAULT, new AlertAction(label, source.getUrl()), null, null, MapsKt.emptyMap());
                }
            case 3:
                {
                    TransferScreens screens = TransferDialogFragment.sharedHelper;
                    String label = source.getLabel();
                    return new AlertButton(label, null, ButtonStyle.DEFAULT, new AlertAction(label, source.getUrl()), null, null, MapsKt.emptyMap());
                }
            default:
                {
                    AlertDialogFactory factory = TransferDialogFragment2.DEFAULT_CONFIG;
                    String label = source.getLabel();
                    return new AlertButton(label, null, ButtonStyle.DEFAULT, new AlertAction(label, source.getUrl()), null, null, MapsKt.emptyMap());
                }
        }
    }
}

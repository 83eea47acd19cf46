/*
 * Supplies the title of a DisabledMessage as a Function0 value; the six branches of kind all
 * return the same field and differ only in which class's static member they read first.
 */
package transfers.ui;

import app.coroutine.resume.TransferConfirmFragment;
import app.messages.DisabledMessage;
import app.receipt.CalendarItem;
import app.transfer.ui.TransferProcessFragment;
import app.transfers.history.TransferDialogFragment;
import app.transfers.history.TransferDialogFragment2;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class ConfigValueProvider implements Function0 {
    public final DisabledMessage source;
    public final int kind;

    public ConfigValueProvider(DisabledMessage source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // A null source makes every branch throw NullPointerException when title is read.
        DisabledMessage source = this.source;
        // Kinds 0 to 4 match explicit cases and any other value, such as 7 or -1, falls into the
        // default branch; since each branch returns source.title, the result does not depend on
        // kind.
        switch (kind) {
            case 0:
                {
                    TransferProcessFragment.Companion companion = TransferProcessFragment.Companion;
                    return source.title;
                }
            case 1:
                {
                    TransferConfirmFragment.Companion companion = TransferConfirmFragment.Companion;
                    return source.title;
                }
            case 2:
                {
                    KProperty[] delegatedProperties = TransferProcessFragment.delegatedProperties;
                    return source.title;
                }
            case 3:
                {
                    app.startup3.AppBootstrap bootstrap = CalendarItem.companion;
                    return source.title;
                }
            case 4:
                {
                    TransferDialogFragment.Companion companion = TransferDialogFragment.Companion;
                    return source.title;
                }
            default:
                {
                    TransferDialogFragment2.Companion companion = TransferDialogFragment2.Companion;
                    return source.title;
                }
        }
    }
}

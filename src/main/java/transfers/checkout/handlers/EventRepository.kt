package transfers.checkout.handlers

import app.dispatch3.ActivityTaskScheduler

/**
 * The checkout dialog's observer of one of its form's selections (app.scanner.ActiveCard), in the merged
 * form the dialog builds it by: [kind] picks the first-commit handler of CheckoutViewRenderer.kt for the
 * selection it is registered on, with the same kinds as the vector select screen's observer
 * (transfers.ui.MessengerFragment): 0 the exchange, 1 the fee, 2 the entered amount, 3 the source,
 * 4 the total with fee, 5 the target.
 */
class EventRepository(
    dialog: TransferProcessDialog,
    actor: ActivityTaskScheduler,
    kind: Int,
) : (Any?) -> Boolean by handlerOf(dialog, actor, kind)

private fun handlerOf(dialog: TransferProcessDialog, actor: ActivityTaskScheduler, kind: Int): (Any?) -> Boolean =
    when (kind) {
        0 -> CheckoutViewRenderer(dialog, actor)
        1 -> FeeCalculationRenderer(dialog, actor)
        2 -> SourceAmountHandler(dialog, actor)
        3 -> SourceAccountHandler(dialog, actor)
        4 -> TotalAmountHandler(dialog, actor)
        5 -> TargetAccountHandler(dialog, actor)
        else -> throw IllegalArgumentException("EventRepository kind $kind is told nowhere")
    }

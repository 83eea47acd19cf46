package backdropdialog

/**
 * The common backdrop dialog's factory under the name the payment page opens its backdrop by
 * (`create(state, responseKey, analyticsListener)`, as TransferSearchFlow calls bottomsheet.BottomSheetFactory).
 */
internal typealias BackDropFactory = bottomsheet.BottomSheetFactory

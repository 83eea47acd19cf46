package backdropmodel

/**
 * The backdrop dialog's state for a known bottom sheet under the name the payment page builds it by
 * (`BackDropData(content)`, the state BottomSheetFactory.create takes, as TransferSearchFlow builds
 * `AnalyticsEvent(backDropData)`).
 */
typealias BackDropData = app.blocks3.BackdropDataState

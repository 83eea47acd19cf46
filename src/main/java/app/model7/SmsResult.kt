package app.model7

/**
 * A result of the common SMS dialog (renneren.view.SmsKeyboardBinding), which it posts under "result" of its request
 * key "kz.garroro.mobile.modules.renneren.view.SmsDialog": the results of this package ([SessionNone], [SessionReset],
 * [SessionIdle], [SessionPaused], [CodeInputReason], [ReasonMessage] ...), all [ParcelableModel]s.
 */
typealias SmsResult = ParcelableModel

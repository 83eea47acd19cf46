package app.error

/** The newer layer's name for the SMS code input type (auto-filled or typed in). */
typealias SmsInputType = kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType

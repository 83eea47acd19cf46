package feature.sms

import app.call.status.UiHelpers

/**
 * The user asked for an SMS code to be sent.
 */
internal data object SmsRequestEvent : UiHelpers()

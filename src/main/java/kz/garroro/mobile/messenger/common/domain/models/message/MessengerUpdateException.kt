/*
 * Exception that carries a timestamp and a locale for a failed messenger update.
 */
package kz.garroro.mobile.messenger.common.domain.models.message

import java.util.Locale

class MessengerUpdateException(val timestamp: Long, val locale: Locale) : Exception()

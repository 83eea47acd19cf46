/*
 * Exception that keeps the template string, possibly null, next to the message.
 */
package kz.garroro.mobile.feature_payments.process.controller

internal class InvalidTemplateException(message: String, val template: String?) : Exception(message)

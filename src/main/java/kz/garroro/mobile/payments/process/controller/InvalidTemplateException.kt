/*
 * Signals a rejected template and carries that template's id, which may be null.
 */
package kz.garroro.mobile.payments.process.controller

class InvalidTemplateException(message: String, val templateId: String?) : Exception(message)

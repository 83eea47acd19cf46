/*
 * Exception carrying a message together with the id of the related template, which may be null.
 */
package kz.garroro.mobile.modules.payments.process.controller

class InvalidTemplateException(message: String, val templateId: String?) :
    Exception(message)

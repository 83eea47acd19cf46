/*
 * Wraps one MessageState as a CardValidateResponseSerializers subtype.
 */
package app.payment.command

import app.state3.MessageState

class MessageCommand(val message: MessageState) : CardValidateResponseSerializers()

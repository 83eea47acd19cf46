/*
 * Pairs a command string with a transaction string as a CardValidateResponseSerializers subtype.
 */
package app.payment.command

class TransactionCommand(val command: String, val transaction: String) : CardValidateResponseSerializers()

/*
 * PaymentType variant wrapping a read-only list of untyped items.
 */
package app.reply.state

internal class ItemListModel(val items: List<Any>) : PaymentType()

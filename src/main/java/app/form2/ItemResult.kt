/*
 * Wraps a single ItemInfo as a StyleBase result that exposes it as item.
 */
package app.form2

class ItemResult(val item: ItemInfo) : StyleBase()

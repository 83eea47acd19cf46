/*
 * Event naming the id of the item a removal took out.
 */
package app.colorlabel

data class ItemRemoved(val itemId: String) : BaseModel()

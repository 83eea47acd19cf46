/*
 * Event holding the ParameterList entries that an add produced.
 */
package app.colorlabel

data class ItemAdded(val items: List<ParameterList>) : BaseModel()

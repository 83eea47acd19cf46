package app.payment.model

/** The extension of a search-options [ActionInfo]: the data type its search looks up. */
data class ActionExtension(val dataType: String)

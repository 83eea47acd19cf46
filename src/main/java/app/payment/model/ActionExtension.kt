package app.payment.model

import kotlinx.parcelize.Parcelize

/** The extension of a search-options [ActionInfo]: the data type its search looks up. */
@Parcelize
data class ActionExtension(val dataType: String) : JobHolder

/*
 * Holds the text of a transfer error: a required but nullable title, plus an optional description
 * and button label.
 */
package kz.garroro.mobile.modules.transfers.model

class TransfersErrorObj(
    val title: String?,
    val description: String? = null,
    val buttonLabel: String? = null
)

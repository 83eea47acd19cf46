package app.account3

/**
 * How a transfer account is shown ([AccountUiModel.viewType]): as a dropdown to choose from, or as
 * fixed info. Parcelled by name.
 */
enum class TransactionType {
    DROPDOWN,
    INFO
}

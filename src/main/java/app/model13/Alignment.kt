package app.model13

/**
 * Alignment of a payment data [Footer]'s text. Parcelled by name (ResultCreator kind 3 reads it with
 * valueOf). The three constants are the ones the account-actions screen switches on exhaustively.
 */
enum class Alignment {
    LEFT,
    CENTER,
    RIGHT,
}

/** Footer's name for [Alignment]. */
typealias FieldType = Alignment

package app.model13

/**
 * Alignment of a payment data [Footer]'s text: the same left/center/right alignment as
 * [app.blocks3.Alignment], whose [app.blocks3.Alignment.value] is the "align" string
 * app.certificate.mapping.ResponseMapper matches the footer's against. Parcelled by name
 * (ResultCreator kind 3 reads it with valueOf).
 */
typealias Alignment = app.blocks3.Alignment

/** Footer's name for [Alignment]. */
typealias FieldType = Alignment

package app.model13

/**
 * Alignment of a payment data [Footer]'s text, chosen as [app.blocks3.Alignment] (the same three
 * constants; app.certificate.mapping.ResponseMapper matches the footer's "align" string against its
 * value with a CENTER fallback, as the backdrop matches its own). Parcelled by name
 * (ResultCreator kind 3 reads it with valueOf).
 */
typealias Alignment = app.blocks3.Alignment

/** Footer's name for [Alignment]. */
typealias FieldType = Alignment

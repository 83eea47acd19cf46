package app.plainimage

/**
 * The state of a [PlainImageUiModel], parcelled by name (TypedParcelCreator kind 11 reads it back
 * with valueOf). Nothing in the tree names its values, so it declares none.
 */
enum class PlainImageStatus

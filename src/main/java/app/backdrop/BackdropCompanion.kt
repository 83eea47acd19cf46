package app.backdrop

/**
 * Shared companion of the backdrop widget models (R8 merged them into one class); kind tells
 * which model it stands for: 3 the widget route, 4 the margin range.
 */
class BackdropCompanion(@JvmField val kind: Int)

package app.base

/**
 * Event for closing the region picker with no region chosen (RegionViewModel emits it,
 * RegionFragmentHandler goes back on it).
 */
object Dismiss : AbstractBase()

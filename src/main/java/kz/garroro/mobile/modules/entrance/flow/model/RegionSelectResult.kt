package kz.garroro.mobile.modules.entrance.flow.model

/**
 * Single-outcome result; there is no canceled case to handle.
 */
internal sealed class RegionSelectResult {

    object RegionSelected : RegionSelectResult()
}

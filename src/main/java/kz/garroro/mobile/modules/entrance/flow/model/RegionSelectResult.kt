/*
 * Region selection has a single outcome, with no cancel case.
 */
package kz.garroro.mobile.modules.entrance.flow.model

sealed class RegionSelectResult {

    object RegionSelected : RegionSelectResult()
}

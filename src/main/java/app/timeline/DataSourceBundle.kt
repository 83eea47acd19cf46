package app.timeline

import delegates.AmplitudeManager

/**
 * A paged list's source state, as loading.RefreshResultHandler keeps it: the list-state holder the
 * loaded, failed and appended items are emitted to ([stateHolder], the kind-3 AmplitudeManager that
 * loading.ListState also holds), the page the last answer was ([page]) and whether the server has a
 * next one ([hasNext]); both are set from each ItemsPage before its items are emitted.
 */
class DataSourceBundle(
    val stateHolder: AmplitudeManager,
    var page: Int,
    var hasNext: Boolean,
)

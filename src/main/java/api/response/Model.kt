package api.response

/**
 * What the regions cache emits while it loads the region groups: [RegionsLoading] first, then
 * [GroupsResult] or, on a failure, [ErrorResult].
 */
abstract class Model

/** Emitted before the region groups arrive. */
object RegionsLoading : Model()

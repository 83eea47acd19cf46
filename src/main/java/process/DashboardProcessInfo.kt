package process

import analytics9.TargetAnalyticData

/**
 * What app.settings5.ModuleFactory kind 1 hands the auth start: the dashboard process result with the
 * scenario's fields merged into its params, and those fields as a list of entries.
 */
class DashboardProcessInfo(
    val processResult: TargetAnalyticData?,
    val fields: List<Pair<String, String?>>?,
)

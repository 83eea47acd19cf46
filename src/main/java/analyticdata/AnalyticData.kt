package analyticdata

/**
 * A flow's analytic data (where it was started from, the inner source, ...): the renamer's name at
 * these call sites for [analytics9.TargetAnalyticData], the type the newer BaseFlow's targetAnalyticData has.
 */
typealias AnalyticData = analytics9.TargetAnalyticData

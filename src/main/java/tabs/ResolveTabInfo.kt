@file:JvmName("ResolveTabInfo")

package tabs

import analytics9.TargetAnalyticData
import entrance.NetworkHelper

/** Where a screen was opened from, for analytics, from the shown module (tab) name. */
fun String?.resolveTabInfo(): TargetAnalyticData = NetworkHelper.resolveTabInfo(this)

fun resolveTabInfo(startedFrom: String?): TargetAnalyticData = NetworkHelper.resolveTabInfo(startedFrom)

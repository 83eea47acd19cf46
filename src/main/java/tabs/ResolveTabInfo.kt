@file:JvmName("ResolveTabInfo")

package tabs

import analytics9.TargetAnalyticData

/** Where a screen was opened from, for analytics, from the shown module (tab) name. */
@JvmName("resolveTabInfoOf")
fun String?.resolveTabInfo(): TargetAnalyticData = resolveTabInfo(this)

fun resolveTabInfo(startedFrom: String?): TargetAnalyticData {
    if (startedFrom != null) {
        // Known tabs are also used as the process name; any other origin fills only the
        // tab id, and null gives an empty record.
        when (startedFrom) {
            "payments", "transfers", "guide", "maps", "main", "bank", "qr",
            "travel", "messenger" -> {
                return TargetAnalyticData(
                    startedFrom = startedFrom,
                    innerSource = startedFrom
                )
            }
        }
        return TargetAnalyticData(startedFrom = startedFrom)
    }
    return TargetAnalyticData()
}

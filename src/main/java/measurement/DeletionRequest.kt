package measurement

import android.net.Uri
import java.time.Instant

/**
 * Which measurement registrations to delete: by [deletionMode] (all data, or only the data that
 * is not reported yet), those whose domain or origin matches [domainUris]/[originUris] (or does not,
 * by [matchBehavior]) and that were registered between [start] and [end].
 */
class DeletionRequest(
    val deletionMode: Int,
    val matchBehavior: Int,
    val start: Instant = Instant.MIN,
    val end: Instant = Instant.MAX,
    val domainUris: List<Uri> = emptyList(),
    val originUris: List<Uri> = emptyList(),
) {
    companion object {
        const val DELETION_MODE_ALL = 0
        const val DELETION_MODE_EXCLUDE_INTERNAL_DATA = 1
        const val MATCH_BEHAVIOR_DELETE = 0
        const val MATCH_BEHAVIOR_PRESERVE = 1
    }
}

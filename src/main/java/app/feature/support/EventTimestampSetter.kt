package app.feature.support

import androidx.sqlite.SQLiteConnection

/**
 * The write step that AnalyticsRepository.deleteEventsBefore runs in its transaction (kind 7, the
 * only one used): it deletes every stored event whose id is at most [bound], the id of the last
 * event of a batch that was sent or evicted, so events stored after it stay queued.
 */
class EventTimestampSetter(
    private val bound: Long,
    private val kind: Int,
) : (SQLiteConnection) -> Any? {

    override fun invoke(connection: SQLiteConnection): Any? {
        val statement = connection.prepare("DELETE FROM events WHERE id <= ?")
        try {
            statement.bindLong(1, bound)
            statement.step()
            return Unit
        } finally {
            statement.close()
        }
    }
}

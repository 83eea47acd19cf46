/*
 * Immutable record of a batch size and a batch count for one priority and channel pair.
 */
package db.entity

data class BatchCountEntity(
    val id: Long?,
    val priority: String,
    val channel: String,
    val batchSize: Long,
    val batchCount: Int
)

/*
 * Room row for one campaign keyed by id, with dates stored as epoch milliseconds, data and trigger
 * as nullable strings, and module holding the module the campaign was assigned to when inserted.
 */
package kz.garroro.mobile.core.pcm.repos.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pcm_campaigns")
class PcmCampaignDb(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "timestamp")
    val timestamp: Long,
    @ColumnInfo(name = "data")
    val data: String?,
    @ColumnInfo(name = "priority")
    val priority: Int,
    @ColumnInfo(name = "start_date")
    val startDate: Long,
    @ColumnInfo(name = "end_date")
    val endDate: Long,
    @ColumnInfo(name = "object_id")
    val objectId: String,
    @ColumnInfo(name = "module")
    val module: String,
    @ColumnInfo(name = "trigger")
    val trigger: String?,
    @ColumnInfo(name = "rotation")
    val rotation: Boolean,
)

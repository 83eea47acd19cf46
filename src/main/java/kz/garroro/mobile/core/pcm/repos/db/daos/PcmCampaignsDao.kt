/*
 * SQL over the pcm_campaigns table: campaigns of one module that have not ended, priority updates,
 * upserts by id, a full wipe and removal of ended campaigns.
 */
package kz.garroro.mobile.core.pcm.repos.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kz.garroro.mobile.core.pcm.repos.db.entities.PcmCampaignDb

@Dao
interface PcmCampaignsDao {

    /**
     * end_date is compared inclusively, so a campaign ending exactly at date is still returned.
     */
    @Query("SELECT * FROM pcm_campaigns WHERE module = :module AND end_date >= :date;")
    fun getPcmCampaigns(module: String, date: Long): List<PcmCampaignDb>

    @Query("UPDATE pcm_campaigns SET priority = :priority WHERE id = :id;")
    fun updateCampaignSetPriority(id: String, priority: Int)

    /**
     * REPLACE makes an insert with an existing id overwrite the whole row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg pcmCampaignDb: PcmCampaignDb)

    @Query("DELETE FROM pcm_campaigns;")
    fun clear()

    @Query("DELETE FROM pcm_campaigns WHERE end_date < :date;")
    fun removePastCampaigns(date: Long): Int
}

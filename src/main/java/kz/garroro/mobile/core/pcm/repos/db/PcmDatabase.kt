/*
 * Room database holding only the pcm_campaigns table, exposed as a lazily built process-wide
 * singleton whose DAO PcmStore uses for every campaign read and write.
 */
package kz.garroro.mobile.core.pcm.repos.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import kz.garroro.mobile.core.pcm.repos.db.daos.PcmCampaignsDao
import kz.garroro.mobile.core.pcm.repos.db.entities.PcmCampaignDb

@Database(entities = [PcmCampaignDb::class], version = 1, exportSchema = false)
abstract class PcmDatabase : RoomDatabase() {

    companion object {

        private const val DATABASE_NAME = "pcm"

        @Volatile
        private var INSTANCE: PcmDatabase? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the database exists, and
         * the second check inside synchronized stops two racing threads from each building one.
         */
        fun getInstance(context: Context) =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }

        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(
                context,
                PcmDatabase::class.java,
                DATABASE_NAME,
            ).fallbackToDestructiveMigration().build()
    }

    abstract val pcmCampaignsDao: PcmCampaignsDao
}

/*
 * Room database base class that declares the PcmDao accessor. It also holds a volatile shared
 * instance slot and a MIGRATION_25_0 object built from 25 and 0.
 */
package kz.garroro.mobile.core_common.pcm.repos.db

import dao.PcmDao
import factories.ScanDialogFactory
import androidx.room.RoomDatabase

abstract class PcmDatabase : RoomDatabase() {
    companion object {
        @Volatile
        @JvmField
        var instance: PcmDatabase? = null

        @JvmField
        val MIGRATION_25_0 = ScanDialogFactory(25, 0)
    }

    abstract fun getPcmDao(): PcmDao
}

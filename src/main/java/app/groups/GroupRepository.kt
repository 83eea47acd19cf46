package app.groups

import androidx.room.Room
import app.task.BackgroundTask
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.messenger.groups.data.sources.local.database.GroupDatabase
import groups.EntityConverters

/**
 * Репозиторий для управления данными о группах
 */
public class GroupRepository(
    context: GarroroKzApp
) : BackgroundTask {
    
    /**
     * The name "group_db" picks the database file, so changing it opens a different, empty store.
     */
    private val database: GroupDatabase = Room.databaseBuilder(
        context,
        GroupDatabase::class.java,
        "group_db"
    ).fallbackToDestructiveMigration(true).build()
    
    private val groupDao: EntityConverters = database.getGroupDao()

    override fun start(): Result<Unit> = Result.success(Unit)

    /**
     * Очищает все группы из базы данных
     */
    override fun stop(): Result<Unit> {
        // Any exception thrown while clearing is returned as a failed Result instead of
        // propagating to the caller.
        return runCatching {
            database.clearAllTables()
        }
    }
}

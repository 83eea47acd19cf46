package app.groups

import app.dao.GroupDao
import app.task.BackgroundTask
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.messenger.groups.data.sources.local.database.GroupDatabase
import app.scenario3.d_2

/**
 * Репозиторий для управления данными о группах
 */
public class GroupRepository(
    context: GarroroKzApp
) : BackgroundTask {
    
    /**
     * The name "group_db" picks the database file, so changing it opens a different, empty store.
     */
    private val database: GroupDatabase = d_2.n(
        context,
        GroupDatabase::class.java,
        "group_db"
    ).apply {
        p = false
        q = true
        r = true
    }.b()
    
    private val groupDao: GroupDao = database.getGroupDao()

    override fun start(): Result<Unit> = Result.success(Unit)

    /**
     * Очищает все группы из базы данных
     */
    override fun stop(): Result<Unit> {
        // Any exception thrown while clearing is returned as a failed Result instead of
        // propagating to the caller.
        return runCatching {
            database.d()
        }
    }
}

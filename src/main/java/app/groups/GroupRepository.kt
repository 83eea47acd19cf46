/*
 * Stores groups in a Room database named "group_db" and reaches it through the DAO held in config.
 * Each read and write is scoped by an organization id and converted between Group and the stored
 * model with ChatMappers. start does nothing, and stop wipes every table.
 */
package app.groups

import androidx.room.Room
import app.chat7.ChatMappers
import app.group.ChatQuery
import app.group.Group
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
     * If the schema version changes with no migration path, Room drops and rebuilds the database,
     * so stored groups are lost instead of the open failing.
     */
    private val database: GroupDatabase = Room.databaseBuilder(
        context,
        GroupDatabase::class.java,
        "group_db"
    ).fallbackToDestructiveMigration(true).build()
    
    @JvmField
    val config: EntityConverters = database.getGroupDao()

    override fun start(): Result<Unit> = Result.success(Unit)

    fun updateGroup(groupId: String, organizationId: String) {
        config.deleteGroup(groupId, organizationId)
    }

    fun insertMembers(group: Group, organizationId: String) {
        config.insert(ChatMappers.toDataModel(group, organizationId))
    }

    /**
     * A group the DAO does not find stays null instead of being mapped.
     */
    fun findGroup(groupId: String, organizationId: String): Group? =
        config.getGroup(groupId, organizationId)?.let(ChatMappers::toChatMessage)

    /**
     * A null list from the DAO becomes an empty list, so callers never receive null.
     */
    fun listGroups(organizationId: String, viewType: ChatQuery): List<Group> =
        config.getGroups(organizationId, viewType)?.map(ChatMappers::toChatMessage) ?: emptyList()

    fun deleteMembers(group: Group, organizationId: String) {
        config.update(ChatMappers.toDataModel(group, organizationId))
    }

    /**
     * Очищает все группы из базы данных
     */
    override fun stop(): Result<Unit> {
        // Any exception from clearing the tables comes back as a failed Result and is not thrown.
        return runCatching {
            database.clearAllTables()
        }
    }
}

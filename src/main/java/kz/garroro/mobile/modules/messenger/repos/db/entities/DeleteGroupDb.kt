/*
 * Holds one pending deletion per group id; merging the same group again replaces it.
 */
package kz.garroro.mobile.modules.messenger.repos.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "delgroupdb")
data class DeleteGroupDb(
    @PrimaryKey val groupId: String, val updated: Long?, val action: String, val messages: String?
)

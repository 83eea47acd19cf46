/*
 * Writes rows for five tables through one Room insert adapter, with the integer kind choosing both
 * the SQL text and how an entity is unpacked. createQuery returns an INSERT OR REPLACE statement
 * for the chosen table. bind casts the entity and owner to the types that kind expects and fills
 * the positional parameters in the same order as that statement's column list. The two methods
 * must agree: each bind branch covers exactly the placeholders of its query, and the kind given at
 * construction must match the entities passed later, or the casts throw before any value is bound.
 */
package app.chat.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.event.config.EventLevel
import app.feature.support.ListCallbacks
import app.facecheck3.MessageDao
import groups.EntityConverters
import app.group.db.GroupDb
import app.json.JSObject
import app.logger.data.LoggerDaos
import app.net.AppUtils
import chat.db.MessageDb
import db.entity.EventEntity
import app.message.db.MessageDb as MessengerDb
import org.json.JSONObject
import app.analytics.entity.UserPropertiesEntity
import app.chat.db.ChatQueries as AccountState

/**
 * Insert adapter shared by several tables; [kind] selects the table and the entity type,
 * [owner] is the DAO that holds the type converters for that table.
 */
class MultiEntityInsertAdapter(val owner: Any, val kind: Int) : EntityInsertAdapter<Any>() {

    /**
     * Kinds 0 to 3 pick fixed tables and every other value, such as 4 or -1, falls to groups. The
     * placeholder counts are 15, 9, 4, 16 and 20, one per listed column. OR REPLACE means a row
     * that conflicts on a key or unique constraint is deleted and the new one takes its place
     * instead of failing.
     */
    override fun createQuery(): String = when (kind) {
        0 -> "INSERT OR REPLACE INTO `chat_messenger` (`id`,`groupId`,`groupName`,`created`,`updated`,`isDeleted`,`status`,`sender`,`senderData`,`text`,`extType`,`ext`,`analytics`,`actions`,`isViewed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        1 -> "INSERT OR REPLACE INTO `analytics_event` (`id`,`eventName`,`version`,`mapp`,`level`,`channel`,`priority`,`payload`,`serverTime`) VALUES (?,?,?,?,?,?,?,?,?)"
        2 -> "INSERT OR REPLACE INTO `user_properties` (`mapKey`,`value`,`isSend`,`created`) VALUES (?,?,?,?)"
        3 -> "INSERT OR REPLACE INTO `messenger` (`id`,`groupId`,`groupName`,`organizationId`,`created`,`updated`,`iconUrl`,`sender`,`text`,`style`,`extType`,`ext`,`forDevice`,`analytics`,`viewed`,`attachments`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `groups` (`id`,`organizationId`,`type`,`code`,`title`,`counter`,`lastReadMessageCreated`,`updated`,`created`,`muted`,`lastMessage`,`previewText`,`welcomeMessage`,`style`,`isPinned`,`analytics`,`isAuthRequired`,`isGroupBasedAuthEnabled`,`callUrl`,`viewType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * Parameter indexes are 1-based and follow the column list in createQuery, so adding or
     * reordering a column means changing both methods together. The when is an expression whose
     * branches all end in Unit, which is what lets it serve as the body of bind.
     */
    override fun bind(statement: SQLiteStatement, entity: Any) = when (kind) {
        0 -> {
            // The cast throws ClassCastException if an entity of another type reaches kind 0, so
            // nothing is bound for that row.
            val i = entity as MessageDb
            // Each nullable text field follows the same pattern: null binds SQL NULL, and
            // otherwise the string is bound as text.
            i.id.let {
                if (it == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindText(1, it)
                }
            }
            i.groupId.let {
                if (it == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, it)
                }
            }
            i.groupName.let {
                if (it == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, it)
                }
            }
            // created and updated are non-null here and always bind as integers, unlike the
            // nullable timestamps of the groups branch.
            statement.bindLong(4, i.created)
            statement.bindLong(5, i.updated)
            // The nullable Boolean keeps three states: true becomes 1, false becomes 0, and null
            // binds NULL instead of defaulting to 0.
            val isDeletedTmp1 = i.isDeleted?.let { if (it) 1 else 0 }
            if (isDeletedTmp1 == null) {
                statement.bindNull(6)
            } else {
                statement.bindLong(6, isDeletedTmp1.toLong())
            }
            i.status.let {
                if (it == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, it)
                }
            }
            i.sender.let {
                if (it == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, it)
                }
            }
            i.senderData.let {
                if (it == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, it)
                }
            }
            i.text.let {
                if (it == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, it)
                }
            }
            i.extType.let {
                if (it == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, it)
                }
            }
            i.ext.let {
                if (it == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, it)
                }
            }
            (owner as AccountState).converters.let {
                // The analytics map is placed under the key map of a fresh JSObject, and its
                // string form is bound. The owner cast on the enclosing block runs on every bind,
                // so owner must be that type even though the block never uses the converters
                // value.
                val tmpString3 = i.analytics?.let { map ->
                    val json = JSObject(null as String?)
                    json["map"] = JSONObject(map)
                    json.toString()
                }
                // Only a null map gives a NULL column. An empty map still produces a JSON string.
                if (tmpString3 == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, tmpString3)
                }
            }
            i.actions.let {
                if (it == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, it)
                }
            }
            // isViewed is a non-null Boolean, so column 15 always holds 1 or 0.
            statement.bindLong(15, (if (i.isViewed) 1 else 0).toLong())
        }
        1 -> {
            // Any entity that is not of this type makes the cast throw before column 1 is bound.
            val i = entity as EventEntity
            // A null id binds NULL, and a present one is bound as a long.
            i.id.let {
                if (it == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, it)
                }
            }
            i.eventName.let {
                if (it == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, it)
                }
            }
            // version is widened to Long because SQLite integers are bound through bindLong.
            statement.bindLong(3, i.version.toLong())
            i.mapp.let {
                if (it == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, it)
                }
            }
            (owner as LoggerDaos).let {
                // The level is stored as the constant's name text, so DEBUG is written as DEBUG.
                // Any other value reaches the else arm and throws IllegalArgumentException,
                // aborting this row's insert.
                val tmpString5 = when (val source = i.level) {
                    EventLevel.DEBUG -> "DEBUG"
                    EventLevel.INFO -> "INFO"
                    EventLevel.ERROR -> "ERROR"
                    else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: ${source}")
                }
                // Column 5 is always bound with text and never left NULL by this branch.
                statement.bindText(5, tmpString5)
            }
            i.channel.let {
                if (it == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, it)
                }
            }
            i.priority.let {
                if (it == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, it)
                }
            }
            i.payload.let {
                if (it == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, it)
                }
            }
            // serverTime is bound as text, not as an integer timestamp.
            i.serverTime.let {
                if (it == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, it)
                }
            }
        }
        2 -> {
            // Casting owner to ListCallbacks below is needed only for the cast itself, because the
            // list is encoded inline.
            val i = entity as UserPropertiesEntity
            i.mapKey.let {
                if (it == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindText(1, it)
                }
            }
            (owner as ListCallbacks).converters.let {
                // A non-null list is stored under the key listOfString. A null list binds NULL,
                // while an empty list still becomes a JSON string.
                val tmpString2 = i.value?.let {
                    val json = JSObject(null as String?)
                    json.putList("listOfString", it)
                    json.toString()
                }
                if (tmpString2 == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, tmpString2)
                }
            }
            // isSend goes in as 1 or 0.
            statement.bindLong(3, (if (i.isSend) 1 else 0).toLong())
            // created is a non-null long placed in the last of the four parameters.
            statement.bindLong(4, i.created)
        }
        3 -> {
            // MessengerDb is the aliased app.message.db.MessageDb, not the chat.db.MessageDb used
            // by kind 0. Passing the wrong one fails the cast.
            val i = entity as MessengerDb
            i.id.let {
                if (it == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindText(1, it)
                }
            }
            i.groupId.let {
                if (it == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, it)
                }
            }
            i.groupName.let {
                if (it == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, it)
                }
            }
            i.organizationId.let {
                if (it == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, it)
                }
            }
            // Columns 5 and 6 come after organizationId here, shifting every later index by one
            // compared with kind 0.
            statement.bindLong(5, i.created)
            statement.bindLong(6, i.updated)
            i.iconUrl.let {
                if (it == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, it)
                }
            }
            i.sender.let {
                if (it == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, it)
                }
            }
            i.text.let {
                if (it == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, it)
                }
            }
            i.style.let {
                if (it == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, it)
                }
            }
            i.extType.let {
                if (it == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, it)
                }
            }
            i.ext.let {
                if (it == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, it)
                }
            }
            // forDevice at 13 sits before analytics at 14, matching the column order in the query.
            statement.bindLong(13, (if (i.forDevice) 1 else 0).toLong())
            (owner as MessageDao).converters.let {
                // The analytics map gets the same map-key wrapping as kind 0, but owner must be a
                // MessageDao this time.
                val tmpString13 = i.analytics?.let { map ->
                    val json = JSObject(null as String?)
                    json["map"] = JSONObject(map)
                    json.toString()
                }
                if (tmpString13 == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, tmpString13)
                }
            }
            statement.bindLong(15, (if (i.viewed) 1 else 0).toLong())
            // Attachments use the key stringList, unlike listOfString in kind 2. Code that reads
            // this column back has to expect the matching key.
            val tmpString15 = i.attachments?.let {
                val json = JSObject(null as String?)
                json.putList("stringList", it)
                json.toString()
            }
            if (tmpString15 == null) {
                statement.bindNull(16)
            } else {
                statement.bindText(16, tmpString15)
            }
        }
        else -> {
            // The default branch serves every kind not matched above, so it also runs for
            // out-of-range kinds with GroupDb entities.
            val i = entity as GroupDb
            i.id.let {
                if (it == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindText(1, it)
                }
            }
            i.organizationId.let {
                if (it == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, it)
                }
            }
            (owner as EntityConverters).let {
                // type always passes through EntityConverters.typeToString and is bound with
                // bindText, so this branch never writes NULL for column 3.
                val tmpString3 = EntityConverters.typeToString(i.type)
                statement.bindText(3, tmpString3)
            }
            i.code.let {
                if (it == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, it)
                }
            }
            i.title.let {
                if (it == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, it)
                }
            }
            // counter is a non-null Int widened to Long.
            statement.bindLong(6, i.counter.toLong())
            // lastReadMessageCreated, updated and created are nullable longs in this table, so
            // each of them may be stored as NULL.
            i.lastReadMessageCreated.let {
                if (it == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, it)
                }
            }
            i.updated.let {
                if (it == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, it)
                }
            }
            i.created.let {
                if (it == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, it)
                }
            }
            // muted, isPinned, isAuthRequired and isGroupBasedAuthEnabled are all non-null flags
            // stored as 1 or 0.
            statement.bindLong(10, (if (i.muted) 1 else 0).toLong())
            i.lastMessage.let {
                if (it == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, it)
                }
            }
            i.previewText.let {
                if (it == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, it)
                }
            }
            i.welcomeMessage.let {
                if (it == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, it)
                }
            }
            i.style.let {
                if (it == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, it)
                }
            }
            statement.bindLong(15, (if (i.isPinned) 1 else 0).toLong())
            i.analytics.let {
                // The analytics string comes from AppUtils.mapToJson. Its null result,
                // rather than a null map, decides whether the column is NULL.
                val tmpString16 = AppUtils.mapToJson(it)
                if (tmpString16 == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindText(16, tmpString16)
                }
            }
            // The two auth flags fill parameters 17 and 18 in the order the query lists them.
            statement.bindLong(17, (if (i.isAuthRequired) 1 else 0).toLong())
            statement.bindLong(18, (if (i.isGroupBasedAuthEnabled) 1 else 0).toLong())
            // callUrl binds NULL when it is absent.
            i.callUrl.let {
                if (it == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindText(19, it)
                }
            }
            // viewType fills the twentieth and last placeholder through
            // EntityConverters.viewTypeToString and is always bound as text.
            statement.bindText(20, EntityConverters.viewTypeToString(i.viewType))
        }
    }
}

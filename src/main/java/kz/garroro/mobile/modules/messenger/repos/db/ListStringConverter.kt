/*
 * Room type converter that stores a string list as JSON text under the key "stringList" and reads
 * it back; a null list is stored as null.
 */
package kz.garroro.mobile.modules.messenger.repos.db

import androidx.room.TypeConverter
import kz.garroro.mobile.utils.json.JSObject

class ListStringConverter {

    @TypeConverter
    fun fromText(text: String?): List<String>? =
        JSObject(text).getStringArrayOpt("stringList")

    @TypeConverter
    fun listToText(list: List<String>?) =
        if (list != null) JSObject().putStringArray("stringList", list).toString() else null

}

package kz.garroro.mobile.modules.messenger.repos.db

import androidx.room.TypeConverter
import kz.garroro.mobile.utils.json.JSObject

/**
 * Room type converter that stores a string map as JSON nested under the key "map" and parses it
 * back; a null map is stored as null.
 */
class MapConverter {

    @TypeConverter
    fun fromText(text: String?) =
        JSObject(text).getMapOpt("map")

    @TypeConverter
    fun mapToText(map: Map<String, String>?) =
        if (map != null) JSObject().putJSObject("map", JSObject(map)).toString() else null

}

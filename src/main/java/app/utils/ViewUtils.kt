package app.utils

import android.content.Context
import app.json.JSObject
import org.json.JSONObject

object ViewUtils {
    // Reads a JSON file from the app's assets; null when it is missing or not valid JSON.
    fun readJson(context: Context, fileName: String): JSObject? {
        return try {
            val text = context.assets.open(fileName).bufferedReader().use { it.readText() }
            JSObject(JSONObject(text))
        } catch (e: Exception) {
            null
        }
    }

    fun readJsonObject(context: Context, fileName: String): JSObject? = readJson(context, fileName)
}

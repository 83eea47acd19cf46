package app.chat.db

import android.content.SharedPreferences
import android.preference.PreferenceManager
import java.io.CharConversionException
import java.io.FileNotFoundException
import android.content.Context
import kz.garroro.mobile.GarroroKzApp

/**
 * Tink's SharedPrefKeysetReader (kind 3: the preferences file and the keyset's pref name; the keyset read from its
 * hex value), which R8 merged into ChatDatabaseHolder, split out as they stood there. No project file builds
 * ChatDatabaseHolder with preferences and a pref name or calls these members, so they stay listed.
 */
class SharedPrefKeysetReader(val kind: Int, var first: Any?, var second: Any?) {

    constructor(app: GarroroKzApp, name: String?, str: String?) : this(
        3,
        null,
        name
    ) {
        val applicationContext: Context = app.applicationContext
        val sharedPreferences: SharedPreferences
        sharedPreferences = if (str == null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext)
        } else {
            // Mode 0 is Context.MODE_PRIVATE. A null str selects the default preferences file.
            applicationContext.getSharedPreferences(str, 0)
        }
        this.first = sharedPreferences
    }

    @Throws(CharConversionException::class, FileNotFoundException::class)
    fun readKeyset(): ByteArray {
        val name = second as String?
        try {
            // A missing pref surfaces as FileNotFoundException. A value that fails to parse
            // surfaces as CharConversionException.
            val string = (first as SharedPreferences).getString(name, null) ?: throw FileNotFoundException(
                "can't read keyset; the pref value $name does not exist")

            return com.google.crypto.tink.subtle.Hex.decode(string)
        } catch (e: ClassCastException) {
            throw CharConversionException("can't read keyset; the pref value $name is not a valid hex string")
        } catch (e2: IllegalArgumentException) {
            throw CharConversionException("can't read keyset; the pref value $name is not a valid hex string")
        }
    }

}

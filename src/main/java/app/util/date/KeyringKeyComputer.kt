package app.util.date

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

/** Opens the keyring's encrypted preferences under the shared master key. */
internal class KeyringKeyComputer(private val context: Context) {

    /**
     * The encrypted twin of the preferences file [name] ("<name>.secure"): AES256_SIV keys and
     * AES256_GCM values. Throws when the key store or the file cannot be opened.
     */
    fun getSharedEncryptedPreferences(name: String): SharedPreferences =
        EncryptedSharedPreferences.create(
            "$name.secure",
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
}

/*
 * Keeps a login and password as a JSON object, AES-encrypted under a caller-supplied Base64 key
 * and stored as Base64 text in AuthPreferences. Saving serializes through toJSObject, then
 * encrypts and encodes. Loading decodes, decrypts and parses through READER, so both directions
 * share the "login" and "password" keys. Failures while decrypting or parsing reach the caller as
 * CredentialsDecryptException.
 */
package kz.garroro.mobile.util

import android.util.Base64
import java.security.GeneralSecurityException
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.utils.Coder
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

/**
 * Users login and password.
 */
class Credentials(val login: String, val password: String) : JSConvertible {

    /**
     * Take credentials, encrypt them with specified [key] and save to preferences.
     */
    fun saveCredentials(key: String) { AuthPreferences.credentials =
        Base64.encodeToString(
            Coder.encryptAes(
                plainText = this.toJSObject().toString().toByteArray(charset("UTF-8")),
                key = Base64.decode(key, Base64.DEFAULT)
            ),
            Base64.DEFAULT
        )
    }

    companion object {

        /**
         * Load credentials with specified [key] from preferences.
         */
        @Throws(CredentialsDecryptException::class)
        fun loadCredentials(key: String): Credentials? =
            AuthPreferences.credentials?.let { decrypted ->
                try {
                    // Decodes the stored Base64 ciphertext and the Base64 key, decrypts, then
                    // reads the UTF-8 bytes as JSON; when nothing is stored, the whole call
                    // returns null.
                    Coder.decryptAes(
                        data = Base64.decode(decrypted, Base64.DEFAULT),
                        key = Base64.decode(key, Base64.DEFAULT)
                    )
                        .let { String(it, charset("UTF-8")) }
                        .let { READER(JSObject(it)) }
                        .let { Credentials(it.login, it.password) }
                } catch (e: GeneralSecurityException) {
                    // Crypto errors and JSON errors are wrapped separately, so callers catch one
                    // exception type with a distinct message.
                    throw CredentialsDecryptException("Decryption Failed", e)
                } catch (e: JSException) {
                    throw CredentialsDecryptException("Invalid Data", e)
                }
            }

        val READER: (JSObject) -> Credentials =
            { Credentials(it.getString("login"), it.getString("password")) }
    }

    override fun toJSObject() = JSObject()
        .also {
            it.putString("login", login)
            it.putString("password", password)
        }
}

/*
 * Keeps an encrypted auth ticket in private shared preferences, with its AES key under an Android
 * Keystore alias. SaveTicketCoroutine writes ciphertext and IV through createKey and prefs;
 * loadTicket reads them back through decryptStoredTicket, which only finds the key once keyStore
 * is assigned, and caches the result; clearTicket drops the cache and wipes the preferences.
 */
package app.security

import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.util.Base64
import kz.garroro.mobile.GarroroKzApp
import logging.wrapClassOf as logger
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

object TicketStore {
    @JvmField val log = logger()
    val prefs: SharedPreferences = GarroroKzApp.context.getSharedPreferences("kz.garroro.mobile.sec", 0)
    @JvmField var keyStore: KeyStore? = null
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    @JvmField var cachedTicket: FieldValue? = null

    fun createKey(): SecretKey {
        val generator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
        // Uses the alias decryptStoredTicket later looks up, with CBC and PKCS7 padding to match
        // both ciphers, and needs no user authentication.
        generator.init(KeyGenParameterSpec.Builder("AuthTicketKey", 3)
            .setBlockModes("CBC")
            .setEncryptionPaddings("PKCS7Padding")
            .setUserAuthenticationRequired(false).build())
        return generator.generateKey()
    }

    fun loadTicket(): String? {
        if (cachedTicket == null) {
            // Even a null decrypt result is cached, so a missing or failed ticket is not retried
            // until clearTicket resets the cache.
            cachedTicket = FieldValue(decryptStoredTicket())
        } else {
            log.onValue("loadTicket: cached")
        }
        return cachedTicket?.value
    }

    @JvmStatic fun decryptStoredTicket(): String? {
        return try {
            val secret = prefs.getString("AuthTicket", null)
            val secretIv = prefs.getString("AuthTicketIV", null)
            if (secret != null && secretIv != null) {
                // Returns null, and so falls to the missing-key branch, when keyStore was never
                // assigned or the alias holds no key.
                val secretKey = keyStore?.getKey("AuthTicketKey", null)
                if (secretKey != null) {
                    val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                    // A failed Base64 decoding passes null on and ends in the outer catch
                    cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(try { Base64.decode(secretIv, 0) } catch (e: Exception) { null }))
                    val ticket = String(cipher.doFinal(try { Base64.decode(secret, 0) } catch (e: Exception) { null }))
                    log.onValue("loadTicketAES: ticket loaded")
                    return ticket
                }
                // Stored ticket exists but its key is gone
                log.onError(Exception("Backup was made"))
                log.onValue("loadTicketAES: missing key")
                return null
            }

            log.onValue("loadTicketAES: missing secret")
            null
        } catch (e: Exception) {
            log.onError(e)
            null
        }
    }

    /**
     * The preferences are cleared asynchronously through apply, yet the returned deferred is
     * already complete.
     */
    fun clearTicket(): CompletableDeferred<Unit> {
        cachedTicket = null
        prefs.edit().clear().apply()
        logger().onValue("cleared")
        return CompletableDeferred(Unit)
    }

}

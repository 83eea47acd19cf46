/*
 * Keeps one authentication ticket in private SharedPreferences, caches it in memory, and reads and
 * writes it on background AsyncTasks. From Android M on, the ticket is AES/CBC encrypted with an
 * Android keystore key, and the Base64 ciphertext and IV are stored side by side; earlier versions
 * store plain text. init must run first, because it sets the preferences and keystore that all
 * other methods and both tasks read.
 */
package kz.garroro.mobile.common.security

import android.content.Context
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.utils.Base64Converter

object SecretStore {

    private const val PREFERENCES_NAME = "kz.garroro.mobile.sec"
    private const val AUTH_TICKET_PREFERENCE = "AuthTicket"
    private const val AUTH_TICKET_IV_PREFERENCE = "AuthTicketIV"

    private const val KEY_ALIAS = "AuthTicketKey"
    private const val KEY_STORE = "AndroidKeyStore"

    private val log = Log(this)

    private lateinit var preferences: SharedPreferences
    private var keyStore: KeyStore? = null

    /**
     * Wrapping the value lets the cache tell a known absent ticket, Field(null), from one not yet
     * loaded, where ticketField is null.
     */
    private data class Field(var value: String?)

    @Volatile private var ticketField: Field? = null

    fun init() {
        preferences = App.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        try {
            keyStore = KeyStore.getInstance(KEY_STORE).apply { load(null) }
        } catch (e: Exception) {
            log.error(e)
        }
        // get() blocks until the background load finishes; any load failure yields null, which is
        // cached as a known absent ticket.
        ticketField = Field(LoadAsyncTask().execute().get()) // wait result
    }

    /**
     * Reads preferences only when the cache is empty, as after clear(); otherwise it returns the
     * cached value, which may be null.
     */
    fun loadTicket(): String? {
        if (ticketField == null) {
            ticketField = Field(LoadAsyncTask().execute().get()) // wait result
        } else {
            log.info("loadTicket")
        }
        return ticketField?.value
    }

    fun saveTicket(ticket: String?) {
        log.info("saveTicket")
        // The cache is set before the background write, so loadTicket sees the new ticket even if
        // the save is still running or fails.
        ticketField = Field(ticket)
        if (ticket != null) {
            SaveAsyncTask(ticket).execute()
        } else {
            // A null ticket wipes the whole preferences file, ticket and IV alike, while
            // Field(null) stays cached.
            preferences.edit().clear().apply()
        }
    }

    fun clear(): DeferredResult<Unit> {
        // Emptying the cache makes the next loadTicket reread the now cleared preferences instead
        // of using the old value.
        ticketField = null
        preferences.edit().clear().apply()
        Log(this).info("cleared")
        return DeferredResult.resolved(Unit)
    }

    private class LoadAsyncTask(private val callback: ((String?) -> Unit)? = null) :
        AsyncTask<Unit, Unit, String?>() {

        override fun doInBackground(vararg params: Unit?): String? = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) loadTicketAES() else loadTicketPlain()
        } catch (e: Exception) {
            log.error(e)
            null
        }

        override fun onPostExecute(result: String?) {
            callback?.invoke(result)
        }

        private fun loadTicketPlain(): String? = preferences.getString(AUTH_TICKET_PREFERENCE, null).also {
            log.info("loadTicketPlain")
        }

        private fun loadTicketAES(): String? {
            val encryptedTicket = preferences.getString(AUTH_TICKET_PREFERENCE, null)
            val encryptedIV = preferences.getString(AUTH_TICKET_IV_PREFERENCE, null)
            if (encryptedTicket != null && encryptedIV != null) {
                // A null keystore, left by a failed init, or a missing key alias both lead to the
                // error branch and return null.
                keyStore?.getKey(KEY_ALIAS, null)
                    ?.let { key ->
                        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                        // Both stored strings are turned back into bytes with
                        // Base64Converter.toBase64 before they are used as IV and ciphertext.
                        val ivSpec = IvParameterSpec(Base64Converter.toBase64(encryptedIV))
                        cipher.init(Cipher.DECRYPT_MODE, key, ivSpec)
                        return String(
                            cipher.doFinal(Base64Converter.toBase64(encryptedTicket))
                        ).also { log.info("loadTicketAES") }
                    } ?: log.error(Exception("Backup was made"))
                    .also { log.info("loadTicketAES: missing key") }
            } else {
                log.info("loadTicketAES: missing secret")
            }
            return null
        }
    }

    private class SaveAsyncTask(private val ticket: String) : AsyncTask<Unit, Unit, Unit>() {

        override fun doInBackground(vararg params: Unit?) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    saveTicketAES(ticket)
                } else {
                    // Before Android M the ticket is stored unencrypted, and commit() writes
                    // synchronously on this background thread.
                    preferences.edit().putString(AUTH_TICKET_PREFERENCE, ticket).commit()
                }
            } catch (e: Exception) {
                log.error(e)
            }
        }

        private fun saveTicketAES(ticket: String) {
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            // With no IV passed, the cipher chooses one; it is read back from cipher.iv and stored
            // beside the ciphertext, because decryption needs it.
            cipher.init(Cipher.ENCRYPT_MODE, generateAES(), null as IvParameterSpec?)
            val encrypted = cipher.doFinal(ticket.toByteArray())
            preferences.edit()
                .putString(AUTH_TICKET_PREFERENCE, Base64Converter.toString(encrypted))
                .putString(AUTH_TICKET_IV_PREFERENCE, Base64Converter.toString(cipher.iv))
                .commit()
        }

        /**
         * Each save generates a key under KEY_ALIAS, replacing any earlier keystore entry; the
         * spec limits it to CBC with PKCS7 padding, matching the cipher.
         */
        private fun generateAES(): SecretKey {
            val keyGenerator = KeyGenerator.getInstance("AES", KEY_STORE)
            keyGenerator.init(
                KeyGenParameterSpec.Builder(
                    KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(false)
                    .build()
            )
            return keyGenerator.generateKey()
        }
    }
}

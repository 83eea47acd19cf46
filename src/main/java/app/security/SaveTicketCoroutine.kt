/*
 * Encrypts the ticket with an AES/CBC key newly generated by TicketStore.createKey and stores the
 * Base64 ciphertext and IV in TicketStore's preferences, logging any failure instead of throwing.
 */
package app.security

import android.util.Base64
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.Cipher

class SaveTicketCoroutine(private val ticket: String) {
    fun save() {
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            // No parameters are passed, so the cipher picks its own IV, which getIV then returns
            // for storage.
            cipher.init(Cipher.ENCRYPT_MODE, TicketStore.createKey(), null as AlgorithmParameterSpec?)
            val encrypted = cipher.doFinal(ticket.toByteArray())
            // A failed Base64 encoding stores null instead of aborting the save
            TicketStore.prefs.edit().putString("AuthTicket", try { Base64.encodeToString(encrypted, 0) } catch (e: Exception) { null })
                .putString("AuthTicketIV", try { Base64.encodeToString(cipher.getIV(), 0) } catch (e: Exception) { null }).commit()
        } catch (e: Exception) {
            TicketStore.log.onError(e)
        }
    }
}

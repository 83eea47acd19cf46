/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding. The IV is derived
 * from the key itself, so the two methods need only the same key to undo each other.
 */
package kz.garroro.mobile.modules.entrance.utils

import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object Coder {

    private const val AES_ENCRYPTION_ALGORITHM = "AES/CBC/PKCS5Padding"
    private const val IV_SIZE = 16

    @Throws(GeneralSecurityException::class)
    fun encryptAes(plainText: ByteArray, key: ByteArray): ByteArray {
        val skeySpec = SecretKeySpec(key, "AES")
        // The IV is the key's first 16 bytes, so a key shorter than 16 bytes makes copyOfRange
        // throw before any cipher work starts.
        val iv = IvParameterSpec(key.copyOfRange(0, IV_SIZE))
        val cipher = Cipher.getInstance(AES_ENCRYPTION_ALGORITHM)
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv)
        return cipher.doFinal(plainText)
    }

    @Throws(GeneralSecurityException::class)
    fun decryptAes(data: ByteArray, key: ByteArray): ByteArray {
        val skeySpec = SecretKeySpec(key, "AES")
        val iv = IvParameterSpec(key.copyOfRange(0, IV_SIZE))
        val cipher = Cipher.getInstance(AES_ENCRYPTION_ALGORITHM)
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)
        return cipher.doFinal(data)
    }
}

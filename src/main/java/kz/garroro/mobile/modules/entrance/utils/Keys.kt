/*
 * Hands out Cipher instances backed by a secret key kept in the Android Keystore, generating the
 * key under each subclass's alias on first use. The private constructor limits subclasses to
 * nested objects such as PinCode, which supply only the key settings. All of them share the one
 * keystore loaded in the companion. Failures are logged and yield a null cipher.
 */
package kz.garroro.mobile.modules.entrance.utils

import android.annotation.TargetApi
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.spec.InvalidKeySpecException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import kz.garroro.mobile.common.Log

/**
 * A wrapper for cryptographic key management
 */
@TargetApi(Build.VERSION_CODES.M)
abstract class Keys private constructor() {


    /**
     * Returns null when the keystore failed to load, when the key cannot be read or generated, or
     * when initialization throws. With ivParam null the cipher picks its own IV, which an
     * encrypt-mode caller reads back from the returned cipher; a CBC decrypt needs the IV that was
     * used when encrypting.
     */
    fun getCipher(mode: Int, ivParam: ByteArray? = null): Cipher? {
        var cipher: Cipher? = null
        keyStore?.let { ks ->
            try {
                if (!ks.containsAlias(alias)) {
                    generateKey()
                }
                val key = ks.getKey(alias, null) as SecretKey?
                if (key != null) {
                    // Only logs the key's hardware status; a key outside secure hardware is still
                    // used.
                    isKeyInsideSecureHardware(key)
                    val instance = Cipher.getInstance("$algorithm/$blockMode/$encryptionPadding")
                    val ivSpec = ivParam?.let { IvParameterSpec(it) }
                    instance.init(mode, key, ivSpec)
                    cipher = instance
                }
            } catch (e: Exception) {
                // A permanently invalidated key is removed, so containsAlias is false on the next
                // call and a fresh key is generated, though data encrypted with the old key can no
                // longer be decrypted.
                if (e is KeyPermanentlyInvalidatedException) {
                    deleteKey()
                } else {
                    log.error(Exception("Failed to init cipher for key '$alias'", e))
                }
            }
        }
        return cipher
    }

    @Throws(InvalidKeySpecException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class)
    private fun isKeyInsideSecureHardware(key: SecretKey) {
        val factory = SecretKeyFactory.getInstance(key.algorithm, KEY_STORE)
        val info = factory.getKeySpec(key, KeyInfo::class.java) as KeyInfo
        log.info("Key status: isInsideSecureHardware=${info.run { isInsideSecureHardware }}"
            + ", isUserAuthenticationRequirementEnforcedBySecureHardware="
            + "${info.run { isUserAuthenticationRequirementEnforcedBySecureHardware }}")
        if (!info.isInsideSecureHardware) {
            log.error(Exception("Key is not inside secure hardware"
                + " isInsideSecureHardware=${info.run { isInsideSecureHardware }}"))
        }
    }

    private fun generateKey() {
        try {
            with(KeyGenerator.getInstance(algorithm, KEY_STORE)) {
                init(KeyGenParameterSpec
                    .Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(blockMode)
                    .setEncryptionPaddings(encryptionPadding)
                    .setUserAuthenticationRequired(userAuthenticationRequired)
                    .build())
                // Resolves to KeyGenerator.generateKey() through the with receiver, not to this
                // method, and stores the new key in the keystore under alias.
                generateKey()
            }
        } catch (e: Exception) {
            log.error(Exception("Failed to generate key '$alias'", e))
            // Rethrown so that getCipher's catch logs it again and returns null.
            throw e
        }

    }

    private fun deleteKey() {
        try {
            keyStore?.deleteEntry(alias)
        } catch (e: Exception) {
            log.error(Exception("Failed to delete key '$alias'", e))
        }
    }

    /**
     * These settings feed both the key spec and the Cipher transformation string, so they must
     * match; for PinCode, AES, CBC and PKCS7Padding give "AES/CBC/PKCS7Padding".
     */
    protected abstract val alias: String
    protected abstract val algorithm: String
    protected abstract val blockMode: String
    protected abstract val encryptionPadding: String
    protected abstract val userAuthenticationRequired: Boolean

    private companion object {

        private val log = Log(Keys::class)

        /**
         * The name of the mobile key storage where all enctyption keys will be held.
         */
        private const val KEY_STORE = "AndroidKeyStore"

        /**
         * A single instance of the key storage.
         * If the storage instantiation fails it will be null and
         * all methods will fail without exceptions, so that
         * the calling code always works in fallback mode.
         */
        private val keyStore = try {
            // The Android Keystore must be loaded before use, and null is the parameter it is
            // loaded with.
            KeyStore.getInstance(KEY_STORE).apply { load(null) }
        } catch (e: Exception) {
            log.error(Exception("Failed to instantiate $KEY_STORE", e))
            null
        }
    }

    object PinCode : Keys() {
        override val alias = "pinCodeKey"
        override val algorithm = KeyProperties.KEY_ALGORITHM_AES
        override val blockMode = KeyProperties.BLOCK_MODE_CBC
        override val encryptionPadding = KeyProperties.ENCRYPTION_PADDING_PKCS7
        override val userAuthenticationRequired = false
    }
}

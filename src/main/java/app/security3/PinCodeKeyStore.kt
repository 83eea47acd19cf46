/*
 * Keeps one AES key in the Android keystore and hands out ciphers bound to it for protecting a PIN
 * code. The key is created the first time a cipher is requested, using CBC with PKCS7 padding. It
 * needs user authentication and is invalidated when new biometrics are enrolled. initCipher wraps
 * buildCipher. When the key has been invalidated, initCipher deletes it and clears the stored PIN
 * through reset, so the next request creates a fresh key. The shared keyStore is null if loading
 * failed, and then no cipher is produced.
 */
package app.security3

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import app.callback.ErrorLogger
import app.webconfig.AnalyticsHelper
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec

object PinCodeKeyStore {
	private const val SECRET_KEY = "pinCodeKey"
	private const val TRANSFORMATION = "AES/CBC/PKCS7Padding"

	internal val logger = ErrorLogger(PinCodeKeyStore::class)
	/**
	 * If the keystore cannot be loaded this stays null, so initCipher returns null without ever
	 * calling onError.
	 */
	internal val keyStore = try {
		KeyStore.getInstance("AndroidKeyStore").apply {
			load(null)
		}
	}
	catch (ex: Exception) {
		logger.onError(Exception("Failed to instantiate AndroidKeyStore", ex))
		null
	}

	fun reset(context: Context) {
		deleteKey()
		AnalyticsHelper.clearPinCode()
	}

	fun deleteKey() {
		try {
			keyStore?.deleteEntry(SECRET_KEY)
		}
		catch (ex: Exception) {
			logger.onError(Exception("Failed to delete key '$SECRET_KEY'", ex))
		}
	}

	/**
	 * Returns null whenever the keystore is missing, key setup fails or the cipher cannot be
	 * initialised; only the invalidated-key case reaches onError.
	 */
	fun initCipher(
		context: Context,
		mode: Int,
		previousIV: ByteArray?,
		onError: (AuthErrorKind) -> Unit,
	): Cipher? {
		var cipher: Cipher? = null

		keyStore?.apply {
			cipher =
				try {
					buildCipher(this, mode, previousIV)
				}
				catch (ex: Exception) {
					(if (ex is KeyPermanentlyInvalidatedException) {
						reset(context)
						AuthErrorKind.BIOMETRIC_DATA_CHANGED
					}
					else {
						logger.onError(Exception("Failed to init cipher for key '$SECRET_KEY'", ex))
						null
					})
						.apply {
							if (this == AuthErrorKind.BIOMETRIC_DATA_CHANGED) {
								onError(AuthErrorKind.BIOMETRIC_DATA_CHANGED)
							}
						}
					null
				}
		}

		return cipher
	}

	fun buildCipher(keyStore: KeyStore, mode: Int, previousIV: ByteArray?): Cipher? {
		var cipher: Cipher? = null

		// The key is created lazily, including again after reset or deleteKey has removed it.
		if (!keyStore.containsAlias(SECRET_KEY)) {
			try {
				KeyGenerator
					.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
					.apply {
						init(
							KeyGenParameterSpec
								.Builder(
									SECRET_KEY,
									KeyProperties.PURPOSE_ENCRYPT or
											KeyProperties.PURPOSE_DECRYPT,
								)
								.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
								.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
								.setUserAuthenticationRequired(true)
								.apply {
									setInvalidatedByBiometricEnrollment(true)
								}
								.build()
						)
						generateKey()
					}
			}
			catch (ex: Exception) {
				logger.onError(Exception("Failed to generate key '$SECRET_KEY'", ex))
				// Rethrown so initCipher's catch decides between reset and plain logging.
				throw ex
			}
		}

		(keyStore.getKey(SECRET_KEY, null) as SecretKey?)?.apply {
			val info = SecretKeyFactory
				.getInstance(algorithm, "AndroidKeyStore")
				.getKeySpec(
					this,
					KeyInfo::class.java,
				) as KeyInfo

			logger.onValue(
				"Key status: isInsideSecureHardware=${info.isInsideSecureHardware}, isUserAuthenticationRequirementEnforcedBySecureHardware=${info.isUserAuthenticationRequirementEnforcedBySecureHardware}"
			)

			// Software-backed keys are only reported; the cipher is still built.
			if (!info.isInsideSecureHardware) {
				logger.onError(Exception("Key is not inside secure hardware isInsideSecureHardware=${info.isInsideSecureHardware}"))
			}

			cipher = Cipher.getInstance(TRANSFORMATION)
			// With previousIV null the cipher is initialised without parameters; a decrypting
			// caller passes the IV kept from the matching encryption.
			cipher.init(
				mode,
				this,
				previousIV?.let { IvParameterSpec(it) },
			)
		}

		return cipher
	}
}

package app.deeplink3

import crypto.CipherProvider
import java.security.NoSuchAlgorithmException
import java.security.Provider
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException

/** Tink's cipher engine factory (EngineWrapper.TCipher) that R8 merged into ActorDialogs, split out as it stood there; no project file calls it. */
class CipherEngineWrapper : CipherProvider {

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getInstance(
        transformation: String?,
        provider: Provider?,
    ): Cipher {
        // Without a provider, the JCA picks the first registered provider that supports the
        // transformation.
        return if (provider == null) {
            Cipher.getInstance(transformation)
        } else {
            Cipher.getInstance(transformation, provider)
        }
    }
}

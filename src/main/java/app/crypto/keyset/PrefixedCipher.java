/*
 * CipherPrimitive over a whole keyset, whose output starts with a key prefix. encrypt uses the
 * primary entry and places its prefix before the ciphertext. decrypt reads the prefix back to pick
 * candidate keys, then falls back to keys without a prefix. keyset must be set before either call,
 * as CipherKeyManager.wrap does.
 */
package app.crypto.keyset;

import app.sheets2.AppUtils;

import groups.EntityConverters;

import crypto.CipherPrimitive;
import crypto.OutputPrefix;
import crypto.PrimitiveEntry;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

public final class PrefixedCipher implements CipherPrimitive {

    public EntityConverters keyset;

    @Override
    public final byte[] encrypt(byte[] output, byte[] associatedData) throws GeneralSecurityException {
        // The primary entry's prefix comes first and its primitive's output follows, the layout
        // decrypt splits at byte 5.
        return AppUtils.concat(new byte[][] {
                ((PrimitiveEntry) this.keyset.primary).prefix(),
                ((CipherPrimitive) ((PrimitiveEntry) this.keyset.primary).primitive).encrypt(output, associatedData)
        });
    }

    @Override
    public final byte[] decrypt(byte[] associatedData, byte[] input) throws GeneralSecurityException {
        // Keys matching the 5-byte prefix are tried first, then the keys without a prefix
        if (associatedData.length > 5) {
            byte[] prefix = Arrays.copyOfRange(associatedData, 0, 5);
            byte[] cipher = Arrays.copyOfRange(associatedData, 5, associatedData.length);
            for (PrimitiveEntry entry : (List<PrimitiveEntry>) this.keyset.getPrimitive(prefix)) {
                try {
                    return ((CipherPrimitive) entry.primitive).decrypt(cipher, input);
                } catch (GeneralSecurityException e) {
                    // After logging, the next matching key is tried; if all of them fail, control
                    // falls through to the unprefixed keys.
                    CipherKeyManager.LOGGER.info("ciphertext prefix matches a key, but cannot decrypt: " + e.toString());
                }
            }
        }
        for (PrimitiveEntry entry : (List<PrimitiveEntry>) this.keyset.getPrimitive(OutputPrefix.EMPTY)) {
            try {
                // Unprefixed keys receive the whole first argument, prefix bytes included, and
                // their failures are dropped without logging.
                return ((CipherPrimitive) entry.primitive).decrypt(associatedData, input);
            } catch (GeneralSecurityException e) {
            }
        }
        throw new GeneralSecurityException("decryption failed");
    }
}

/*
 * Adapter that turns a keyset into a single CipherPrimitive. wrap stores the given
 * EntityConverters in a new PrefixedCipher, whose decrypt path logs failed attempts through the
 * shared LOGGER.
 */
package app.crypto.keyset;

import groups.EntityConverters;

import crypto.CipherPrimitive;
import crypto.PrimitiveAdapter;

import java.util.logging.Logger;

public final class CipherKeyManager implements PrimitiveAdapter {

    public static final Logger LOGGER = Logger.getLogger(CipherKeyManager.class.getName());

    @Override
    public final Class primitiveClass() {
        return CipherPrimitive.class;
    }

    @Override
    public final Class inputPrimitiveClass() {
        return CipherPrimitive.class;
    }

    @Override
    public final Object wrap(EntityConverters primitiveSet) {
        PrefixedCipher prefixedCipher = new PrefixedCipher();
        // The reference is stored, not copied, so later changes to that keyset object are seen by
        // the returned cipher.
        prefixedCipher.keyset = primitiveSet;
        return prefixedCipher;
    }
}

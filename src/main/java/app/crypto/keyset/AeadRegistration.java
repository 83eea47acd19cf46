/*
 * Loading this class registers the CipherPrimitive key type with KeyRegistry. The static
 * initializer first keys the factory list by primitive class. It then registers a KeyTypeHandler
 * for AeadKey with its own factory array, followed by a CipherKeyManager wrapper. A
 * GeneralSecurityException from either call becomes an ExceptionInInitializerError, so the class
 * fails to initialize and later uses raise NoClassDefFoundError.
 */
package app.crypto.keyset;

import crypto.CipherPrimitive;
import crypto.KeyRegistry;

import internal.KeyTypeHandler;
import internal.PrimitiveFactory;

import proto.AeadKey;
import proto.ConfigProto;

import util.HashUtils;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public abstract class AeadRegistration {

    public static final int VERSION = 0;

    static {
        PrimitiveFactory[] primitives = {
                new PrimitiveFactory(9, CipherPrimitive.class),
        };
        HashMap map = new HashMap();
        // Reject duplicate factories for the same primitive class
        for (int index = 0; index < 1; index++) {
            boolean containsKey = map.containsKey(primitives[index].primitiveClass);
            Class cls = primitives[index].primitiveClass;
            if (containsKey) {
                String message = HashUtils.appendClassName(cls,
                        new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive "));
                throw new IllegalArgumentException(message);
            }
            // Each factory is stored under its primitive class, so a second factory for that class
            // trips the check above before it could replace the first.
            map.put(cls, primitives[index]);
        }
        Class primaryClass = primitives[0].primitiveClass;
        Collections.unmodifiableMap(map);
        int configField = ConfigProto.CONFIG_NAME_FIELD_NUMBER;
        try {
            PrimitiveFactory[] managerPrimitives = {new PrimitiveFactory(9, CipherPrimitive.class)};
            KeyRegistry.registerKeyManager(new KeyTypeHandler(AeadKey.class, managerPrimitives, 8), true);
            KeyRegistry.registerWrapper(new CipherKeyManager());
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}

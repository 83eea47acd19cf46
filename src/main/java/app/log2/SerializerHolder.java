/*
 * Builds one shared DelegateWrapper at class load from a d_2 on which Address.INSTANCE is
 * registered as the encoder for SerializerHolder and EventStore.
 */
package app.log2;

import password.pdc.DelegateWrapper;

import s9.d_2;

public abstract class SerializerHolder {

    public static final DelegateWrapper serializer;
    static {
        d_2 builder = new d_2();
        builder.registerEncoder(SerializerHolder.class, Address.INSTANCE);
        builder.registerEncoder(EventStore.class, Address.INSTANCE);
        serializer = new DelegateWrapper(builder);
    }

}

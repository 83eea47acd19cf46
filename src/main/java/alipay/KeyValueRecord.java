/*
 * Holds one decoded record made of a key, a label, a value and an optional map of strings to
 * nullable strings. LinkDataResponseSerializer builds it through a constructor that takes a
 * presence bitmask. The constructor checks that bitmask before it stores any field. The static
 * childSerializers array supplies the map serializer for the third field, and the Companion hands
 * out that same LinkDataResponseSerializer.
 */
package alipay;

import java.util.Map;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.StringSerializer;

import org.jetbrains.annotations.NotNull;

@kotlinx.serialization.Serializable
public final class KeyValueRecord {
    public static final kotlinx.serialization.KSerializer[] childSerializers;

    @NotNull
    public static final ContactSerializers Companion = new ContactSerializers();

    public final String key;
    public final String label;
    public final Map attributes;
    public final String value;

    public KeyValueRecord(int seen, String key, String label, String value, Map attributes) {
		super();
		// key, label and value are required; attributes is optional
		if (11 != (seen & 0xB)) {
			PluginExceptionsKt.throwMissingFieldException(
					seen,
					11,
					LinkDataResponseSerializer.INSTANCE.getDescriptor());
			throw null;
		}
		this.key = key;
		this.label = label;
		if ((seen & 4) == 0) {
			this.attributes = null;
		} else {
			this.attributes = attributes;
		}
		this.value = value;
	}

	static {
		StringSerializer stringSerializer;
		// Only slot 2, the attributes map, gets an explicit serializer: string keys mapped to
		// nullable strings. The other slots stay null.
		childSerializers = new kotlinx.serialization.KSerializer[]{null, null, new LinkedHashMapSerializer(stringSerializer = StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(stringSerializer)), null};
	}

}

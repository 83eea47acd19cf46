package alipay;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

@kotlinx.serialization.Serializable
public final class KeyValueRecord {
    /**
     * Per-field serializers in field order; only attributes, the third slot, needs a map
     * serializer.
     */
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
			Bb.X_2.j(
					seen,
					11,
					LinkDataResponseSerializer.descriptor);
			// Never reached normally, since the call above reports the missing fields.
			throw null;
		}
		this.key = key;
		this.label = label;
		// Bit 2 marks attributes as present; otherwise it stays null.
		if ((seen & 4) == 0) {
			this.attributes = null;
		} else {
			this.attributes = attributes;
		}
		this.value = value;
	}

	static {
		Bb.k0_2 stringSerializer;
		// The attributes map has string keys and nullable string values.
		childSerializers = new kotlinx.serialization.KSerializer[]{null, null, new Bb.J_2(stringSerializer = Bb.k0_2.a, yb.a_2.b(stringSerializer)), null};
	}

}

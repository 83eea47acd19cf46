/*
 * BaseModel subtype holding one string value; its Companion hands out TransferSerializer, and
 * deserialisation goes through the mask-checking constructor.
 */
package app.model9;

import kotlinx.serialization.internal.PluginExceptionsKt;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.Serializable;

@Serializable
public final class TransferModel
	extends BaseModel {
	@NotNull
	public static final ValueModelCompanion Companion;
	public final String value;

	static {
		ValueModelCompanion companion = new ValueModelCompanion();
		Companion = companion;
	}

	/**
	 * Bit 0 of seen marks value as read. Seen 0 throws with TransferSerializer's descriptor; seen
	 * 1 keeps the value.
	 */
	public TransferModel(int seen, String value) {
		super();
		// The field is required; a missing one is reported as an error.
		if (1 != (seen & 1)) {
			int mask = 1;
			PluginExceptionsKt.throwMissingFieldException(seen, mask, TransferSerializer.INSTANCE.getDescriptor());
			throw null;
		}
		else {
			this.value = value;
			return;
		}
	}

	public TransferModel(String value) {
		super();
		this.value = value;
	}
}

/*
 * BaseModel subtype holding one string value, created directly or during deserialisation through
 * the constructor that takes a presence mask.
 */
package app.model9;

import kotlinx.serialization.internal.PluginExceptionsKt;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.Serializable;

@Serializable
public final class NotificationTypeIconModel
	extends BaseModel {
	@NotNull
	public static final NotificationTypeIconCompanion Companion;
	public final String value;

	static {
		NotificationTypeIconCompanion companion = new NotificationTypeIconCompanion();
		Companion = companion;
	}

	/**
	 * Bit 0 of seen marks value as read. Seen 2 gives 2 & 1 = 0 and throws with this serializer's
	 * descriptor; seen 3 gives 1 and stores the value.
	 */
	public NotificationTypeIconModel(int seen, String value) {
		super();
		// The field is required; a missing one is reported as an error.
		if (1 != (seen & 1)) {
			int mask = 1;
			PluginExceptionsKt.throwMissingFieldException(seen, mask, NotificationTypeIconSerializer.INSTANCE.getDescriptor());
			throw null;
		}
		else {
			this.value = value;
			return;
		}
	}

	public NotificationTypeIconModel(String value) {
		super();
		this.value = value;
	}
}

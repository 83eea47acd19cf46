/*
 * BaseModel subtype holding two strings, first and second, built directly or through the
 * mask-checking constructor used in deserialisation.
 */
package app.model9;

import kotlinx.serialization.internal.PluginExceptionsKt;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.Serializable;

@Serializable
public final class SerializedPairModel
	extends BaseModel {
	@NotNull
	public static final NotificationTypeImageCompanion Companion = new NotificationTypeImageCompanion();
	public final String first;
	public final String second;

	/**
	 * Bits 0 and 1 of seen mark first and second. Seen 1 gives 1 & 3 = 1, not 3, so the missing
	 * second field throws; seen 3 stores both.
	 */
	public SerializedPairModel(int seen, String first, String second) {
		super();
		// Both fields are required; a missing one is reported as an error.
		if (3 != (seen & 3)) {
			int mask = 3;
			PluginExceptionsKt.throwMissingFieldException(seen, mask, NotificationTypeImageSerializer.INSTANCE.getDescriptor());
			throw null;
		}
		else {
			this.first = first;
			this.second = second;
			return;
		}
	}

	public SerializedPairModel(String first, String second) {
		super();
		this.first = first;
		this.second = second;
	}
}

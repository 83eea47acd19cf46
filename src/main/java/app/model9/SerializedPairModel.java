package app.model9;

import Bb.X_2;

import org.jetbrains.annotations.NotNull;

import xb.f_2;

/**
 * Model with two required string fields.
 */
@f_2
public final class SerializedPairModel
	extends BaseModel {
	@NotNull
	public static final NotificationTypeImageCompanion Companion = new NotificationTypeImageCompanion();
	public final String first;
	public final String second;

	/**
	 * Deserialisation constructor; the low two bits of seen mark first and second as read.
	 */
	public SerializedPairModel(int seen, String first, String second) {
		super();
		// Both fields are required; a missing one is reported as an error.
		if (3 != (seen & 3)) {
			// 3 means both bits set, so both fields are required.
			int mask = 3;
			X_2.j(seen, mask, NotificationTypeImageSerializer.descriptor);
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

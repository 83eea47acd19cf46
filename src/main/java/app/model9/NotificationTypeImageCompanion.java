/*
 * Returns NotificationTypeImageSerializer.INSTANCE as the KSerializer whenever this companion's
 * serializer() is called on it.
 */
package app.model9;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class NotificationTypeImageCompanion {
	@NotNull
	public final KSerializer serializer() {
		NotificationTypeImageSerializer serializer = NotificationTypeImageSerializer.INSTANCE;
		return serializer;
	}
}

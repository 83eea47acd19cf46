/*
 * Returns NotificationDataSerializer.INSTANCE as the KSerializer whenever this companion's
 * serializer() is called.
 */
package app.model9;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class NotificationDataCompanion {
	@NotNull
	public final KSerializer serializer() {
		NotificationDataSerializer serializer = NotificationDataSerializer.INSTANCE;
		return serializer;
	}
}

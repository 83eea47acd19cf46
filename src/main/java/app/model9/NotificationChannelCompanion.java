/*
 * Returns NotificationChannelSerializer.INSTANCE as the KSerializer whenever this companion's
 * serializer() is called.
 */
package app.model9;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class NotificationChannelCompanion {
	@NotNull
	public final KSerializer serializer() {
		NotificationChannelSerializer serializer = NotificationChannelSerializer.INSTANCE;
		return serializer;
	}
}

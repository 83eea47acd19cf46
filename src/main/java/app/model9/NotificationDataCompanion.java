package app.model9;

import org.jetbrains.annotations.NotNull;

import xb.a_2;

/**
 * Hands out the notification data serializer.
 */
public final class NotificationDataCompanion {
	@NotNull
	public final a_2 serializer() {
		NotificationDataSerializer serializer = NotificationDataSerializer.INSTANCE;
		return serializer;
	}
}

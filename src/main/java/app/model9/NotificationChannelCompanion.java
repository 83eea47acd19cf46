package app.model9;

import org.jetbrains.annotations.NotNull;

import xb.a_2;

/**
 * Hands out the notification channel serializer.
 */
public final class NotificationChannelCompanion {
	@NotNull
	public final a_2 serializer() {
		NotificationChannelSerializer serializer = NotificationChannelSerializer.INSTANCE;
		return serializer;
	}
}

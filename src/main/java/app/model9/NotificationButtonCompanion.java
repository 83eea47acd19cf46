package app.model9;

import org.jetbrains.annotations.NotNull;

import xb.a_2;

/**
 * Hands out the notification button serializer.
 */
public final class NotificationButtonCompanion {
	@NotNull
	public final a_2 serializer() {
		NotificationButtonSerializer serializer = NotificationButtonSerializer.INSTANCE;
		return serializer;
	}
}

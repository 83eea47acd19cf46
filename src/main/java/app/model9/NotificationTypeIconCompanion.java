package app.model9;

import org.jetbrains.annotations.NotNull;

import xb.a_2;

/**
 * Hands out the notification type icon serializer.
 */
public final class NotificationTypeIconCompanion {
	@NotNull
	public final a_2 serializer() {
		NotificationTypeIconSerializer serializer = NotificationTypeIconSerializer.INSTANCE;
		return serializer;
	}
}

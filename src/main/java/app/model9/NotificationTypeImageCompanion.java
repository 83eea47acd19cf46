package app.model9;

import org.jetbrains.annotations.NotNull;

import xb.a_2;

/**
 * Hands out the notification type image serializer.
 */
public final class NotificationTypeImageCompanion {
	@NotNull
	public final a_2 serializer() {
		NotificationTypeImageSerializer serializer = NotificationTypeImageSerializer.INSTANCE;
		return serializer;
	}
}

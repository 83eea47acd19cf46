package app.model9;

import org.jetbrains.annotations.NotNull;

import xb.a_2;

/**
 * Hands out the default notification type serializer.
 */
public final class NotificationTypeDefaultCompanion {
	@NotNull
	public final a_2 serializer() {
		NotificationTypeDefaultSerializer serializer = NotificationTypeDefaultSerializer.INSTANCE;
		return serializer;
	}
}

/*
 * Returns NotificationTypeDefaultSerializer.INSTANCE as the KSerializer whenever this companion's
 * serializer() is called on it.
 */
package app.model9;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class NotificationTypeDefaultCompanion {
	@NotNull
	public final KSerializer serializer() {
		NotificationTypeDefaultSerializer serializer = NotificationTypeDefaultSerializer.INSTANCE;
		return serializer;
	}
}

/*
 * Returns NotificationTypeIconSerializer.INSTANCE as the KSerializer whenever this companion's
 * serializer() is called on it.
 */
package app.model9;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class NotificationTypeIconCompanion {
	@NotNull
	public final KSerializer serializer() {
		NotificationTypeIconSerializer serializer = NotificationTypeIconSerializer.INSTANCE;
		return serializer;
	}
}

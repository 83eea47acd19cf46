/*
 * Returns NotificationButtonSerializer.INSTANCE as the KSerializer whenever this companion's
 * serializer() is called.
 */
package app.model9;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class NotificationButtonCompanion {
	@NotNull
	public final KSerializer serializer() {
		NotificationButtonSerializer serializer = NotificationButtonSerializer.INSTANCE;
		return serializer;
	}
}

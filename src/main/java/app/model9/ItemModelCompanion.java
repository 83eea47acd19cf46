/*
 * Returns PushSerializer.INSTANCE as the KSerializer whenever this companion's serializer() is
 * called.
 */
package app.model9;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class ItemModelCompanion {
	@NotNull
	public final KSerializer serializer() {
		PushSerializer serializer = PushSerializer.INSTANCE;
		return serializer;
	}
}

package app.model9;

import org.jetbrains.annotations.NotNull;

import xb.a_2;

/**
 * Hands out the push serializer.
 */
public final class ItemModelCompanion {
	@NotNull
	public final a_2 serializer() {
		PushSerializer serializer = PushSerializer.INSTANCE;
		return serializer;
	}
}

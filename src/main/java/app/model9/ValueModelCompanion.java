package app.model9;

import org.jetbrains.annotations.NotNull;

import xb.a_2;

/**
 * Hands out the transfer serializer.
 */
public final class ValueModelCompanion {
	@NotNull
	public final a_2 serializer() {
		TransferSerializer serializer = TransferSerializer.INSTANCE;
		return serializer;
	}
}

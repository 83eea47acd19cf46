/*
 * Returns TransferSerializer.INSTANCE as the KSerializer whenever this companion's serializer() is
 * called.
 */
package app.model9;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class ValueModelCompanion {
	@NotNull
	public final KSerializer serializer() {
		TransferSerializer serializer = TransferSerializer.INSTANCE;
		return serializer;
	}
}

/*
 * Returns OtpCodeSerializer.INSTANCE as the KSerializer whenever this companion's serializer() is
 * called.
 */
package app.model9;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class PairModelCompanion {
	@NotNull
	public final KSerializer serializer() {
		OtpCodeSerializer serializer = OtpCodeSerializer.INSTANCE;
		return serializer;
	}
}

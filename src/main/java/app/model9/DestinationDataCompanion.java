/*
 * Returns DestinationDataSerializer.INSTANCE as the KSerializer whenever this companion's
 * serializer() is called.
 */
package app.model9;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class DestinationDataCompanion {
	@NotNull
	public final KSerializer serializer() {
		DestinationDataSerializer serializer = DestinationDataSerializer.INSTANCE;
		return serializer;
	}
}

package app.model9;

import org.jetbrains.annotations.NotNull;

import xb.a_2;

/**
 * Hands out the destination data serializer.
 */
public final class DestinationDataCompanion {
	@NotNull
	public final a_2 serializer() {
		DestinationDataSerializer serializer = DestinationDataSerializer.INSTANCE;
		return serializer;
	}
}

package app.model9;

import org.jetbrains.annotations.NotNull;

import xb.a_2;

/**
 * Hands out the OTP code serializer.
 */
public final class PairModelCompanion {
	@NotNull
	public final a_2 serializer() {
		OtpCodeSerializer serializer = OtpCodeSerializer.INSTANCE;
		return serializer;
	}
}

package app.model9;

import org.jetbrains.annotations.NotNull;

import xb.a_2;

/**
 * Hands out the app info serializer.
 */
public final class AppInfoCompanion {
	@NotNull
	public final a_2 serializer() {
		AppInfoSerializer serializer = AppInfoSerializer.INSTANCE;
		return serializer;
	}
}

/*
 * Returns AppInfoSerializer.INSTANCE whenever this companion's serializer() is called.
 */
package app.model9;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class AppInfoCompanion {
	@NotNull
	public final KSerializer serializer() {
		AppInfoSerializer serializer = AppInfoSerializer.INSTANCE;
		return serializer;
	}
}

/*
 * Returns the sealed serializer kept lazily by BaseModel, building it on the first call.
 */
package app.model9;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class BaseModelCompanion {
	@NotNull
	public final KSerializer serializer() {
		Object lazy = BaseModel.lazySerializer;
		return (KSerializer)((Lazy) lazy).getValue();
	}
}

package app.model9;

import Ia.j_2;

import org.jetbrains.annotations.NotNull;

import xb.a_2;

/**
 * Returns the lazily built base serializer.
 */
public final class BaseModelCompanion {
	@NotNull
	public final a_2 serializer() {
		Object lazy = BaseModel.lazySerializer;
		return (a_2)((j_2) lazy).getValue();
	}
}

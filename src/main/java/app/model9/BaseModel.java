package app.model9;

import Ia.k_2;

import Ia.l_2;

import app.chat.thread.LazyInitSupplier;

import org.jetbrains.annotations.NotNull;

import xb.f_2;

/**
 * Base of the models; its serializer is built lazily on first use.
 */
@f_2
public abstract class BaseModel {
	@NotNull
	public static final BaseModelCompanion Companion;
	public static final Object lazySerializer;

	static {
		BaseModelCompanion companion = new BaseModelCompanion();
		Companion = companion;
		// Publication mode lets several threads run the initializer, with one result kept.
		l_2 mode = l_2.PUBLICATION;
		LazyInitSupplier initializer = new LazyInitSupplier(10);
		Object lazy = k_2.a(mode, initializer);
		lazySerializer = lazy;
	}
}

package kz.garroro.mobile.core.web

/** A value read back from a parcel that was written non-null. */
val <T : Any> T?.ensureValue: T
    get() = checkNotNull(this) { "Expected a value, got null" }

/** A list read back from a parcel; a missing list reads as empty. */
val <T : Any> List<T>?.ensureArrayValue: List<T>
    get() = this ?: emptyList()

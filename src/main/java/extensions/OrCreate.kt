package extensions

/** This value, or, when it is null, the one [create] makes (which the caller also stores). */
inline fun <T : Any> T?.orCreate(create: () -> T): T = this ?: create()

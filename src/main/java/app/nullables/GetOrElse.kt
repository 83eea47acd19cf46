package app.nullables

/**
 * This value when it is not null; otherwise what [fallback] gives (the views' "reuse it, or build
 * it" and "set it, or clear it" steps).
 */
fun <T : Any> T?.getOrElse(fallback: () -> Any?): Any? = this ?: fallback()

package analytics5

/**
 * The constant of [T] named [name], or [default] when the name is null or names no constant.
 */
internal inline fun <reified T : Enum<T>> enumValue(name: String?, default: T): T =
    enumValues<T>().firstOrNull { it.name == name } ?: default

package ui

/**
 * A new array holding [first] followed by the elements of [rest], of the same element type as
 * [rest] (OPayMessageWidget puts a new input filter in front of the field's filters this way).
 */
@Suppress("UNCHECKED_CAST")
fun <T> arrayWith(first: T, rest: Array<out T>): Array<T> {
    val result = java.lang.reflect.Array.newInstance(rest.javaClass.componentType, rest.size + 1) as Array<T>
    result[0] = first
    System.arraycopy(rest, 0, result, 1, rest.size)
    return result
}

/*
 * Replaces Latin schwa letters (U+0259, U+018F) with the Cyrillic ones (U+04D9, U+04D8), returning
 * the original string when none occur.
 */
@file:JvmName("CharUtils")

package kz.garroro.mobile.utils

private val swap1 = Swap('\u0259', '\u04D9')
private val swap2 = Swap('\u018F', '\u04D8')

fun String?.substituteChars(): String? = this?.run {
    var solution: CharArray? = null
    forEachIndexed { index, char ->
        solution = when (char) {
            swap1.wrong -> substitute(this, solution, index, swap1.right)
            swap2.wrong -> substitute(this, solution, index, swap2.right)
            else -> solution
        }
    }
    solution?.let(::String) ?: this
}

private fun substitute(string: String, chars: CharArray?, index: Int, char: Char): CharArray {
    // The first match copies the string into a char array, and later matches edit that array in
    // place.
    return chars?.also { it[index] = char } ?: string.toCharArray().apply { this[index] = char }
}

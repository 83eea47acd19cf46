package kz.garroro.mobile.utils

import java.util.EnumMap

/*
Creates an EnumMap filled with the given pairs.
*/
inline fun <reified K : Enum<K>, V> enumMapOf(vararg pairs: Pair<K, V>): Map<K, V> {
    // EnumMap needs the key class at runtime, which is why K is reified.
    return EnumMap<K, V>(K::class.java).apply { putAll(pairs) }
}

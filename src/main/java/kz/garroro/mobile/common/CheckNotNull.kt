package kz.garroro.mobile.common

/** Both values as a pair, or null when either is null. */
fun <A : Any, B : Any> checkNotNull(first: A?, second: B?): Pair<A, B>? =
    if (first != null && second != null) first to second else null

/** The three values as a triple, or null when any is null. */
fun <A : Any, B : Any, C : Any> checkNotNull(first: A?, second: B?, third: C?): Triple<A, B, C>? =
    if (first != null && second != null && third != null) Triple(first, second, third) else null

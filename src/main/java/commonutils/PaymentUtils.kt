package commonutils

/**
 * Small null helpers under the name R8 gave them (NotificationCancelReceiver runs only when both of its
 * values are there).
 */
object PaymentUtils {
    /** Both values as a pair when neither is null; otherwise null. */
    fun <A : Any, B : Any> notNullPair(first: A?, second: B?): Pair<A, B>? =
        if (first != null && second != null) first to second else null
}

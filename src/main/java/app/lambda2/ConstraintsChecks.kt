package app.lambda2

/**
 * The argument check BadgeConverter's packed-constraints role calls (Compose UI's file-internal
 * InlineClassHelper throwIllegalArgumentException, which source outside the library cannot reach).
 */
fun throwIllegalArgumentException(message: String) {
    throw IllegalArgumentException(message)
}

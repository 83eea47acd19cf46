package security

/** The security component's key store: ArrestedListener kind 10 reads its key bytes (a ByteArray) through [keyBytes]. */
interface KeyHolder {
    val keyBytes: Lazy<Any?>
}

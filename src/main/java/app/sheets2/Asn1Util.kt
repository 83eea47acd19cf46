package app.sheets2


/**
 * The ASN.1 tag helpers that R8 merged into AppUtils (a tag class's name, and the check that a
 * tagged value is of the context class), split out as they stood there. No file calls them; the
 * tagged value is Bouncy Castle's ASN1TaggedObject.
 */
object Asn1Util {
        @JvmStatic
        fun tagToString(classForm: Int, tagValue: Int): String = when (classForm) {
            64 -> "[APPLICATION "
            128 -> "[CONTEXT "
            192 -> "[PRIVATE "
            else -> "[UNIVERSAL "
        } + tagValue + "]"

        @JvmStatic
        fun checkContextTag(value: org.bouncycastle.asn1.ASN1TaggedObject) {
            val tagClass = value.tagClass
            // Only the context class (128) passes. Any other class throws, and the message names
            // the class that was found.
            if (tagClass != 128) {
                val found = when (tagClass) {
                    64 -> "APPLICATION"
                    128 -> "CONTEXT"
                    192 -> "PRIVATE"
                    else -> "UNIVERSAL"
                }
                throw IllegalStateException("Expected " + "CONTEXT" + " tag but found " + found)
            }
        }
}

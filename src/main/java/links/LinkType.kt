package links

/**
 * Kind of link met in a payment's information text. The code is the lowercase string reported to
 * analytics (joined with commas when several links are seen), not the enum name.
 */
enum class LinkType(val code: String) {
    PHONE("phone"),
    WHATSAPP("whatsapp"),
    UPDATE("update")
}

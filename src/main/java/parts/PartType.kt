package parts

/**
 * The kind of one part of a chat message block, keyed by the exact, case-sensitive "type" string the
 * server sends (app.chat.mapper.JsObjectMapper reads a part's data by it; MessageMapper writes the
 * type back raw).
 * - The eleven kinds that the older messenger knows (messenger blocks.PartType) keep its strings;
 *   the step list is its "stepper" (the same "steps" array).
 * - The newer kinds have no string anywhere in the code; each takes the older kinds' form,
 *   the constant's name in lower camel case (BUTTON_INFO "buttonInfo", ORIGIN_MESSAGE "originMessage").
 */
enum class PartType(val value: String) {
    TEXT("text"),
    BUTTON("button"),
    BUTTON_INFO("buttonInfo"),
    DATE("date"),
    SEPARATOR("separator"),
    REPLY("reply"),
    AMOUNT("amount"),
    ORIGIN_MESSAGE("originMessage"),
    BANNER("banner"),
    PRODUCTS("products"),
    STEPS("stepper"),
    CUSTOM("custom"),
    GROUP("group"),
    ITEMS("items"),
    CUSTOM2("custom2"),
    VIDEO("video"),
    COMMENT_REPLY("commentReply"),
    COMMENT("comment"),
    CALL("call"),
    TICKET("ticket"),
    STARS("stars"),
    GEO("geo"),
    LINK_DEFAULT("linkDefault"),
    STATUS_HEADER("statusHeader"),
}

package app.emoji

/**
 * How a chat message's rating part asks for the rating: a row of stars, or emojis with their own
 * tags. The server names it by [value] ("type"); a missing or unknown type means STARS. Written to
 * parcels by name.
 */
enum class EmojiKind(val value: String) {
    STARS("stars"),
    EMOJIS("emojis"),
}

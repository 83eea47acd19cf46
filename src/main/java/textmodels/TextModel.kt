package textmodels

/**
 * A text as a semantics block reads it: FileShareResultCoroutine kind 17 gives a Compose node its
 * [text] as the spoken description (ViewUtils.applyTextSemantics). Written from that one use; nothing
 * builds one yet, so only the text it reads stands here.
 */
class TextModel(val text: CharSequence?)

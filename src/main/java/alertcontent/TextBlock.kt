package alertcontent

/**
 * A text block of an alert: gives back the text it holds. VectorSelectRedesignFragment builds it
 * (kind 23) from the gold-card warning's description and passes it to `AlertBuilder.setDescription`;
 * no caller builds another kind.
 */
class TextBlock(private val text: String, private val kind: Int) : () -> String {
    override fun invoke(): String = text
}

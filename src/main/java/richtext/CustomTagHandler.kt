/*
 * Extends Html parsing with three tags: ol turns its text into numbered lines, hr becomes a
 * full-width line drawn by StrikeLineSpan, and highlight reads its attributes from the XML reader
 * by reflection and wraps its text in a RoundedHighlightSpan. Html calls handleTag once when a tag
 * opens and once when it closes. The opening call records where the tag's text begins in output,
 * so the closing call can work on the text appended in between. Highlight tags go to a second
 * private instance, so their start and attributes stay apart from the ol state.
 */
package richtext

import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.Html
import android.text.Spannable
import org.xml.sax.XMLReader
import util.dpToPx

/**
 * A custom tag handler
 */
class CustomTagHandler : Html.TagHandler {

    private var start = 0
    private var value: Map<String, String> = mapOf()
    private var clValue: CustomTagHandler? = null

    constructor() {
        //create the handler for highlight tags
        clValue = CustomTagHandler(true)
    }

    /**
     * Builds the highlight-only instance; its clValue stays null, which is fine since this
     * instance is reached only through handle.
     */
    private constructor(isClInstance: Boolean)

    /**
     * Handle a tag that needs custom handling
     */
    override fun handleTag(
        opening: Boolean,
        tag: String,
        output: Editable,
        xmlReader: XMLReader
    ) {
        when (tag) {
            "highlight" -> {
                clValue!!.handle(
                    opening, tag, output, xmlReader
                )
            }
            "ol" -> {
                if (opening) {
                    start = output.length
                } else {
                    val length = output.length
                    // Example: the text appended since the opening tag, 'Apple\n\nPear', splits on
                    // blank lines into two items and is replaced by '1. Apple\n2. Pear'.
                    val listText = output.substring(
                        start, length
                    ).trim().split("\n\n")
                    val finalList = listText.mapIndexed { index, item ->
                        "${index + 1}. ${item.trim()}"
                    }.joinToString("\n")
                    output.replace(start, length, finalList)
                }
            }
            "hr" -> {
                if (opening) {
                    val length = output.length
                    // The span covers both appended characters, so StrikeLineSpan draws in their
                    // place.
                    output.append("-\n")
                    //display a strike line
                    output.setSpan(
                        StrikeLineSpan(),
                        length,
                        output.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }

    /**
     * Handle highlight tags
     */
    private fun handle(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (opening) {
            start = output.length
            // Any missing field or failed cast yields an empty map, so the closing tag then adds
            // no span.
            value =
                //extract the attributes with reflection
                runCatching {
                    //find the element being parsed
                    val reader = xmlReader.javaClass.getDeclaredField("theNewElement")
                    reader.isAccessible = true
                    //get the value
                    val value = reader.get(xmlReader)
                    //extract the attributes
                    val attrsField = value.javaClass.getDeclaredField("theAtts")
                    attrsField.isAccessible = true
                    val attributes = attrsField.get(value)
                    //get the data and length fields
                    val dataField = attributes.javaClass.getDeclaredField("data")
                    dataField.isAccessible = true
                    val data = dataField.get(attributes) as Array<String>
                    //loop over every five values
                    val lengthField = attributes.javaClass.getDeclaredField("length")
                    lengthField.isAccessible = true
                    val length = lengthField.get(attributes) as Int
                    val values: MutableMap<String, String> = HashMap(length)
                    var i = 0
                    while (i < length) {
                        // Attributes sit in groups of five entries, with the key at offset 1 and
                        // the value at offset 4, so attribute 0 reads data[1] and data[4], and
                        // attribute 1 reads data[6] and data[9].
                        val startIndex = i * 5 + 1
                        val key = data.getOrNull(startIndex)
                        if (key != null) {
                            values[key] = data[startIndex + 3]
                        } else {
                            break
                        }
                        i++
                    }
                    values
                }.getOrDefault(mapOf())
        } else if (value.isNotEmpty()) {
            // Unset or unparsable attributes fall back to 8dp padding on both sides, 14dp text,
            // black text, a transparent background, radius 400 and normal weight.
            val horizontalPadding = (value["horizontal_padding"]?.toIntOrNull() ?: 8).dpToPx()
            output.setSpan(
                RoundedHighlightSpan(
                    (value["size"]?.toFloatOrNull() ?: 14f).dpToPx(),
                    try {
                        Color.parseColor(value["text_color"])
                    } catch (e: Throwable) {
                        Color.BLACK
                    },
                    horizontalPadding,
                    horizontalPadding,
                    try {
                        Color.parseColor(value["highlight_color"])
                    } catch (e: Throwable) {
                        Color.TRANSPARENT
                    },
                    value["corner_radius"]?.toFloatOrNull() ?: 400f,
                    Typeface.defaultFromStyle(
                        when (value["weight"]) {
                            "bold" -> Typeface.BOLD
                            "italic" -> Typeface.ITALIC
                            else -> Typeface.NORMAL
                        }
                    )
                ),
                start, output.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}

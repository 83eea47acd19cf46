package ui.input

import ui.trace.StackTraceProcessor
import entries.EnumEntry

/**
 * The stack trace trimming that R8 merged into TypStatusBinding (Crashlytics' middle-out fallback
 * strategy over its processors, kind 14), split out as it stood there. No project file builds
 * TypStatusBinding from an array of processors or calls filterStackTrace; Crashlytics trims its own
 * traces, so it stays listed.
 */
class StackTraceTrimmer(val kind: Int, var first: Any?, var second: Any?):
    StackTraceProcessor {

    constructor(processors: Array<StackTraceProcessor>): this(14, processors, EnumEntry())

    // Traces of up to 1024 elements are returned as they are. Longer ones go to the first
    // processor, then to the EnumEntry in second if still too long.
    override fun filterStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        val maxElements = 1024
        if (elements.size <= maxElements) return elements
        var trimmed = elements
        @Suppress("UNCHECKED_CAST")
        val processors = first as Array<StackTraceProcessor>
        for (index in 0..0) {
            val processor = processors[index]
            if (trimmed.size <= maxElements) break
            trimmed = processor.filterStackTrace(elements)
        }
        if (trimmed.size > maxElements) trimmed = (second as EnumEntry).filterStackTrace(trimmed)
        return trimmed
    }
}

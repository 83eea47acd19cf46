package app.formatting

import app.talrarel.FunctionAdapter

/**
 * Composite over a list of formatters; the secondary constructor ignores its number argument and
 * keeps only the list.
 */
class CompositeFormatter(
        val formatters: List<Formatter2>) : Formatter2 {

    // the number is not kept, only the formatters list is stored
    constructor(
            number: FunctionAdapter,
            zerosToAdd: List<Formatter2>
    ) : this(zerosToAdd)
}

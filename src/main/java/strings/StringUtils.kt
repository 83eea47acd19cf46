package strings

/** String resource reads for code that holds a Context but no composition: the built [resources.ResourceStrings]. */
typealias StringUtils = resources.ResourceStrings

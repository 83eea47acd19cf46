package textmodel

/** The style a [TextItem] is shown in; FormActionLambda kind 20 only passes it on. */
interface TextStyleType

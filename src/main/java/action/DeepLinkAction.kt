package action

/** A form item's tap that opens the deep link [url] (FormActionLambda kinds 4 and 5). */
class DeepLinkAction(val url: String) : FormAction

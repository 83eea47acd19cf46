package app.model

import app.chat.action.TypedText

/**
 * A step of PartSteps. The server sends one kind of step ("text"), so a step is a TypedText; the
 * steps part and its readers use this name.
 */
typealias ExtractedFeature = TypedText

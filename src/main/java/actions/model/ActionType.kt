package actions.model

/**
 * The action of an [Action] (label, url, action): the widget action of [app.analytics6.ActionType],
 * read back from its value string by `from`/`fromFieldType`.
 */
typealias ActionType = app.analytics6.ActionType

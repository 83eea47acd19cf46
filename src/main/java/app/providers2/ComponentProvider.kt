package app.providers2

/**
 * The same multi-purpose provider as [ActionType] (the ids match: 3 the external-card command
 * serializer, 12 and 13 the root component's providers, 21 and 22 the transfers module's lazies,
 * 23 the category-tab serializer). Java callers use ActionType itself.
 */
typealias ComponentProvider = ActionType

package app.json

/**
 * A model that writes itself to JSON: the same role as [StateHolder] (its one member is
 * [StateHolder.getState]), under the name the payment models import.
 */
typealias JsonConvertible = StateHolder

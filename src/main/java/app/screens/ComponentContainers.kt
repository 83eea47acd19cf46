package app.screens

import com.google.firebase.components.ComponentContainer

/**
 * The container's component of [type], which must be there: unlike ComponentContainer.get, which
 * gives null for a type it has no provider of, this fails (ScreenFactory.create's PageController).
 */
fun <T> ComponentContainer.require(type: Class<T>): T =
    get(type) ?: throw IllegalStateException("No component of type ${type.name} in the container")

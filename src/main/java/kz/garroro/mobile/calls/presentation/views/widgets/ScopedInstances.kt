package kz.garroro.mobile.calls.presentation.views.widgets

import app.zenrador.ZenraDorKey
import kotlin.reflect.KClass

/**
 * The call widgets' instance of [type] from the calls container [key], looked up on the first read
 * of the returned value (the Kotlin form of CommonHelpers.createScopedInstance).
 */
fun <T : Any> createScopedInstance(type: KClass<T>, key: ZenraDorKey): Lazy<T> = key.inject(type)

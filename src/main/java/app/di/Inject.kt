package app.di

import app.zenrador.ZenraDorKey
import kotlin.reflect.KClass

/** The shared instance of [type] in the module container [key], looked up on the first read (`by inject(...)`). */
fun <T : Any> inject(type: KClass<T>, key: ZenraDorKey): Lazy<T> = key.inject(type)

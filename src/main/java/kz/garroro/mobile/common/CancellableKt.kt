/*
 * Adapts any Future into a Cancellable by wrapping it in CancellableFuture.
 */
@file:JvmName("CancellableKt")

package kz.garroro.mobile.common

import java.util.concurrent.Future

fun Future<*>.toCancellable(): Cancellable = CancellableFuture(this)

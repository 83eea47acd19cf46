/*
 * Provides one named thread that times the delayed and repeating work of every ActorImpl.
 */
@file:JvmName("ActorKt")

package kz.garroro.mobile.core

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

internal val scheduler: ScheduledExecutorService =
    Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "garroro-scheduler-thread")
    }

/*
 * Lazily creates one actor on the handler named "garroro-pcm-manager-handler" and resumes it, so
 * it is active on first access.
 */
package kz.garroro.mobile.core.pcm

import kz.garroro.mobile.core.ActorImpl
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.handlers.Handlers

val pcmManagerWorkerThreadActor: ActorImpl by lazy {
    ActorImpl
        .create(
            App.context,
            Handlers.forName("garroro-pcm-manager-handler")
        ).apply { resume() }
}

package sectionhandlers

import actors.Actor
import app.action.AnalyticsAction

/** Handles a section's analytics action on a screen's actor (LambdaAction kind 13). */
interface SectionEventHandler {

    fun handle(actor: Actor, action: AnalyticsAction)
}

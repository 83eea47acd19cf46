package widgets

import app.dispatch3.ActorContextElement
import callbacks.WidgetResultCallback

/**
 * What LambdaAction kind 23's mapper turns a successful result into: a command run on the screen's
 * actor, reporting to the given callback. What a command does is its implementer's.
 */
interface WidgetCommand {

    fun execute(actor: ActorContextElement, callback: WidgetResultCallback)
}

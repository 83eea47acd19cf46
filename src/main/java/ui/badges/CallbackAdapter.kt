/*
 * Adapts one untyped argument to a callback according to caseIndex. Each case casts the argument
 * to the type it expects, may transform or filter it, and then forwards it. Cases 2, 7, 8 and 10
 * skip a null callback, while the others dereference it with !! and throw when it is null. Every
 * case returns Unit except case 9, which returns an UpdatePayload built from a JSObject.
 */
package ui.badges

import actions.model.Result
import actions.model.Success
import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import app.badge2.Badge
import app.badge2.BadgeCollection
import app.json.JSObject
import app.json.StateHolder
import app.sync.ComponentHolder
import transfer.cache.UpdatePayload
import app.ui.callback.ItemAction

/**
 * caseIndex values outside 0 through 13 take the last branch, which expects a LazyListScope.
 */
class CallbackAdapter(
    val caseIndex: Int,
    val callback: Function1<Any?, Any?>?,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (caseIndex) {
            0 -> {
                val speed = p1 as Float
                callback!!(speed)
                Unit
            }

            1 -> {
                val location = p1 as View
                callback!!(location)
                Unit
            }

            2 -> {
                val emailDto = p1 as ItemAction
                callback?.invoke(emailDto)
                Unit
            }

            3 -> {
                val info = p1 as View
                callback!!(info)
                Unit
            }

            4 -> {
                val big = p1 as List<Badge>
                // The badge list is wrapped in a BadgeCollection before it is forwarded.
                val d = BadgeCollection(big)
                callback!!(d)
                Unit
            }

            5 -> {
                val message = p1 as Result<*>
                // Only a Success reaches the callback, and it receives message.data rather than
                // the Result itself; any other Result is dropped.
                if (message is Success) callback!!(message.data)
                Unit
            }

            6 -> {
                val mailNotification = p1 as LazyListScope
                callback!!(mailNotification)
                Unit
            }

            7 -> {
                val commandString = p1 as String
                callback?.invoke(commandString)
                Unit
            }

            8 -> {
                val packageKey = p1 as String
                callback?.invoke(
                    packageKey
                )
                Unit
            }

            9 -> {
                val reference = p1 as JSObject
                // The callback is not invoked here. It is handed to getObject for the data field,
                // and the parsed holder together with updateDate make up the returned payload.
                UpdatePayload(
                    reference.getObject("data", callback!!) as StateHolder,
                    reference.getLong("updateDate")
                )
            }

            10 -> {
                val integer = p1 as Int
                callback?.invoke(integer)
                Unit
            }

            11 -> {
                val lIntegers = p1 as List<*>
                callback!!(lIntegers)
                Unit
            }

            12 -> {
                p1 as String

                // дальше передаётся только строка из не более чем одной цифры
                if (p1.length <= 1 && p1.all { it.isDigit() }) {
                    callback!!(p1)
                }
                Unit
            }

            13 -> {
                p1 as BadgeCollection
                // счётчики бейджей приложений сериализуются в JSON
                val count = ComponentHolder.component().badgeCollection().getCountsByGroupAndTag()
                val list = count.map { (id, i) ->
                    JSObject(null as String?).apply {
                        putNonBlankString("appId", id as String)
                        putNonBlankString("count", (i as Number).toInt().toString())
                    }
                }

                JSObject(null as String?).apply {
                    putObjectArray("appBadges", ArrayList(list))
                }.let { callback!!(it.toString()) }
                Unit
            }

            else -> {
                val any = p1 as LazyListScope
                callback!!(any)
                Unit
            }
        }
}

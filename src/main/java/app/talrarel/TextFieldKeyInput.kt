package app.talrarel

import layout.Address
import layout.EditingValue

import commands.ListItemBase

import lists.ListFactory

import app.keys2.KeyEventWrapper
import app.keys2.ParcelHelpers

import android.view.KeyCharacterMap

import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.FunctionReferenceImpl

import text.SelectionRange

import keyboard.KeyboardInputHandler

import session.InputSession

/**
 * The text field key handler that R8 merged into FunctionAdapter (kind 18: Compose foundation's
 * TextFieldKeyInput processing a hardware key event, dead keys and key commands), split out as it
 * stood there. No project file builds it; the text fields run their own.
 */
class TextFieldKeyInput(
    arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            18 -> {
                val keyEvent = p0 as KeyEventWrapper
                val inputHandler = this.receiver as KeyboardInputHandler
                val event = keyEvent.keyEvent
                // Only key-down events with a printable character go through dead-key handling;
                // other events fall through to command mapping.
                val deadKeyState = if (event.action == 0 && !Character.isISOControl(event.unicodeChar)) {
                    inputHandler.deadKeys.let { policy ->
                        val deadCharacter = event.unicodeChar
                        // The high bit marks a dead key: remember it and combine it with the next character.
                        val resolvedChar = if (deadCharacter and Integer.MIN_VALUE != 0) {
                            // The marker bit is cleared before storing, so the pending value is
                            // the plain code point.
                            policy.pendingDeadChar = deadCharacter and Integer.MAX_VALUE
                            null
                        } else {
                            policy.pendingDeadChar?.let { pendingDeadChar ->
                                policy.pendingDeadChar = null
                                val mapped = KeyCharacterMap.getDeadChar(pendingDeadChar, deadCharacter)
                                // When the pair has no combined form, getDeadChar returns 0 and
                                // the plain character is used, dropping the accent.
                                if (mapped != 0) mapped else deadCharacter
                            } ?: deadCharacter
                        }
                        resolvedChar?.let {
                            val value = StringBuilder().appendCodePoint(it).toString()
                            Address(value, 1)
                        }
                    }
                } else {
                    null
                }

                val deadKeyHolder = inputHandler.deadKeyHolder
                val isExclusive = inputHandler.editable
                // A character is consumed only when the handler is editable; otherwise the event
                // is reported as not handled.
                val consumed = if (deadKeyState != null) {
                    if (isExclusive) {
                        inputHandler.applyCommands(ListFactory.listOf(deadKeyState))
                        // Committing a character ends any composition held in deadKeyHolder.
                        deadKeyHolder.value = null
                        true
                    } else {
                        false
                    }
                } else {
                    val keyType = ParcelHelpers.getKeyEventType(event)
                    // Events whose type does not match 2 are not handled here.
                    if (!android.support.v4.media.session.b_2.n(keyType, 2)) {
                        false
                    } else {
                        val keyCode = inputHandler.keyMapping.commandFor(event)
                        // A mapped command of 0 means the key has no command.
                        if (keyCode == 0) {
                            false
                        } else {
                            val handled = when (keyCode) {
                                1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17,
                                26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40,
                                41, 42, 43 -> 0
                                18, 19, 20, 21, 22, 23, 24, 25, 44, 45, 46, 47, 48 -> 1
                                else -> throw NullPointerException()
                            }
                            // Commands of the second group only apply when the handler is editable.
                            if (handled != 0 && !isExclusive) {
                                false
                            } else {
                                // The flag starts true; the command can clear it to report the key
                                // as not handled.
                                val wasEdited = BooleanRef()
                                wasEdited.element = true
                                val command = ListItemBase(keyCode, inputHandler, wasEdited)
                                val layoutResult = inputHandler.textState.layoutResult()
                                val value = inputHandler.value
                                val session = InputSession(
                                    value,
                                    inputHandler.positionMapping,
                                    layoutResult,
                                    deadKeyHolder
                                )
                                // The text is read before the command runs so the change check
                                // below compares old and new text.
                                val text = session.text
                                command.invoke(session)
                                // onValueChange fires only when the selection or the text changed,
                                // so keys with no effect send no update.
                                if (!SelectionRange.areEqual(session.selection, value.selection) || text != value.text) {
                                    inputHandler.onValueChange.invoke(EditingValue.copy(value, text, session.selection, 4))
                                }
                                // Marks keyboard use even when the value did not change.
                                inputHandler.interactionState?.keyboardUsed = true
                                wasEdited.element
                            }
                        }
                    }
                }

                consumed
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}

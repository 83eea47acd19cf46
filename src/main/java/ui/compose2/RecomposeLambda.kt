/*
 * Wraps a captured composable call as a Composer-and-Int function so it can be invoked again,
 * choosing the target by kind. Kind 0 calls back into owner with the four captured values. Kinds
 * 1, 2 and any other kind pass the captures to a fixed ConversationCards or BorderModifiers
 * function, with owner as an extra argument. The stored changedFlags go through
 * ChangedFlags.update with bit 1 set, and the incoming Int argument is not used.
 */
package ui.compose2

import app.keys2.AmountValue
import app.keys2.ConversationRoute
import app.runtime.ChangedFlags
import androidx.compose.runtime.Composer
import app.ui.border.BorderModifiers
import app.ui.components.ButtonColors
import app.ui.conversation.ConversationCards
import sequences.CardValue
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * The Lambda arity of 2 matches the two invoke parameters, and this private constructor is reached
 * only through the two public ones.
 */
class RecomposeLambda private constructor(
    val kind: Int,
    val owner: ComposableContent,
    val changedFlags: Int,
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val captured4: Any?,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Always produces kind 0, the form that calls back into owner.
     */
    constructor(
        owner: ComposableContent,
        captured1: Any?,
        captured2: Any?,
        captured3: Any?,
        captured4: Any?,
        changedFlags: Int,
    ) : this(
        kind = 0,
        owner = owner,
        changedFlags = changedFlags,
        captured1 = captured1,
        captured2 = captured2,
        captured3 = captured3,
        captured4 = captured4,
    )

    /**
     * Takes kind explicitly and types the second capture as CardValue.
     */
    constructor(
        captured1: Any?,
        captured2: CardValue,
        captured3: Any?,
        captured4: Any?,
        owner: ComposableContent,
        changedFlags: Int,
        kind: Int,
    ) : this(
        kind = kind,
        owner = owner,
        changedFlags = changedFlags,
        captured1 = captured1,
        captured2 = captured2,
        captured3 = captured3,
        captured4 = captured4,
    )

    override fun invoke(p0: Composer, p1: Int) {
        val flags = changedFlags
        when (kind) {
            // Kind 0 applies update to the raw flags and then sets bit 1, whereas the other kinds
            // set bit 1 before calling update.
            0 -> owner.invoke(
                captured1,
                captured2,
                captured3,
                captured4,
                p0,
                ChangedFlags.update(flags) or 1,
            )
            1 -> ConversationCards.content(
                captured1 as ConversationRoute,
                captured2 as CardValue,
                captured3 as Function1<*, *>,
                captured4 as Function1<*, *>,
                owner,
                p0,
                ChangedFlags.update(flags or 1),
            )
            2 -> BorderModifiers.labeledToggle(
                captured1 as Boolean,
                captured2 as ModifierCompanion,
                captured3 as AmountValue,
                captured4 as String,
                owner,
                p0,
                ChangedFlags.update(flags or 1),
            )
            else -> BorderModifiers.borderedCard(
                captured1 as ConversationRoute,
                captured2 as CardValue,
                captured3 as AmountValue,
                captured4 as ButtonColors,
                owner,
                p0,
                ChangedFlags.update(flags or 1),
            )
        }
    }
}

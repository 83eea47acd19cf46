package theme

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DelegatableNode

/** The app's Compose theme helpers that the lowered list and badge contents provide to their content. */
object ThemeUtils {

    /** The indication that draws nothing on press: provided beside a null ripple configuration. */
    @JvmField
    val noIndication: Indication = NoIndication
}

/** An indication node factory whose node draws no press feedback. */
private object NoIndication : IndicationNodeFactory {
    override fun create(interactionSource: InteractionSource): DelegatableNode = object : Modifier.Node() {}

    override fun hashCode(): Int = -1

    override fun equals(other: Any?): Boolean = other === this
}

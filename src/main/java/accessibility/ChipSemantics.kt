package accessibility

import android.content.Context
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.masking.ViewUtils

/** Describes a chip by its label, in the form a screen reader reads out well. */
fun SemanticsPropertyReceiver.describeChip(context: Context, label: CharSequence?) =
    ViewUtils.applyTextSemantics(this, context, label)

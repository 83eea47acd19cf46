package inputsum

import android.os.Parcelable
import app.input.model.NumericFilter
import app.input.model.ParcelableResult
import kotlinx.parcelize.Parcelize

/**
 * What DsInputSum2 shows around the amount: how the amount is typed ([filter]), the field's
 * state (default, inactive or an error with its message), the text above the field
 * ([subheadText]), the text under it ([helperText], replaced by the message while in error) and
 * an optional caption link. DsInputSum2 replaces the whole model on every change.
 */
@Parcelize
data class InputSum2Model(
    val filter: NumericFilter,
    val state: ParcelableResult,
    val subheadText: String?,
    val helperText: String?,
    val captionLink: Spec?,
) : Parcelable

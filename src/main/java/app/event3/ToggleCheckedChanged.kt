/*
 * Event pairing a toggle model with its new checked state.
 */
package app.event3

import app.parcel15.ToggleUiModel

data class ToggleCheckedChanged(val toggle: ToggleUiModel, val isChecked: Boolean) :
    ChatMuteContinuation

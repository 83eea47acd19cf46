package action

import model.SliderUiModel

/** The slider [item] moved to [value] (FormActionLambda kind 10); kind 10 always passes true for [fromUser], a name chosen: no code says what the flag means. */
class SliderAction(val value: Any?, val fromUser: Boolean, val item: SliderUiModel) : FormAction

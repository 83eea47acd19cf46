package action

import model.SliderUiModel

/** The slider [item] moved to [value]; [fromUser] tells a drag by the user (FormActionLambda kind 10). */
class SliderAction(val value: Any?, val fromUser: Boolean, val item: SliderUiModel) : FormAction

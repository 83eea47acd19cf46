package action

import model.RadioPointUiModel

/** The radio point [point] was chosen (FormActionLambda kind 12). */
class RadioPointAction(val point: RadioPointUiModel) : FormAction

package phone

/**
 * The view FlowActionDispatcher's last branch posts with its phone field: app.ui.util.TaskRunnable
 * kind 28 clears the field's focus and moves accessibility focus to it as a [ui.result2.ResultItemView].
 */
typealias PhoneInputAction = ui.result2.ResultItemView

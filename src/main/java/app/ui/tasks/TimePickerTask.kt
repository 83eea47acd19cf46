package app.ui.tasks


/**
 * The Material time picker runnable that R8 merged into TaskRunnable (kind 26), split out as it
 * stood there. No project file builds TaskRunnable with kind 26, so it stays listed.
 */
class TimePickerTask(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            26 -> {
                val timePicker = target as com.google.android.material.timepicker.e_2
                timePicker.E()
            }
        }
    }
}

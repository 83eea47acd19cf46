/*
 * A SwitchCompat whose checked-change listener can be bypassed: setCheck changes the state without
 * notifying the listener, while setChecked still notifies it.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat

class CustomSwitch : SwitchCompat {

    private var offListener: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defAttrsStyle: Int
    ) : super(context, attrs, defAttrsStyle)

    /**
     * Every listener is wrapped, so the offListener check always applies. Passing null still
     * installs a wrapper, which then does nothing.
     */
    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        super.setOnCheckedChangeListener(object : OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                if (!offListener) {
                    listener?.onCheckedChanged(button, isChecked)
                }
            }
        })
    }

    fun setCheck(isChecked: Boolean) {
        offListener = true
        setChecked(isChecked)
        offListener = false
    }
}

/*
 * Wraps a TextFieldView used to pick a parking zone. The field shows suggestion cells built from
 * parking lookups, plus a trailing location button when the fine-location check returns
 * PermissionDenied. setParkingState is the main entry: it refreshes focus and the location icon,
 * then turns the result variant into a SuggestUiModel. Click handlers live in nullable fields
 * filled by the setters. The suggestion listener reads its field at click time, while the location
 * button takes geoLocationClickCallback only when updateLocationIcon runs. InactiveState, set
 * through setEditMode, makes setError and clear return without change.
 */
package app.formfields

import android.Manifest
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import app.flow.async.BaseActivity
import app.form2.BaseVariant
import app.form2.EmptyVariant
import app.form2.ErrorResult
import app.form2.FullVariant
import app.form2.ParkingNumbersResult
import app.form2.SizeSmall
import app.input.model.DefaultState
import app.input.model.ErrorState
import app.input.model.InactiveState
import app.list.ViewFlag
import app.payment.model.EditMode
import f8.checkPermissionStatus as checkPermissionState
import y30.PermissionDenied
import app.textfield.TextFieldView
import app.ui.focus.CallbackHost
import app.ui.focus.ErrorDisplay
import ui.suggest.model.CellIcon
import ui.suggest.model.SuggestUiModel

class LocationAwareInputView(context: Context): FrameLayout(context), ErrorDisplay<String?>, CallbackHost<Any?> {
    val textField = TextFieldView(context)
    private var analyticsCallback: ((Pair<String, Int>) -> Unit)? = null
    /**
     * Gets the text of a tapped suggestion cell. The listener in init reads this field on each
     * click, so it can be set at any time after construction.
     */
    private var parkingZoneSuggestClickCallback: ((String) -> Unit)? = null
    /**
     * Given to the trailing icon only inside updateLocationIcon. Setting it later has no effect
     * until that method runs again, for example from setParkingState.
     */
    private var geoLocationClickCallback: (() -> Unit)? = null

    init {
        textField.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        addView(textField)
        // Runs before any setter can be called, so the first icon is created with a null click
        // callback.
        updateLocationIcon()
        // A cell with null text sends an empty string rather than skipping the callback.
        textField.setSuggestItemClickListener { _, item ->
            parkingZoneSuggestClickCallback?.invoke(item.text ?: "")
        }
    }

    fun updateLocationIcon() {
        // Only an explicit DENIED shows the icon; a context that is not a BaseActivity yields
        // null, which never equals DENIED, so no icon. DENIED is y30.PermissionDenied (chosen): the
        // older LocationField shows its icon on CustomPermissionRequired, the same branch of the same check.
        val needLocationIcon =
            (context as? BaseActivity)?.checkPermissionState(Manifest.permission.ACCESS_FINE_LOCATION) == PermissionDenied
        if (needLocationIcon) {
            textField.setTrailingIconButton(
                R.drawable.ic_parking_location_24,
                null,
                null,
                geoLocationClickCallback
            )
        } else {
            // Any earlier icon is removed when the check is not DENIED, so the icon follows
            // permission changes on each refresh.
            textField.clearTrailingIcon()
        }
    }

    fun setParkingState(state: BaseVariant) {
        // Every state, including the two variants that do nothing, first refocuses the field and
        // checks the location permission again.
        textField.setFocusAndShowKeyboard()
        updateLocationIcon()
        when (state) {
            is EmptyVariant -> {
                // NOP
            }
            is ErrorResult, is FullVariant, is ParkingNumbersResult -> {
                // This inner when only sees the three variants of the outer branch, so its else is
                // the FullVariant case, which shows the generic error text as both text and
                // caption.
                val data = when (state) {
                    is ParkingNumbersResult -> state.parkingNumbers.map {
                        val name = it.name
                        val number = it.number ?: ""
                        val id = it.id
                        CellIcon(
                            text = name,
                            caption = number,
                            hasEndIcon = false,
                            value = id,
                            iconUrl = "https://static.cdn-icons.example/ds/core-icons/parking-500.svg",
                            iconPlaceholder = null
                        )
                    }
                    is ErrorResult -> {
                        // Each missing part falls back to the generic error string on its own. For
                        // example, a title "Zone busy" with a null description gives a cell
                        // reading "Zone busy" over the error_retrieving_data text. Error cells
                        // carry no value.
                        val title = state.error.title ?: context.getString(R.string.error_retrieving_data)
                        val content = state.error.description ?: context.getString(R.string.error_retrieving_data)
                        listOf(
                            CellIcon(
                                text = title,
                                caption = content,
                                hasEndIcon = false,
                                iconUrl = "https://static.cdn-icons.example/ds/core-icons/parking-location-500.svg",
                                iconPlaceholder = null
                            )
                        )
                    }
                    else -> {
                        val content = context.getString(R.string.error_retrieving_data)
                        listOf(
                            CellIcon(
                                text = content,
                                caption = content,
                                hasEndIcon = false,
                                iconUrl = "https://static.cdn-icons.example/ds/core-icons/parking-location-500.svg",
                                iconPlaceholder = null
                            )
                        )
                    }
                }
                // All three variants end here, wrapped in one SuggestUiModel.
                textField.setSuggestData(SuggestUiModel(data, true))
            }
            is SizeSmall -> {
                // NOP
            }
        }
    }

    override fun setCallback(callback: (Any?) -> Unit) {
        textField.postOnFocusChangedCallback { isFieldActive ->
            callback(ViewFlag(this, isFieldActive))
        }
    }

    override fun dismiss() {
        textField.setFocusAndShowKeyboard()
    }

    /**
     * A field made inactive by setEditMode keeps its state. A null message becomes an ErrorState
     * with an empty string.
     */
    override fun setError(text: String?) {
        if (textField.state is InactiveState)
            return
        textField.setState(ErrorState(text ?: ""))
    }

    override fun clear() {
        if (textField.state is InactiveState)
            return
        textField.setState(DefaultState)
    }

    override fun getFieldValue(): String = textField.rawTextValue

    override fun setFieldValue(value: String?) {
        textField.setValueText(value)
    }

    override fun setBackground(color: Int) {
        // NOP
    }

    fun setInputType(inputType: Int) {
        textField.setInputType(inputType)
    }

    fun setValue(value: String?) {
        setFieldValue(value)
    }

    fun setSubheadText(text: CharSequence?) {
        this.textField.setSubheadText(text)
    }

    fun setHelperText(text: CharSequence?) {
        this.textField.setHelperText(text)
    }

    fun setAnalyticsCallback(callback: (Pair<String, Int>) -> Unit) {
        this.analyticsCallback = callback
    }

    /**
     * EDITABLE restores DefaultState. Any other mode sets InactiveState, which blocks later
     * setError and clear calls.
     */
    fun setEditMode(mode: EditMode) {
        when (mode) {
            EditMode.EDITABLE -> textField.setState(DefaultState)
            else -> textField.setState(InactiveState)
        }
    }

    fun setGeoLocationClickCallback(callback: () -> Unit) {
        this.geoLocationClickCallback = callback
    }

    fun setParkingZoneSuggestClickCallback(callback: (String) -> Unit) {
        this.parkingZoneSuggestClickCallback = callback
    }
}

/*
 * A composite form field that pairs a masked parking-number input with a spinner dropdown showing
 * the result of a parking-zone lookup. At construction it checks the fine-location permission
 * status and chooses how the host's geolocation callback is triggered: by an end icon, or by
 * focusing or clicking the field. The host pushes lookup states through setLocationFiledData,
 * which either closes the dropdown or loads the state into the inner adapter and opens it.
 * Choosing a loaded zone writes its number into the input, fires the custom value callback and
 * reports an analytics result.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.Manifest
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.permission.PermissionStatus
import kz.garroro.mobile.core.permission.permissionStatus
import kz.garroro.mobile.databinding.WidgetLocationFieldSpinnerParkingZoneItemBinding
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.process.model.LocationFiledData
import kz.garroro.mobile.view.FocusChangedEvent
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.fields.EditableField
import kz.garroro.mobile.view.fields.FocusableField
import kz.garroro.mobile.view.fields.MaskedEditTextField

class LocationField(
  context: Context,
  initialMask: String?,
  mode: EditMode,
  description: String?,
  hintValue: String?
) : LinearLayout(context), EditableField<MaskedEditTextField, String>,
  FocusableField<MaskedEditTextField> {

  /**
   * Passes a null mask, so the init block skips assigning a mask and the input keeps its own
   * default.
   */
  constructor(context: Context, mode: EditMode, description: String?, hintValue: String?) : this(context, null, mode, description, hintValue)

  /**
   * Bound into each dropdown item; number is set only for loaded zones, and onClick uses it to
   * decide whether to write a value.
   */
  class SpinnerItemObj(val imageRes: Drawable, val title: String?, val description: String? = null, val number: String? = null)

  /**
   * Implemented by the adapter and handed to each item binding as act, so a tap on a dropdown row
   * reaches the adapter.
   */
  interface SpinnerItemAct {
    fun onClick(obj: SpinnerItemObj)
  }

  /**
   * The three callbacks stay null until their setters run, and every invocation is null-safe, so
   * an unset callback is silently skipped.
   */
  private var valueChangedCallback: ((String?) -> Unit)? = null
  private var geoLocationCallback: (() -> Unit)? = null
  private var analyticsCallback: ((String?) -> Unit)? = null

  private lateinit var maskedEditTextField: MaskedEditTextParkingNumber
  private lateinit var parkingZoneSpinner: Spinner
  private lateinit var errorTextView: TextView
  private lateinit var parkingZoneAdapter: ParkingZoneAdapter


  init {
    (inflate(context, R.layout.widget_location_field, this) as LinearLayout).apply {
      layoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )

      orientation = LinearLayout.VERTICAL

      maskedEditTextField = findViewById(R.id.masked_edit_text_field)
      parkingZoneSpinner = findViewById(R.id.parking_zone_spinner)
      errorTextView = findViewById(R.id.error_text_view)

      initialMask?.let { maskedEditTextField.mask = it }

      maskedEditTextField.setEditMode(mode)
      maskedEditTextField.descriptionValue = description
      maskedEditTextField.hintValue = hintValue

      parkingZoneAdapter = ParkingZoneAdapter(context)
      parkingZoneSpinner.adapter = parkingZoneAdapter

      // With a custom permission flow, only the map end icon starts geolocation; otherwise
      // focusing the input or clicking anywhere on the field starts it.
      if (isCustomPermissionRequired()) {
        ContextCompat.getDrawable(context, R.drawable.ic_maps)?.let {
          maskedEditTextField.setEndIcon(it)
          maskedEditTextField.onEndIconClickAction {
            geoLocationCallback?.invoke()
          }
        }
      } else {
        maskedEditTextField.setTextFieldOnFocusChangedCallback {
          geoLocationCallback?.invoke()
        }

        setOnClickListener {
          geoLocationCallback?.invoke()
        }
      }
    }
  }

  /**
   * Any context that is not a BaseActivity yields false, which selects the focus-and-click branch.
   */
  private fun isCustomPermissionRequired() = (context as? BaseActivity)?.permissionStatus(
    Manifest.permission.ACCESS_FINE_LOCATION
  ) == PermissionStatus.CustomPermissionRequired

  override fun getFieldValue(): String {
      return maskedEditTextField.maskedTextValue
    }

  override fun setFieldValue(value: String?) {
    maskedEditTextField.textValue = value
  }

  fun setGeoLocationClickListener(callback: () -> Unit) {
    geoLocationCallback = callback
  }

  override fun setFocus() {
    maskedEditTextField.setFocus()
  }

  override fun onFocusChanged(callback: ((FocusChangedEvent<MaskedEditTextField>) -> Unit)) {
    maskedEditTextField.onFocusChanged(callback)
  }

  override fun onValueChanged(callback: ((ValueChangedEvent<MaskedEditTextField, String>) -> Unit)) {
    maskedEditTextField.onValueChanged(callback)
  }

  fun setCustomValueChanged(callback: ((String?) -> Unit)) {
    valueChangedCallback = callback
  }

  fun setAnalyticsCallback(callback: ((String?) -> Unit)) {
    analyticsCallback = callback
  }

  /**
   * The input's own error is cleared and the message goes to the separate text view; a null error
   * leaves that view as it was, so only clearError hides it.
   */
  override fun setError(error: String?) {
    maskedEditTextField.setError(null)
    error?.apply {
      errorTextView.text = this
      errorTextView.isVisible = true
    }
  }

  override fun clearError() {
    maskedEditTextField.clearError()
    errorTextView.isVisible = false
  }

  /**
   * The flag is turned off before setFocus, so the focus change below already happens with it
   * false.
   */
  fun setLocationFiledData(state: LocationFiledData) {
    maskedEditTextField.isShouldCallbackInvoke = false
    maskedEditTextField.setFocus()

    clearError()

    // Canceled only closes the dropdown. PermissionDenied switches to icon-only triggering and
    // drops the focus and click triggers. Any other state (loading, loaded or failed) is shown in
    // the dropdown, and those two triggers are restored.
    when (state) {
      is LocationFiledData.Canceled -> hideSpinnerDropDown(parkingZoneSpinner)
      is LocationFiledData.PermissionDenied -> {
        hideSpinnerDropDown(parkingZoneSpinner)

        ContextCompat.getDrawable(context, R.drawable.ic_maps)?.let {
          maskedEditTextField.setEndIcon(it)
          maskedEditTextField.onEndIconClickAction {
            geoLocationCallback?.invoke()
          }
        }

        maskedEditTextField.setTextFieldOnFocusChangedCallback(null)

        setOnClickListener(null)
      }
      else -> {
        parkingZoneAdapter.setData(state)
        // performClick opens the spinner's dropdown, so the new state is shown at once without a
        // tap.
        parkingZoneSpinner.performClick()

        maskedEditTextField.setTextFieldOnFocusChangedCallback {
          geoLocationCallback?.invoke()
        }

        setOnClickListener {
          geoLocationCallback?.invoke()
        }
      }
    }
  }

  fun removeEndIcon() {
    maskedEditTextField.removeEndIcon()
  }

  // Closes the open dropdown by calling the spinner's non-public onDetachedFromWindow.
  private fun hideSpinnerDropDown(spinner: Spinner?) {
    try {
      parkingZoneSpinner.isEnabled = true
      parkingZoneSpinner.isFocusable = true

      // getDeclaredMethod searches only Spinner's own declarations; if the method is not found
      // there, the exception is caught below.
      val method = Spinner::class.java.getDeclaredMethod("onDetachedFromWindow")
      method.isAccessible = true
      method.invoke(spinner)
    } catch (e: Exception) {
      // On failure the error is only logged and the dropdown stays open.
      Log(this).warn("can't to invoke method onDetachedFromWindow", e)
    }
  }

  // Position 0 is a non-selectable header; the state item follows it.
  private inner class ParkingZoneAdapter(context: Context) : ArrayAdapter<LocationFiledData>(context, 0), SpinnerItemAct {

    /**
     * Mirrors the single element held by the adapter and decides which layout each dropdown row
     * uses; it starts as Canceled.
     */
    private var data: LocationFiledData = LocationFiledData.Canceled
    private val layoutInflater = LayoutInflater.from(context)

    fun setData(element: LocationFiledData) {
      // Clearing before adding keeps exactly one element, so getCount reports 2: the header plus
      // this state.
      clear()
      add(element)

      data = element
      notifyDataSetChanged()
    }

    /**
     * The collapsed spinner always shows the header layout and reuses any recycled view regardless
     * of position.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = convertView
        ?: layoutInflater.inflate(R.layout.widget_location_field_spinner_header, parent, false)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
      return when {
        // The header row is inflated fresh each time and ignores convertView.
        position == 0 -> {
          layoutInflater.inflate(R.layout.widget_location_field_spinner_header, parent, false)
        }

        data is LocationFiledData.Loading -> {
          layoutInflater.inflate(R.layout.widget_location_field_spinner_loading_view, parent, false)
        }

        data is LocationFiledData.Failed -> {
          failed(layoutInflater, parent)
        }

        else -> {
          loaded(layoutInflater, parent)
        }
      }
    }

    /**
     * Shifts past the header, so position 1 reads underlying index 0 and position 0 returns null.
     */
    override fun getItem(position: Int): LocationFiledData? = if (position == 0) null else super.getItem(position - 1)

    override fun getCount(): Int = super.getCount() + 1

    override fun isEnabled(position: Int): Boolean = position != 0

    /**
     * Only objects built from a Loaded state carry a number, which is what makes the casts to
     * Loaded hold; tapping a failed row just closes the dropdown and reports analytics.
     */
    override fun onClick(obj: SpinnerItemObj) {
      if (obj.number != null) {
        setFieldValue((data as LocationFiledData.Loaded).number)
        valueChangedCallback?.invoke((data as LocationFiledData.Loaded).number)
      }

      hideSpinnerDropDown(parkingZoneSpinner)

      // Reports "true" for Loaded and "false" for Failed; any other state sends no analytics
      // event.
      data.takeIf { state ->
        state is LocationFiledData.Loaded || state is LocationFiledData.Failed
      }?.let {
        analyticsCallback?.invoke(
          when (it) {
            is LocationFiledData.Loaded -> true.toString()
            is LocationFiledData.Failed -> false.toString()
            else -> null
          }
        )
      }
    }

    private fun failed(layoutInflater: LayoutInflater, parent: ViewGroup): View = WidgetLocationFieldSpinnerParkingZoneItemBinding.inflate(
      layoutInflater,
      parent,
      false
    ).apply {
      // obj stays null if data is no longer Failed when the row is inflated.
      obj = (data as? LocationFiledData.Failed)?.let {
        getObj(it)
      }

      act = this@ParkingZoneAdapter
    }.root

    private fun loaded(layoutInflater: LayoutInflater, parent: ViewGroup): View = WidgetLocationFieldSpinnerParkingZoneItemBinding.inflate(
      layoutInflater,
      parent,
      false
    ).apply {
      obj = (data as? LocationFiledData.Loaded)?.let {
        getObj(it)
      }

      act = this@ParkingZoneAdapter
    }.root

    private fun getObj(data: LocationFiledData.Loaded): SpinnerItemObj {
      // A missing drawable throws, which fails inflation of the row instead of showing a row
      // without an icon.
      val icon = ContextCompat.getDrawable(context, R.drawable.ic_parking_zone_loaded) ?: throw IllegalStateException("Context is null")

      return SpinnerItemObj(
        imageRes = icon,
        title = data.title,
        description = data.description,
        number = data.number
      )
    }

    private fun getObj(data: LocationFiledData.Failed): SpinnerItemObj {
      val icon = ContextCompat.getDrawable(context, R.drawable.ic_parking_zone_failed) ?: throw IllegalStateException("Context is null")

      return SpinnerItemObj(
        imageRes = icon,
        title = data.error.title ?: context.getString(R.string.payment_parking_zone_could_not_identify),
        description = data.error.description
      )
    }
  }
}

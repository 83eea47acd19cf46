/*
 * Binds one of seven small payment layouts to its data. The integer variant picks the layout, how
 * the five untyped slots are read, and which branch each method takes. The mapping constructor
 * finds the views, fills the slots and, for variants 1 to 6, builds the click target. setVariable
 * stores a model in a slot and sets a dirty bit. executeBindings copies and clears those bits
 * under a lock, then updates only the views whose inputs changed. onItemClick reads the same slots
 * to route a click to the bound model.
 */
package app.databinding

import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.agreement.AgreementAvatarItem
import kk.FlowUtils
import fragments.getCallerMode
import app.card.view.CardRenderable
import app.chat.model2.DeepLink2
import app.contract.LinkData
import app.contract.Placeholder
import app.di4.ComponentHolder
import app.flow.async.BaseActivity
import app.list.ListError
import app.list.RetryListener
import app.localization.LocalizedString
import app.masking.ViewUtils
import app.masking.applyMask
import markers.MarkerInterface
import app.payment.model.Option
import app.scenario3.IconBinder
import app.ui.actions.CallbackHolder
import ui.click.ActionClickListener
import app.ui.fields.ConfirmationOption
import app.ui.fields.SelectableValuesHolder
import app.ui.listener.OnItemSelectedListener
import checkedchange.ItemClickListener
import delegates.AmplitudeManager
import analytics9.TargetAnalyticData
import app.deeplink3.ActorDialogs
import app.bindable.BindableView
import kz.garroro.mobile.core.navigation.NavigationManager
import app.barcode.ui.PaymentMatrixCodeDialog as PlaceholderFragment
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.payments.process.view.DetailedInfoTextView
import miniapp.core.MiniAppRoute
import payments.PaymentsSdk
import search.CloseableAction
import search.SearchState

/**
 * Data binding shared by several small layouts; [variant] tells which layout this instance binds
 * and how the generic view/data slots below are used.
 */
class PaymentBinding : ViewDataBinding, ItemClickListener, OnItemSelectedListener, BindableView {
  /**
   * Every method branches on this value, and each slot holds a different type per variant, so it
   * must stay fixed after construction. The mapping constructor rewrites any value outside 1..6 to
   * 0.
   */
  @JvmField
  var variant: Int = 0

  /**
   * Pending-change bits, read and cleared together while holding the lock on this. 0x1 and 0x2
   * mark the two variables set through setVariable, and 0x4 marks the initial bind for variants 1
   * to 6. Variant 0 uses 0x2 for its initial bind. Zero means nothing is pending.
   */
  @JvmField
  var dirtyFlags: Long = 0

  /**
   * Holds the Button in variants 1 and 6, the ImageView in 0 and the TextView in 3. In variant 2
   * it holds the String given as variable 3, and in variants 4 and 5 the ListError given as
   * variable 3.
   */
  @JvmField
  var firstView: Any? = null

  /**
   * Holds the partner IconView in variant 0, the DetailedInfoTextView in 2 and the message
   * TextView in 4 and 5. As a model it holds LinkData in 1, SelectableValuesHolder in 3 and
   * CloseableAction in 6.
   */
  @JvmField
  var thirdView: Any? = null

  /**
   * Holds the TextView in variants 1 and 6 and the app IconView in 0. As a model it holds
   * MarkerInterface in 2, ConfirmationOption in 3, CardRenderable in 4 and RetryListener in 5.
   */
  @JvmField
  var secondView: Any? = null

  /**
   * Holds the ActionClickListener in variants 1, 3, 4, 5 and 6 and the CallbackHolder in 2. In
   * variant 0 it holds the AgreementAvatarItem set as variable 3.
   */
  @JvmField
  var listenerOrData: Any? = null

  /**
   * Holds the user IconView in variant 0, the AmplitudeManager in 2, the clickable LinearLayout in
   * 3 and the Button in 4 and 5. As a model it holds the Placeholder in 1 and the SearchState in
   * 6.
   */
  @JvmField
  var fourthView: Any? = null

  /**
   * Takes views that are already found instead of mapping them. No tags are cleared, no listener
   * is built and dirtyFlags stays 0, so hasPendingBindings reports false until setVariable sets a
   * bit.
   */
  constructor(view: View, button: Button, textView: TextView, variant: Int) : super(null, view, 0) {
    this.variant = variant
    firstView = button
    secondView = textView
  }

  /**
   * In every branch bindings[0] is the root container, and the count given to mapBindings is how
   * many tagged views that layout has. A hierarchy whose views do not match the casts throws
   * ClassCastException here.
   */
  constructor(view: View, variant: Int) : super(null, view, 0) {
    this.variant = variant
    when (variant) {
    1 -> { 
      val bindings = ViewDataBinding.mapBindings(null, view, 3, null, null)
      firstView = bindings[2] as Button
      secondView = bindings[1] as TextView
      // All bits stay set while the tags are cleared. The value is then replaced by 0x4 under the
      // lock before requestRebind. Because 0x4 falls inside both masks executeBindings tests, the
      // first pass attaches the listener and also sets the texts.
      dirtyFlags = -0x1
      (firstView as Button).setTag(null)
      (secondView as TextView).setTag(null)
      (bindings[0] as ConstraintLayout).setTag(null)
      // Ties the root view to this binding, so the view can be traced back to it.
      setRootTag(view)
      // The listener is built with this binding passed in. executeBindings attaches it to the
      // Button only when bit 0x4 is set.
      listenerOrData = ActionClickListener(1, 1, this)
      run {
        synchronized(this) {
          dirtyFlags = 0x4
        }
        requestRebind()
      }
    }
    2 -> { 
      val bindings = ViewDataBinding.mapBindings(null, view, 2, null, null)
      dirtyFlags = -0x1
      (bindings[0] as ConstraintLayout).setTag(null)
      thirdView = bindings[1] as DetailedInfoTextView
      (thirdView as DetailedInfoTextView).setTag(null)
      setRootTag(view)
      // Variant 2 has no click listener. These two objects are built with this binding and later
      // handed to the DetailedInfoTextView as its link-clicked and link-viewed callbacks.
      fourthView = AmplitudeManager(this, 17)
      listenerOrData = CallbackHolder(this, 15)
      run {
        synchronized(this) {
          dirtyFlags = 0x4
        }
        requestRebind()
      }
    }
    3 -> { 
      val bindings = ViewDataBinding.mapBindings(null, view, 2, null, null)
      firstView = bindings[1] as TextView
      this.variant = 3
      dirtyFlags = -0x1
      // In variant 3 the root LinearLayout itself is the clickable view, so the listener goes on
      // it rather than on a Button.
      fourthView = bindings[0] as LinearLayout
      (fourthView as LinearLayout).setTag(null)
      (firstView as TextView).setTag(null)
      setRootTag(view)
      listenerOrData = ActionClickListener(1, 1, this)
      run {
        synchronized(this) {
          dirtyFlags = 0x4
        }
        requestRebind()
      }
    }
    4 -> { 
      val bindings = ViewDataBinding.mapBindings(null, view, 3, null, null)
      dirtyFlags = -0x1
      (bindings[0] as LinearLayout).setTag(null)
      thirdView = bindings[1] as TextView
      (thirdView as TextView).setTag(null)
      fourthView = bindings[2] as Button
      (fourthView as Button).setTag(null)
      setRootTag(view)
      // Variants 4 and 5 map identically and differ only in the model types setVariable accepts
      // and in what a click does.
      listenerOrData = ActionClickListener(1, 3, this)
      run {
        synchronized(this) {
          dirtyFlags = 0x4
        }
        requestRebind()
      }
    }
    5 -> { 
      val bindings = ViewDataBinding.mapBindings(null, view, 3, null, null)
      dirtyFlags = -0x1
      (bindings[0] as LinearLayout).setTag(null)
      thirdView = bindings[1] as TextView
      (thirdView as TextView).setTag(null)
      fourthView = bindings[2] as Button
      (fourthView as Button).setTag(null)
      setRootTag(view)
      listenerOrData = ActionClickListener(1, 3, this)
      run {
        synchronized(this) {
          dirtyFlags = 0x4
        }
        requestRebind()
      }
    }
    6 -> { 
      val bindings = ViewDataBinding.mapBindings(null, view, 3, null, null)
      firstView = bindings[2] as Button
      secondView = bindings[1] as TextView
      dirtyFlags = -0x1
      (firstView as Button).setTag(null)
      (secondView as TextView).setTag(null)
      (bindings[0] as LinearLayout).setTag(null)
      setRootTag(view)
      listenerOrData = ActionClickListener(1, 4, this)
      run {
        synchronized(this) {
          dirtyFlags = 0x4
        }
        requestRebind()
      }
    }
    else -> { 
      // Variant 0 maps five views and builds no listener. Its initial bit 0x2 falls inside the 0x3
      // mask executeBindings tests for this layout.
      val bindings = ViewDataBinding.mapBindings(null, view, 5, null, null)
      firstView = bindings[2] as ImageView
      secondView = bindings[4] as IconView
      thirdView = bindings[1] as IconView
      fourthView = bindings[3] as IconView
      this.variant = 0
      dirtyFlags = -0x1
      (firstView as ImageView).setTag(null)
      (secondView as IconView).setTag(null)
      (bindings[0] as ConstraintLayout).setTag(null)
      (thirdView as IconView).setTag(null)
      (fourthView as IconView).setTag(null)
      setRootTag(view)
      run {
        synchronized(this) {
          dirtyFlags = 0x2
        }
        requestRebind()
      }
    }
    }
  }

  /**
   * Only variable ids 1 and 3 are accepted, and variant 0 accepts only 3; any other id returns
   * false and changes nothing. Null is accepted, but a non-null value of another type fails the
   * cast. Each accepted value marks its bit, notifies observers and requests a rebind.
   */
  override fun setVariable(variableId: Int, value: Any?): Boolean {
    when (variant) {
    0 -> { 
      if (3 == variableId) {
        listenerOrData = value as AgreementAvatarItem?
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1
        }
        notifyChange()
        requestRebind()
        return true
      }
      return false
    }
    2 -> { 
      // In variant 2, bit 0x1 is outside both the 0x6 and 0x4 masks, so setting only the
      // MarkerInterface updates no view. The String sets 0x2 and rebinds the text.
      if (1 == variableId) {
        secondView = value as MarkerInterface?
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1
        }
        notifyChange()
        requestRebind()
      } else if (3 == variableId) {
        firstView = value as String?
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2
        }
        notifyChange()
        requestRebind()
      } else {
        return false
      }
      return true
    }
    3 -> { 
      if (1 == variableId) {
        thirdView = value as SelectableValuesHolder?
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1
        }
        notifyChange()
        requestRebind()
      } else if (3 == variableId) {
        secondView = value as ConfirmationOption?
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2
        }
        notifyChange()
        requestRebind()
      } else {
        return false
      }
      return true
    }
    1 -> { 
      // In variant 1 the Placeholder is read only on click, and its bit 0x1 is outside the 0x6
      // text mask. LinkData sets 0x2, which rebinds both texts.
      if (1 == variableId) {
        fourthView = value as Placeholder?
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1
        }
        notifyChange()
        requestRebind()
      } else if (3 == variableId) {
        thirdView = value as LinkData?
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2
        }
        notifyChange()
        requestRebind()
      } else {
        return false
      }
      return true
    }
    4 -> { 
      // In variant 4 the CardRenderable bit 0x1 lies in the 0x5 mask, which drives the button's
      // visibility. The ListError bit 0x2 lies in the 0x6 mask, which drives the message text.
      if (1 == variableId) {
        secondView = value as CardRenderable?
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1
        }
        notifyChange()
        requestRebind()
      } else if (3 == variableId) {
        firstView = value as ListError?
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2
        }
        notifyChange()
        requestRebind()
      } else {
        return false
      }
      return true
    }
    5 -> { 
      if (1 == variableId) {
        secondView = value as RetryListener?
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1
        }
        notifyChange()
        requestRebind()
      } else if (3 == variableId) {
        firstView = value as ListError?
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2
        }
        notifyChange()
        requestRebind()
      } else {
        return false
      }
      return true
    }
    else -> { 
      // In variant 6 the CloseableAction is read only on click. The SearchState bit 0x2 rebinds
      // the caption text.
      if (1 == variableId) {
        thirdView = value as CloseableAction?
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1
        }
        notifyChange()
        requestRebind()
      } else if (3 == variableId) {
        fourthView = value as SearchState?
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2
        }
        notifyChange()
        requestRebind()
      } else {
        return false
      }
      return true
    }
    }
  }

  /**
   * Reads under the same lock that executeBindings holds while clearing the bits.
   */
  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
        return dirtyFlags != 0L
    }
  }

  /**
   * Each branch copies dirtyFlags into a local and zeroes the field under the lock. A setVariable
   * that arrives during the bind sets a fresh bit, which is picked up on the next pass. The local
   * is then tested against masks, so only views with changed inputs are touched.
   */
  public override fun executeBindings() {
    when (variant) {
    0 -> {
      var dirtyFlags: Long
      synchronized(this) {
          dirtyFlags = this.dirtyFlags
          this.dirtyFlags = 0
      }
      var javaLangStringPartnerIconUrl: String? = null
      var userIconBytes: ByteArray? = null
      var boolViewsGoneCustomerServiceIcon: Boolean = false
      var stringViewsGoneApp: Int = 0
      var roomModelAppIcon: String? = null
      var roomModel: AgreementAvatarItem? = listenerOrData as AgreementAvatarItem?
      if ((dirtyFlags and 0x3L) != 0L) {
        if (roomModel != null) {
          roomModelAppIcon = roomModel.logoUrl
          javaLangStringPartnerIconUrl = roomModel.partnerIconUrl
          userIconBytes = roomModel.userIconUrl
          // For example, an empty or null partnerIconUrl gives true, which hides the ImageView and
          // the partner IconView. Any non-empty URL shows them.
          boolViewsGoneCustomerServiceIcon = javaLangStringPartnerIconUrl == null ||
              javaLangStringPartnerIconUrl.isEmpty()
        }
        // The 0x8 or 0x4 bit is ORed only into the local copy, because the field has already been
        // cleared.
        if (((dirtyFlags and 0x3L) != 0L)) {
          if (((boolViewsGoneCustomerServiceIcon) == true)) {
            dirtyFlags = dirtyFlags or 0x8L
          } else {
            dirtyFlags = dirtyFlags or 0x4L
          }
        }
        stringViewsGoneApp = (if ((boolViewsGoneCustomerServiceIcon) == true)
        View.GONE else View.VISIBLE)
      }
      if ((dirtyFlags and 0x3L) != 0L) {
        (firstView as ImageView).setVisibility(stringViewsGoneApp)
        IconBinder.setIconUrl(secondView as IconView, roomModelAppIcon)
        (thirdView as IconView).setVisibility(stringViewsGoneApp)
        IconBinder.setIconUrl(thirdView as IconView, javaLangStringPartnerIconUrl)
        IconBinder.setIconBytes(fourthView as IconView, userIconBytes)
      }
    }
    1 -> {
      var javaLangStringModelTitle: String? = null
      var modelTitle: LinkData? = null
      var modelButtonText: String? = null
      var dirtyFlags: Long
      synchronized(this) {
          dirtyFlags = this.dirtyFlags
          this.dirtyFlags = 0
      }
      // The text values are read only when bit 0x2 (new LinkData) or 0x4 (initial bind) is set.
      modelTitle = thirdView as LinkData?
      if (((dirtyFlags and 0x6L) != 0L)) {
        if (modelTitle != null) {
          modelButtonText = modelTitle.subtitle
          javaLangStringModelTitle = modelTitle.label
        }
      }
      // The listener is attached only on the initial bind or after invalidateAll. A LinkData
      // change does not reattach it.
      if (((dirtyFlags and 0x4L) != 0L)) {
        (firstView as Button).setOnClickListener(listenerOrData as ActionClickListener?)
      }
      if ((dirtyFlags and 0x6L) != 0L) {
        // The Button shows the subtitle and the TextView the label. A null LinkData sets both to
        // null.
        TextViewBindingAdapter.setText(firstView as Button, modelButtonText)
        TextViewBindingAdapter.setText(secondView as TextView, javaLangStringModelTitle)
      }
    }
    2 -> {
      var dirtyFlags: Long
      synchronized(this) {
          dirtyFlags = this.dirtyFlags
          this.dirtyFlags = 0
      }
      var firstViewText: String? = null
      // Variant 2's String goes straight into the DetailedInfoTextView when bit 0x2 or 0x4 is set.
      firstViewText = firstView as String?
      if ((dirtyFlags and 0x6L) != 0L) {
        (thirdView as DetailedInfoTextView).setText(firstViewText)
      }
      // The callbacks are attached only on bit 0x4. The non-null casts rely on the objects the
      // constructor built.
      if ((dirtyFlags and 0x4L) != 0L) {
        var baseActivityListener: CallbackHolder =
            listenerOrData as CallbackHolder
        (thirdView as DetailedInfoTextView).setOnDetailedInfoLinkViewed(baseActivityListener)
        var baseActivityListener1: AmplitudeManager =
            fourthView as AmplitudeManager
        (thirdView as DetailedInfoTextView).setOnDetailedInfoLinkClicked(baseActivityListener1)
      }
    }
    3 -> {
      var dirtyFlags: Long
      synchronized(this) {
          dirtyFlags = this.dirtyFlags
          this.dirtyFlags = 0
      }
      // The title follows ConfirmationOption, then option, then label, then getLocalizedText. Any
      // null link leaves the text null.
      var javaTextTextSecondView: ConfirmationOption? = secondView as ConfirmationOption?
      var javaLangStringModelOptionModelTitleLocalizedText: String? = null
      if ((dirtyFlags and 0x6L) != 0L) {
        var baseActivityModel: Option? = null
        if (javaTextTextSecondView != null) {
          baseActivityModel = javaTextTextSecondView.option
        }
        var modelOptionModelTitleInterfaceModelKApp: LocalizedString? = null
        if (baseActivityModel != null) {
          modelOptionModelTitleInterfaceModelKApp = baseActivityModel.label
        }
        if (modelOptionModelTitleInterfaceModelKApp != null) {
          javaLangStringModelOptionModelTitleLocalizedText =
              modelOptionModelTitleInterfaceModelKApp.getLocalizedText()
        }
      }
      if ((dirtyFlags and 0x4L) != 0L) {
        (fourthView as LinearLayout).setOnClickListener(listenerOrData as ActionClickListener?)
      }
      if ((dirtyFlags and 0x6L) != 0L) {
        // applyMask receives the same text that was just set on the view.
        TextViewBindingAdapter.setText(firstView as TextView, javaLangStringModelOptionModelTitleLocalizedText)
        ViewUtils.applyMask(firstView as TextView, javaLangStringModelOptionModelTitleLocalizedText)
      }
    }
    4 -> {
      var boolViewsGoneViewModelViewStateFullyInflated: Boolean = false
      var stringViewsGoneViewModelViewStateFullyInflated: Int = 0
      var dirtyFlags: Long
      synchronized(this) {
          dirtyFlags = this.dirtyFlags
          this.dirtyFlags = 0
      }
      var javaLangStringModelErrorModelText: String? = null
      var viewModel: CardRenderable? = secondView as CardRenderable?
      var model: ListError? = firstView as ListError?
      if ((dirtyFlags and 0x5L) != 0L) {
        // For example, no bound CardRenderable gives true, so the retry button is GONE; any
        // CardRenderable makes it VISIBLE. The 0x5 mask matches bit 0x1 or the initial 0x4.
        if (viewModel == null) {
          boolViewsGoneViewModelViewStateFullyInflated = true
        }
        if (((dirtyFlags and 0x5L) != 0L)) {
          if (((boolViewsGoneViewModelViewStateFullyInflated) == true)) {
            dirtyFlags = dirtyFlags or 0x10L
          } else {
            dirtyFlags = dirtyFlags or 0x8L
          }
        }
        stringViewsGoneViewModelViewStateFullyInflated =
            (if ((boolViewsGoneViewModelViewStateFullyInflated) == true)
        View.GONE else View.VISIBLE)
      }
      // The message text comes from ListError.label. The 0x6 mask matches a new ListError or the
      // initial bind.
      if ((dirtyFlags and 0x6L) != 0L) {
        if (model != null) {
          javaLangStringModelErrorModelText = model.label
        }
        TextViewBindingAdapter.setText(thirdView as TextView, javaLangStringModelErrorModelText)
      }
      if ((dirtyFlags and 0x4L) != 0L) {
        (fourthView as Button).setOnClickListener(listenerOrData as ActionClickListener?)
      }
      if ((dirtyFlags and 0x5L) != 0L) {
        (fourthView as Button).setVisibility(stringViewsGoneViewModelViewStateFullyInflated)
      }
    }
    5 -> {
      var boolViewsGoneViewModelViewStateFullyInflated: Boolean = false
      var dirtyFlags: Long
      synchronized(this) {
          dirtyFlags = this.dirtyFlags
          this.dirtyFlags = 0
      }
      var listener: RetryListener? = secondView as RetryListener?
      var javaLangStringModelErrorModelText: String? = null
      var stringViewsGoneViewModelViewStateFullyInflated: Int = 0
      var model: ListError? = firstView as ListError?
      if ((dirtyFlags and 0x5L) != 0L) {
        // Variant 5 works the same way with a RetryListener, so the button is shown only when a
        // listener that a click could call is bound.
        if (listener == null) {
          boolViewsGoneViewModelViewStateFullyInflated = true
        }
        if (((dirtyFlags and 0x5L) != 0L)) {
          if (((boolViewsGoneViewModelViewStateFullyInflated) == true)) {
            dirtyFlags = dirtyFlags or 0x10L
          } else {
            dirtyFlags = dirtyFlags or 0x8L
          }
        }
        stringViewsGoneViewModelViewStateFullyInflated =
            (if ((boolViewsGoneViewModelViewStateFullyInflated) == true)
        View.GONE else View.VISIBLE)
      }
      if ((dirtyFlags and 0x6L) != 0L) {
        if (model != null) {
          javaLangStringModelErrorModelText = model.label
        }
        TextViewBindingAdapter.setText(thirdView as TextView, javaLangStringModelErrorModelText)
      }
      if ((dirtyFlags and 0x4L) != 0L) {
        (fourthView as Button).setOnClickListener(listenerOrData as ActionClickListener?)
      }
      if ((dirtyFlags and 0x5L) != 0L) {
        (fourthView as Button).setVisibility(stringViewsGoneViewModelViewStateFullyInflated)
      }
    }
    else -> {
      var javaLangStringModelText: String? = null
      var dirtyFlags: Long
      synchronized(this) {
          dirtyFlags = this.dirtyFlags
          this.dirtyFlags = 0
      }
      var boolViewStateFullyInflated: Boolean = false
      var viewModelViewState: SearchState? = fourthView as SearchState?
      var javaLangStringViewModelViewStateText: String? = null
      // A null SearchState or a null caption leaves the flag true.
      if ((dirtyFlags and 0x6L) != 0L) {
        if (viewModelViewState != null) {
          javaLangStringViewModelViewStateText = viewModelViewState.caption
        }
        boolViewStateFullyInflated = (javaLangStringViewModelViewStateText == null)
        if (((dirtyFlags and 0x6L) != 0L)) {
          if (((boolViewStateFullyInflated) == true)) {
            dirtyFlags = dirtyFlags or 0x10L
          } else {
            dirtyFlags = dirtyFlags or 0x8L
          }
        }
      }
      if ((dirtyFlags and 0x6L) != 0L) {
        // For example, a null caption shows a string from the TextView's resources, while an empty
        // caption "" makes the flag false and is shown as it is.
        javaLangStringModelText = if (((boolViewStateFullyInflated) == true))
            (secondView as TextView).getResources().getString(2131953359)
        else javaLangStringViewModelViewStateText
      }
      // The listener is attached only on bit 0x4, from the constructor or invalidateAll.
      if ((dirtyFlags and 0x4L) != 0L) {
        (firstView as Button).setOnClickListener(listenerOrData as ActionClickListener?)
      }
      if ((dirtyFlags and 0x6L) != 0L) {
        TextViewBindingAdapter.setText(secondView as TextView, javaLangStringModelText)
      }
    }
    }
  }

  /** The clicks that come in as a BindableView (ActionClickListener's other kinds) are the same clicks. */
  override fun onClick(view: View?, position: Int) = onItemClick(view, position)

  /**
   * Each branch reads its models from the slots and does nothing when a model it needs is null.
   */
  override fun onItemClick(view: View?, position: Int) {
    when (variant) {
// Listener Stub Implementations
      3 -> {
        // Needs both the holder and the option. It calls the widget's onOptionConfirmed with the
        // option and its index, and does nothing if that callback is null.
        var eventMarkerInterfaceModel: SelectableValuesHolder? =
            thirdView as SelectableValuesHolder?
        var eventMarkerInterfaceModel1: ConfirmationOption? =
            secondView as ConfirmationOption?
        if ((eventMarkerInterfaceModel != null) &&
            (eventMarkerInterfaceModel1 != null)) {
          var modelOnConfirmationModelOption: Option = eventMarkerInterfaceModel1.option
          var function = eventMarkerInterfaceModel.widget.onOptionConfirmed
          if (function != null) {
            var p1: Int = eventMarkerInterfaceModel1.index
            function.invoke(modelOnConfirmationModelOption, p1)
          }
        }
      }
      // Acts only when a CardRenderable is bound, but the call goes to the messaging component and
      // does not use the CardRenderable itself.
      4 -> {
        var resourceProviderCardViewModel: CardRenderable? = secondView as CardRenderable?
        if (resourceProviderCardViewModel != null) {
          (ComponentHolder.getComponent().messaging as com.google.firebase.messaging.p_2).i()
        }
      }
      // Asks the bound listener to retry loading the list. Without a listener, the click does
      // nothing.
      5 -> {
        var model: RetryListener? = secondView as RetryListener?
        if (model != null) {
          model.onWillRetryLoadList()
        }
      }
      1 -> {
        var viewModel: Placeholder? = fourthView as Placeholder?
        var model: LinkData? = thirdView as LinkData?
        if ((viewModel != null) && (model != null)) {
          // The bound Placeholder must be a PlaceholderFragment, otherwise this cast throws.
          // Nothing happens unless the fragment has a BaseActivity.
          // The dialog's analyticData is nullable (args may carry none); the route reads it as set.
          var fragment: PlaceholderFragment = viewModel as PlaceholderFragment
          var viewModelBaseActivity: BaseActivity? = fragment.baseActivity
          if (viewModelBaseActivity != null) {
            // A non-null detail is parsed as a Uri, wrapped in DeepLink2 and resolved by the
            // NavigationManager. If no route is found, nothing opens.
            var modelUrlModel: String? = model.detail
            if (modelUrlModel != null) {
              var component = PaymentsSdk.getComponent()
              var miniAppRoute: MiniAppRoute? =
                  (component.targetProvider as NavigationManager).resolve(DeepLink2(Uri.parse(modelUrlModel)))
              if (miniAppRoute != null) {
                // The analytic data is copied with one override (the inner source cleared) before opening, so the
                // fragment's own data stays unchanged.
                miniAppRoute.open(viewModelBaseActivity, true,
                    FlowUtils.findActivityCallerMode(viewModelBaseActivity),
                    fragment.analyticData!!.copy(innerSource = null), null)
              }
            } else {
              // Without a detail, the route comes from the activity's actor, and the other two
              // arguments are null. It opens with the fragment's caller mode and its analytic data
              // unchanged.
              ActorDialogs.resolveDeepLink(null, null, viewModelBaseActivity.actor)
                  .open(viewModelBaseActivity, true,
                      fragment.getCallerMode(), fragment.analyticData!!, null)
            }
          }
        }
      }
      else -> {
        // In variant 6 the click closes the bound CloseableAction. Without one, the click does
        // nothing.
        var model: CloseableAction? = thirdView as CloseableAction?
        if (model != null) {
          model.close()
        }
      }
    }
  }

  // Marks every binding dirty again, with the initial flags the constructor gives this layout.
  override fun invalidateAll() {
    // For example, variant 4 gets 0x4, which matches its 0x6, 0x4 and 0x5 masks, so text, listener
    // and visibility are all rebound. Variant 0 gets 0x2, which matches its 0x3 mask.
    synchronized(this) { dirtyFlags = if (variant in 1..6) 0x4 else 0x2 }
    requestRebind()
  }

  // The layouts observe no fields, so no field change asks for a rebind.
  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}

/*
 * Runs one deferred action on a target object, chosen by the integer kind fixed at construction.
 * Each branch casts target to the type it needs, so a target that does not match its kind fails
 * with ClassCastException only when run executes. Most branches make a single call, such as
 * quitting a handler thread, closing a camera or clearing a cache. A few do more: they decrement
 * counters under a lock, flush a pending queue, or build, position and show a tooltip popup and
 * its arrow popup around an anchor view. Any kind without its own branch stops a scan session.
 */
package app.task3

import app.masking.ViewUtils
import view.AccessibilityUtils
import android.content.Context
import android.graphics.Rect
import android.hardware.camera2.CameraDevice
import android.os.HandlerThread
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.media3.ui.PlayerView
import cache.PendingCache
import app.ui.focus.DispatchingClickListener
import androidx.constraintlayout.widget.ConstraintSet as ConstraintRules
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as GuideLayoutParams
import constraints.connectBottomToBottom
import constraints.connectEndToEnd
import constraints.connectEndToStart
import constraints.connectStartToEnd
import constraints.connectStartToStart
import constraints.connectTopToTop
import app.ui.dialog.ViewUtils as ContextHelper
import countdown.CountdownGuard
import app.accessibility.CompoundAccessibilityDelegate
import model.mode.BarOrientation
import model.mode.ButtonSize
import app.factory3.PopupDismissListener
import app.payment.util2.ClickDispatcher
import delegate.FaceCheckDelegate as FaceCheckListener
import futures.Subscription
import app.location.ScreenBinding
import kz.garroro.core.ui.design_system.core_components.DsIcon
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.input.edit_text.MaskedEditText2
import kz.garroro.core.ui.design_system.core_components.input.input_sum.view.DsInputSum2
import kz.garroro.mobile.face_check.process.presentation.views.cameraOld.FaceCheckWidgetImpl
import kotlin.result.LazyValue
import media.ComponentContainer
import app.model.tooltip.TooltipButtonModel
import app.model.tooltip.TooltipPopupUiModel
import player.RefreshController
import app.faceCheck.FaceCheckFragment
import refs.ReferenceCounter
import app.result3.StepError
import screen.PendingQueue
import screen.ScreenController
import screen.ScreenListener
import session.ScanSession
import session.SessionHolder
import androidx.compose.runtime.State as ValueState
import app.textfield.TextFieldView
import textinput.TextInputController
import app.ui.widget.ItemViewHolder
import app.core2.ViewFinder
import accessibility.AccessibilityCompat

/**
 * A plain Runnable: state is the target/kind pair only, and every run repeats the same action on
 * the same target.
 */
class PostRunnable(
    target: Any,
    kind: Int
) : java.lang.Runnable {
    /**
     * The object the selected action works on; its runtime type must be the one the branch for
     * kind casts to.
     */
    @JvmField
    val target: Any

    /**
     * Selects the branch in run; 2, 5, 7, 8, 10, 11, 12, 14, 15, 17, 19, 20, 21, 22, 24, 26 and 28
     * have their own branches, and every other value goes to the session-stopping else branch.
     */
    @JvmField
    val kind: Int

    /**
     * Counts down a CountdownGuard while holding its lock. For example, pending 1 becomes 0 and
     * complete() is called; pending 0 becomes -1 and an IllegalStateException is stored in failure
     * instead of being thrown.
     */
    private fun release() {
        val guard = target as CountdownGuard
        val lock: Any = guard.lock
        synchronized(lock) {
            // Once the guard is stopped, further releases change nothing, so late callbacks cannot
            // move the count.
            if (!guard.stopped) {
                guard.pending -= 1L
                val remaining = guard.pending
                if (remaining <= 0L) {
                    if (remaining < 0L) {
                        val failure = IllegalStateException()
                        // JVM monitors are reentrant, so taking guard.lock again while already
                        // holding it does not block.
                        synchronized(guard.lock) {
                            guard.failure = failure
                        }
                    } else {
                        guard.complete()
                    }
                }
            }
        }
    }

    /**
     * Hands the whole pending collection to dispatch while queue.lock is held, then empties it.
     */
    private fun flushPending() {
        val queue = target as PendingQueue
        val lock: Any = queue.lock
        synchronized(lock) {
            // An empty queue skips dispatch entirely.
            if (!queue.pending.isEmpty()) {
                try {
                    queue.dispatch(queue.pending)
                } finally {
                    queue.pending.clear()
                }
            }
        }
    }

    override fun run() {
        // Each branch returns at once after its action, so exactly one action runs per call.
        when (kind) {
            2 -> {
                (this.target as HandlerThread).quitSafely()
                return
            }

            5 -> {
                // Kinds 5 and 14 use the views' own static helpers to focus a field and raise the
                // keyboard.
                MaskedEditText2.focusAndShowKeyboard(this.target as MaskedEditText2)
                return
            }

            7 -> {
                (this.target as RefreshController).refresh()
                return
            }

            8 -> {
                (this.target as PlayerView).invalidate()
                return
            }

            10 -> {
                DsInputSum2.updateSum(this.target as DsInputSum2)
                return
            }

            11 -> {
                release()
                return
            }

            12 -> {
                (this.target as TextInputController).setLoading(true)
                return
            }

            14 -> {
                TextFieldView.focusAndShowKeyboard(this.target as TextFieldView)
                return
            }

            15 -> {
                // Decrements a plain reference count with no lock, unlike the countdown in
                // release.
                val referenceCounter = this.target as ReferenceCounter
                val i = referenceCounter.refCount - 1
                referenceCounter.refCount = i
                // Reaching exactly 0 calls releaser.release once; going below 0 throws with the
                // new count, so refCount 0 throws with message "-1" and releaser is not called.
                if (i <= 0) {
                    if (i < 0) {
                        throw java.lang.IllegalStateException(referenceCounter.refCount.toString())
                    }
                    referenceCounter.releaser.release()
                    return
                }
                return
            }

            17 -> {
                (this.target as CameraDevice).close()
                return
            }

            19 -> {
                (this.target as ScreenController).sessionManager.close()
                return
            }

            20 -> {
                (this.target as PendingCache).clear()
                return
            }

            21 -> {
                flushPending()
                return
            }

            22 -> {
                // LinkedHashSet iterates in insertion order, so listeners are notified in the
                // order they were added; each receives itself as the argument.
                for (listener in this.target as LinkedHashSet<ScreenListener>) {
                    listener.onScreenOpened(listener)
                }
                return
            }

            // Reports a camera failure as a StepError with code CAMERA_FAILED; the target must be
            // a FaceCheckFragment for the submitData cast to succeed.
            24 -> {
                val flag = FaceCheckWidgetImpl.DEFAULT_FLAG
                val error = StepError(errorCode = "CAMERA_FAILED")
                ((this.target as FaceCheckListener) as FaceCheckFragment).submitData(error)
                return
            }

            // Builds and shows a tooltip. binding carries the context (first), anchor view
            // (second), content popup (third), arrow popup (fourth), arrow image (fifth), the view
            // holder it fills (sixth), the UI state (seventh), the button-click state (eighth) and
            // a lazy accessibility delegate (ninth).
            26 -> {
                val binding = this.target as ScreenBinding
                val context = binding.first as Context
                // Inflated with no parent and attachToRoot false; the CardView root is later set
                // as the popup content.
                val view: View = LayoutInflater.from(context).inflate(2131558580, null, false)
                val root = view as CardView
                // Each required child is checked in turn and a missing one throws
                // NullPointerException naming its resource; this first one is only checked for
                // presence and not kept.
                if (ViewFinder.findViewByIdInChildren(view, 2131362263) as ConstraintLayout? == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362263)
                    )
                }
                val closeIcon = ViewFinder.findViewByIdInChildren(view, 2131362853) as DsIcon?
                if (closeIcon == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362853)
                    )
                }
                val scrollView = ViewFinder.findViewByIdInChildren(view, 2131363278) as NestedScrollView?
                if (scrollView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131363278)
                    )
                }
                val content = ViewFinder.findViewByIdInChildren(view, 2131363605) as LinearLayout?
                if (content == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131363605)
                    )
                }
                val titleView = ViewFinder.findViewByIdInChildren(view, 2131364055) as DsTextView?
                if (titleView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131364055)
                    )
                }
                val descriptionView = ViewFinder.findViewByIdInChildren(view, 2131364059) as DsTextView?
                if (descriptionView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131364059)
                    )
                }
                // The holder's slots do not match the views' roles: root gets the card, title the
                // close icon, subtitle the scroll view, icon the content LinearLayout, divider the
                // title text and action the description text; all later reads go through these
                // slots.
                binding.sixth = ItemViewHolder(root, closeIcon, scrollView, content, titleView, descriptionView, 8)
                // Chosen: viewutil.AccessibilityCompat.prepareView stands nowhere; read as the built one-View
                // accessibility set-up the design-system views call under several names (nothing gives its body).
                AccessibilityCompat.prepare(content)
                // The UI state is read again at each use; a null model leaves the title and
                // description null and hides the close icon.
                val uiState = binding.seventh as ValueState<*>
                val titleHolder = binding.sixth as ItemViewHolder?
                if (titleHolder != null) {
                    val titleText: TextView = titleHolder.divider as DsTextView
                    val model = uiState.value as TooltipPopupUiModel?
                    titleText.setText(if (model != null) model.title else null)
                }
                val descriptionHolder = binding.sixth as ItemViewHolder?
                if (descriptionHolder != null) {
                    val descriptionText: TextView = descriptionHolder.action as DsTextView
                    val model = uiState.value as TooltipPopupUiModel?
                    descriptionText.setText(if (model != null) model.description else null)
                }
                val iconHolder = binding.sixth as ItemViewHolder?
                if (iconHolder != null) {
                    val model = uiState.value as TooltipPopupUiModel?
                    val icon = iconHolder.title as DsIcon
                    // Visibility 0 is VISIBLE and 8 is GONE, so a hidden close icon takes no
                    // space.
                    if (model != null && model.hasCloseIcon) {
                        icon.setVisibility(0)
                        icon.setImageDrawable(ContextHelper.getDrawable(context, 2131231366))
                    } else {
                        icon.setVisibility(8)
                    }
                }
                val popupWindow = binding.third as PopupWindow
                // -2 is WRAP_CONTENT; the popup sizes itself to its content, with no background
                // drawable and touches outside it allowed.
                popupWindow.setHeight(-2)
                popupWindow.setWidth(-2)
                popupWindow.setOutsideTouchable(true)
                popupWindow.setBackgroundDrawable(null)
                popupWindow.setElevation(8.0f)
                val popupModel = uiState.value as TooltipPopupUiModel?
                val popupContext = binding.first as Context
                if (popupModel != null) {
                    // Buttons are added only when both the model and its buttonBars list are
                    // non-null.
                    val buttonBars = popupModel.buttonBars as List<*>?
                    if (buttonBars != null) {
                        // The click callback is read from the eighth state once, at build time,
                        // and shared by every button.
                        val onButtonClick = (binding.eighth as ValueState<*>).value as Function1<*, *>
                        // With two or more buttons each gets width 0 so constraints size it; a
                        // single button matches the bar's width.
                        val twoButtons = buttonBars.size > 1
                        val bar = DsButtonBar(popupContext, null, 6)
                        bar.setLayout(BarOrientation.HORIZONTAL)
                        bar.setHasDivider(false)
                        bar.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
                        for (buttonModel in buttonBars as Iterable<TooltipButtonModel>) {
                            val dsButton = DsButton(popupContext, null, 6)
                            dsButton.setLayoutParams(
                                if (twoButtons)
                                    ViewGroup.LayoutParams(0, -2)
                                else
                                    ViewGroup.LayoutParams(-1, -2)
                            )
                            dsButton.size = ButtonSize.S
                            // The model's id becomes the view id, which the ConstraintSet rules
                            // below look the button up by.
                            dsButton.setId(buttonModel.id)
                            dsButton.style = buttonModel.style
                            dsButton.setText(buttonModel.text)
                            dsButton.setOnClickListener(DispatchingClickListener(9, onButtonClick))
                            bar.addView(dsButton)
                        }
                        // Vertical guideline splitting the bar in half for two buttons
                        val guideline: View = Guideline(popupContext)
                        guideline.setId(View.generateViewId())
                        // Width WRAP_CONTENT and height MATCH_PARENT; orientation 1 is VERTICAL,
                        // and guidePercent 0.5 places the guideline at the middle of the bar.
                        val guideParams = GuideLayoutParams(-2, -1)
                        guideParams.guidePercent = 0.5f
                        guideParams.orientation = 1
                        bar.addView(guideline, guideParams)
                        // Only index 0 and index 1 get horizontal constraints; a third or later
                        // button is pinned to top and bottom only.
                        var index = 0
                        for (item in buttonBars) {
                            val nextIndex = index + 1
                            if (index < 0) {
                                throw ArithmeticException("Count overflow has happened.")
                                throw java.lang.NullPointerException()
                            }
                            val buttonModel = item as TooltipButtonModel
                            // Each pass clones the bar's current constraints, so rules applied in
                            // earlier passes carry forward when applyTo runs.
                            val rules = ConstraintRules()
                            rules.clone(bar)
                            // Id 0 is ConstraintSet.PARENT_ID, so every button is pinned to the
                            // top and bottom of the bar.
                            rules.connectTopToTop(buttonModel.id, 0, 0)
                            val buttonId = buttonModel.id
                            rules.connectBottomToBottom(buttonId, 0, 0)
                            if (index != 0) {
                                if (index == 1) {
                                    // The second button spans from the guideline to the parent's
                                    // end, filling the right half.
                                    rules.connectStartToEnd(buttonId, guideline.getId(), 0)
                                    rules.connectEndToEnd(buttonId, 0, 0)
                                }
                            } else {
                                // The first button spans from the parent's start to the guideline,
                                // filling the left half.
                                rules.connectStartToStart(buttonId, 0, 0)
                                rules.connectEndToStart(buttonId, guideline.getId(), 0)
                                if (twoButtons) {
                                    // Side 7 is ConstraintSet.END; the end margin gives a gap
                                    // between the two halves only when there is a second button.
                                    rules.setMargin(
                                        buttonId,
                                        7,
                                        popupContext.resources.getDimension(2131165278).toInt()
                                    )
                                }
                            }
                            rules.applyTo(bar)
                            index = nextIndex
                        }
                        // The finished bar goes into the content LinearLayout below the
                        // description.
                        val barHolder = binding.sixth as ItemViewHolder?
                        if (barHolder != null) {
                            (barHolder.icon as LinearLayout).addView(bar)
                        }
                    }
                }
                // With an accessibility service on, the scroll view is read as one "title
                // description" phrase: title "Limit" with a null description gives "Limit ", and a
                // null title becomes an empty string.
                if (ViewUtils.isAccessibilityServiceActive(context)) {
                    val accessibilityHolder = binding.sixth as ItemViewHolder?
                    if (accessibilityHolder != null) {
                        // The holder has no scrollView: the scroll view is its subtitle slot (the
                        // third constructor argument above).
                        val scroll = accessibilityHolder.subtitle as NestedScrollView
                        val titleModel = uiState.value as TooltipPopupUiModel?
                        var title: String? = if (titleModel != null) titleModel.title else null
                        val empty = ""
                        if (title == null) {
                            title = ""
                        }
                        val descriptionModel = uiState.value as TooltipPopupUiModel?
                        val description: String? = if (descriptionModel != null) descriptionModel.description else null
                        ViewUtils.setContentDescriptionLocalized(
                            scroll,
                            title + " " + (if (description != null) description else empty)
                        )
                        // The delegate comes from the lazy value in binding.ninth, so it is
                        // created on first use.
                        AccessibilityUtils.setDelegate(
                            scroll,
                            (binding.ninth as LazyValue).getValue() as CompoundAccessibilityDelegate
                        )
                    }
                }
                // The arrow is rotated 180 degrees when the anchor's centre is below mid-screen.
                // For example, height 2000 gives a half of 1000, and bounds 1200 to 1300 give a
                // centre of 1250, which is greater, so the arrow is turned.
                val halfHeight: Int = popupContext.resources.displayMetrics.heightPixels / 2
                val viewLocation = IntArray(2)
                val anchor = binding.second as View
                anchor.getLocationOnScreen(viewLocation)
                val bounds: Rect = binding.getViewBounds(viewLocation)
                val top: Int = bounds.top
                val bottom: Int = bounds.bottom
                val anchorCenterY: Int = bottom - (bottom - top) / 2
                val arrow = binding.fifth as ImageView
                if (halfHeight < anchorCenterY) {
                    arrow.setRotation(180f)
                }
                arrow.setImageDrawable(ContextHelper.getDrawable(context, 2131231921))
                val arrowPopup = binding.fourth as PopupWindow
                // The arrow is shown in its own popup, separate from the content popup, with the
                // same wrap sizing and elevation.
                arrowPopup.setContentView(arrow)
                arrowPopup.setBackgroundDrawable(null)
                arrowPopup.setWidth(-2)
                arrowPopup.setHeight(-2)
                arrowPopup.setElevation(8.0f)
                // Dismissing the content popup reports to a listener holding the whole binding,
                // and tapping the close icon goes to ClickDispatcher with the same binding.
                popupWindow.setOnDismissListener(PopupDismissListener(binding))
                val clickHolder = binding.sixth as ItemViewHolder?
                if (clickHolder != null) {
                    (clickHolder.title as DsIcon).setOnClickListener(ClickDispatcher(binding, 23))
                }
                val contentHolder = binding.sixth as ItemViewHolder?
                popupWindow.setContentView(if (contentHolder != null) contentHolder.root as CardView else null)
                val popupLocation = IntArray(2)
                anchor.getLocationOnScreen(popupLocation)
                val popupBounds: Rect = binding.getViewBounds(popupLocation)
                val screenWidth: Int = popupContext.resources.displayMetrics.widthPixels
                // The popup is not yet shown, so its content is measured by hand: width AT_MOST
                // the screen width (Int.MIN_VALUE is AT_MOST) and height UNSPECIFIED (0); the
                // sizes drive placement below.
                val measureHolder = binding.sixth as ItemViewHolder?
                if (measureHolder != null) {
                    (measureHolder.icon as LinearLayout).measure(
                        View.MeasureSpec.makeMeasureSpec(screenWidth, Int.MIN_VALUE),
                        View.MeasureSpec.makeMeasureSpec(0, 0)
                    )
                }
                val widthHolder = binding.sixth as ItemViewHolder?
                val measuredWidth: Int
                // Without a holder the measured size counts as 0, so the popup is placed as a
                // point at the anchor's centre.
                if (widthHolder != null) {
                    measuredWidth = (widthHolder.icon as LinearLayout).getMeasuredWidth()
                } else {
                    measuredWidth = 0
                }
                val heightHolder = binding.sixth as ItemViewHolder?
                val measuredHeight: Int =
                    if (heightHolder != null) (heightHolder.icon as LinearLayout).getMeasuredHeight() else 0
                val screenHalfHeight: Int = popupContext.resources.displayMetrics.heightPixels / 2
                val sideMargin: Int = popupContext.resources.getDimension(2131165279).toInt()
                val arrowOffset: Int = popupContext.resources.getDimension(2131166043).toInt()
                val anchorX: Int = popupLocation[0]
                val popupTop: Int = popupBounds.top
                val popupBottom: Int = popupBounds.bottom
                // Below the anchor when it sits in the upper half of the screen, otherwise above it
                val popupY: Int = if (screenHalfHeight > popupBottom - (popupBottom - popupTop) / 2) {
                    // Example: half-height 1000 and anchor bounds 300 to 400 give a centre of 350,
                    // so the popup top is 400 plus arrowOffset.
                    popupBottom + arrowOffset
                } else {
                    // Above the anchor, the measured height is subtracted so the popup's bottom
                    // edge sits arrowOffset above the anchor's top.
                    popupTop - measuredHeight - arrowOffset
                }
                // Centres the popup on the anchor: anchor x 50 and width 100 give a centre of 100,
                // and a measured width of 300 then gives popupX -50.
                val popupX: Int = popupBounds.width() / 2 + anchorX - measuredWidth / 2
                val leftOverflow: Int = 0 - popupX
                val startShift: Int
                // A negative x is shifted right only when the anchor's start margin exceeds
                // sideMargin. With popupX -50 and sideMargin 16 the shift is 66, giving a final x
                // of 16.
                if (popupX < 0) {
                    val layoutParams = anchor.layoutParams
                    if ((if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.marginStart else 0) > sideMargin) {
                        startShift = leftOverflow + sideMargin
                    } else {
                        startShift = 0
                    }
                } else {
                    startShift = 0
                }
                val popupRight: Int = measuredWidth + popupX
                val rightSpace: Int = screenWidth - popupRight
                val endShift: Int
                // Touching or passing the right edge counts as overflow. With screen width 1080,
                // right edge 1100 and sideMargin 16, endShift is 36, so the right edge ends at
                // 1064.
                if (popupRight >= screenWidth) {
                    val layoutParams = anchor.layoutParams
                    if ((if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.marginEnd else 0) > sideMargin) {
                        endShift = -rightSpace + sideMargin
                    } else {
                        endShift = 0
                    }
                } else {
                    endShift = 0
                }
                val finalX: Int = popupX + startShift - endShift
                val showHolder = binding.sixth as ItemViewHolder?
                popupWindow.setContentView(if (showHolder != null) showHolder.root as CardView else null)
                // Gravity 0 means no gravity, so finalX and popupY are treated as offsets from the
                // top-left of the anchor's window.
                popupWindow.showAtLocation(anchor, 0, finalX, popupY)
                val announceHolder = binding.sixth as ItemViewHolder?
                if (announceHolder != null) {
                    (announceHolder.icon as LinearLayout).announceForAccessibility(
                        popupContext.resources.getString(2131953118)
                    )
                }
                // The arrow popup is shown only if the content popup actually came up.
                if (popupWindow.isShowing) {
                    val arrowLocation = IntArray(2)
                    anchor.getLocationOnScreen(arrowLocation)
                    val arrowBounds: Rect = binding.getViewBounds(arrowLocation)
                    val arrowGap: Int = popupContext.resources.getDimension(2131166043).toInt()
                    val arrowWidth: Int = popupContext.resources.getDimension(2131166044).toInt()
                    val arrowHalfHeight: Int = popupContext.resources.displayMetrics.heightPixels / 2
                    val arrowAnchorX: Int = arrowLocation[0]
                    // The arrow is centred on the anchor using its own width dimension, not the
                    // measured content.
                    val arrowX: Int = arrowBounds.width() / 2 + arrowAnchorX - arrowWidth / 2
                    val arrowTop: Int = arrowBounds.top
                    val arrowBottom: Int = arrowBounds.bottom
                    // For an anchor in the lower half the arrow sits arrowGap above its top;
                    // otherwise it starts at the anchor's bottom edge.
                    arrowPopup.showAtLocation(
                        anchor,
                        0,
                        arrowX,
                        if (arrowHalfHeight <= arrowBottom - (arrowBottom - arrowTop) / 2) arrowTop - arrowGap else arrowBottom
                    )
                }
                return
            }

            28 -> {
                val container = this.target as ComponentContainer
                // Disposes the subscription and clears the field, so running this kind again finds
                // null and does nothing.
                val listener = container.listener as Subscription?
                if (listener != null) {
                    listener.dispose(null)
                    container.listener = null
                }
                return
            }

            else -> {
                // Marks the session inactive before stopping it, so anything checking active
                // during stop already sees false.
                val session2: ScanSession = (this.target as SessionHolder).session
                session2.active = false
                session2.stop()
                return
            }
        }
    }

    /**
     * Stores the constructor arguments in the JvmField fields that run reads.
     */
    init {
        this.target = target
        this.kind = kind
    }
}

/*
 * Builds one child view of a DsDropdownPayment on each call, picked by kind: 0 is the subtitle, 1
 * the hint, 2 the avatar badge, 3 the title, and any other value the end icon. Each branch adds
 * the new view to payment.container, turns off the payment's focusable-in-touch-mode, stores the
 * view in the matching payment field and returns it. Invoking the same kind twice adds a second
 * child and overwrites the stored reference.
 */
package app.dropdown.payment

import android.content.res.ColorStateList
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams
import app.ui.dialog.ViewUtils
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.avatar.DsAvatarBadge
import kz.garroro.core.ui.design_system.core_components.dropdown_payment.DsDropdownPayment

// Creates one of the dropdown's child views, chosen by kind, and attaches it to the container.
class PaymentDropdownViewFactory(val payment: DsDropdownPayment, val kind: Int) : () -> Any {
  override fun invoke(): Any {
    return when (kind) {
      // Subtitle: wraps content in both directions, shows up to two lines ending in an ellipsis,
      // and uses textAlignment 3, which is View.TEXT_ALIGNMENT_TEXT_END.
      0 -> {
        val subtitleView = DsTextView(payment.context)
        subtitleView.id = 2131364120
        subtitleView.layoutParams = ConstraintLayoutParams(-2, -2)
        subtitleView.maxLines = 2
        ViewUtils.applyTextStyle(subtitleView, 2132018021)
        subtitleView.setTextColor(ContextCompat.getColor(subtitleView.context, 2131099749))
        subtitleView.textAlignment = 3
        subtitleView.ellipsize = TextUtils.TruncateAt.END
        payment.container.addView(subtitleView)
        payment.isFocusableInTouchMode = false
        payment.subtitleView = subtitleView
        subtitleView
      }
      // Hint: a width of 0 means match constraints in ConstraintLayout, so its width comes from
      // its constraints, and it keeps to one line.
      1 -> {
        val view = DsTextView(payment.context)
        view.layoutParams = ConstraintLayoutParams(0, -2)
        view.id = 2131364072
        view.maxLines = 1
        ViewUtils.applyTextStyle(view, 2132018047)
        view.setTextColor(ContextCompat.getColor(view.context, 2131099745))
        view.ellipsize = TextUtils.TruncateAt.END
        payment.container.addView(view)
        payment.isFocusableInTouchMode = false
        payment.hintView = view
        view
      }
      // Badge: importantForAccessibility 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, and it is set on the
      // payment view itself, not on the badge.
      2 -> {
        val badge = DsAvatarBadge(payment.context, null)
        badge.id = 2131362990
        badge.layoutParams = ConstraintLayoutParams(-2, -2)
        payment.container.addView(badge)
        payment.isFocusableInTouchMode = false
        payment.importantForAccessibility = 2
        payment.avatarBadge = badge
        badge
      }
      // Title: uses the same style and color values as the subtitle, but with a constrained width
      // and no end alignment.
      3 -> {
        val view = DsTextView(payment.context)
        view.id = 2131364102
        view.layoutParams = ConstraintLayoutParams(0, -2)
        view.maxLines = 2
        ViewUtils.applyTextStyle(view, 2132018021)
        view.setTextColor(ContextCompat.getColor(view.context, 2131099749))
        view.ellipsize = TextUtils.TruncateAt.END
        payment.container.addView(view)
        payment.isFocusableInTouchMode = false
        payment.titleView = view
        view
      }
      else -> {
        // End icon: both sides read the same dimension, so the icon is square, and it is tinted
        // with a single color.
        val view = ImageView(payment.context)
        view.id = 2131363001
        val width = view.resources.getDimensionPixelSize(2131165208)
        val height = view.resources.getDimensionPixelSize(2131165208)
        view.layoutParams = LinearLayout.LayoutParams(width, height)
        view.setImageResource(2131231513)
        view.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(view.context, 2131099725))
        payment.container.addView(view)
        payment.isFocusableInTouchMode = false
        payment.importantForAccessibility = 2
        payment.endIcon = view
        view
      }
    }
  }
}

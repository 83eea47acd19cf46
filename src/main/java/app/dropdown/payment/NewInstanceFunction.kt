package app.dropdown.payment

import app.accessibility.CompoundAccessibilityDelegate

// Shared factory that creates a new CompoundAccessibilityDelegate on each call.
class NewInstanceFunction : () -> CompoundAccessibilityDelegate {
  override fun invoke(): CompoundAccessibilityDelegate = CompoundAccessibilityDelegate()

  companion object {
    @JvmField
    val INSTANCE = NewInstanceFunction()
  }
}

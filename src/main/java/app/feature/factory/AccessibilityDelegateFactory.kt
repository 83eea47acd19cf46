/*
 * Builds a new CompoundAccessibilityDelegate on each invoke, so the object works as a no-argument
 * factory function.
 */
package app.feature.factory

object AccessibilityDelegateFactory : Function0<app.accessibility.CompoundAccessibilityDelegate> {
    @Override
    override fun invoke(): app.accessibility.CompoundAccessibilityDelegate = app.accessibility.CompoundAccessibilityDelegate()
}

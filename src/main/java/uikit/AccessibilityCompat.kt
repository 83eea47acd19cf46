package uikit

/** The design-system views' accessibility set-up, imported here under this package: see [accessibility.AccessibilityCompat]. */
typealias AccessibilityCompat = accessibility.AccessibilityCompat

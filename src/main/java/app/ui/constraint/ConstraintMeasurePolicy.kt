package app.ui.constraint

/**
 * ConstraintLayout's measure policy under the name ListItemContent builds it by: app.compose's
 * MeasurePolicy takes the same (content tracker, measurer, constraint set, remeasure requester,
 * kind) and reads the tracker before measuring and the requester after, as ConstraintLayout does.
 */
typealias ConstraintMeasurePolicy = app.compose.MeasurePolicy

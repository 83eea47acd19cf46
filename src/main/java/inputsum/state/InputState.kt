package inputsum.state

/**
 * The look of the group sum input as a whole (the `state` attribute: 0 default, 1 error, 2 disabled) is the
 * design-system input's state, parcelled by name (branch 5 of ParcelableCreators reads it back with valueOf).
 */
typealias InputState = dsinput.InputState

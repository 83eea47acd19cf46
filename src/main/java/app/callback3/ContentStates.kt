package app.callback3

// The content states under the names most of their callers use.
typealias LoadingState = Loading
typealias LoadedState = Loaded
typealias FailedState = Failed

package flowutils

/** The flows' helpers (logs, container modes, permissions): kk.FlowUtils. */
typealias FlowExtensions = kk.FlowUtils

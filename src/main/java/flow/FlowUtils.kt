package flow

/** The flows' helpers (logs, container modes, permissions): kk.FlowUtils. */
typealias FlowUtils = kk.FlowUtils

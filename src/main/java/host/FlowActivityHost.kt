package host

/**
 * The newer host activity (runs platform requests, takes their results) under another name (see app.flow.async.BaseActivity, platform.ResultDispatcher).
 */
typealias FlowActivityHost = app.flow.async.BaseActivity

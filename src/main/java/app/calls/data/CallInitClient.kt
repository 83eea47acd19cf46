package app.calls.data

import app.config6.TimeoutConfigProvider
import app.status.StatusPresenter

/**
 * The client that sets a call up before its signalling starts. app.zenrador's ResponseMapper
 * builds it from the call status presenter and the calls' timeouts, and hands it to
 * app.calls.janus.JanusCallsRepository.
 */
class CallInitClient(
    val statusPresenter: StatusPresenter,
    val timeouts: TimeoutConfigProvider,
)

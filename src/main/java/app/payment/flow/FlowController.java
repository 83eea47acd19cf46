package app.payment.flow;

import streams.DataStream;

/**
 * Lifecycle and observable streams of a payment flow.
 */
public interface FlowController {
    void clear();

    void pause();

    DataStream getError();

    void release();

    void resume();

    void retry();

    DataStream getLoading();

    void start();

    DataStream getResult();

    DataStream getState();

    void stop();
}

package app.sync6;

/**
 * Saved state for handleTransferEvent, including the text and data held across a suspension.
 */
public final class ReadEntryContinuation extends Oa.c_2 {
    public Object result;
    public TransferRequestHandler owner;
    public String text;
    public Object data;
    public int label;

    public final TransferRequestHandler requestHandler;

    public ReadEntryContinuation(TransferRequestHandler requestHandler, Oa.c_2 completion) {
        super(completion);
        this.requestHandler = requestHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label flags a resume rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        final Object value;
        value = this.requestHandler.handleTransferEvent(null, this);
        // The suspension marker is not wrapped, so the caller suspends as well.
        if (value == Na.a_2.COROUTINE_SUSPENDED) {
            return value;
        }
        return new Ia.o_2<>(value);
    }
}

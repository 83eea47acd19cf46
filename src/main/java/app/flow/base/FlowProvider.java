package app.flow.base;

/**
 * Implemented by types that expose a BaseFlow.
 */
public interface FlowProvider {
    BaseFlow getFlow();
}

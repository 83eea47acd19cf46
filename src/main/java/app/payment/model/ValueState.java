/*
 * Final State carrying one object, set once in the constructor; null is accepted.
 */
package app.payment.model;

public final class ValueState extends State {

    public final Object value;

    public ValueState(Object obj) {
        this.value = obj;
    }
}

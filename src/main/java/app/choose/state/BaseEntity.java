/*
 * Abstract base with only a no-argument constructor; it holds no state and no behaviour.
 */
package app.choose.state;

public abstract class BaseEntity {
    public BaseEntity() {
    }
}

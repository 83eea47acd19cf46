/*
 * Abstract base class with no members, state or behavior of its own.
 */
package app.model8;

public abstract class BaseModel {
}

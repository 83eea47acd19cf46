/*
 * Declares no members, so it serves only as a common supertype.
 */
package app.result;

public abstract class BaseModel {
}

/*
 * Empty abstract base type that request classes can extend; it declares no members.
 */
package app.base7;

public abstract class AbstractBaseRequest {

}

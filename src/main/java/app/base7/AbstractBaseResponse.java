/*
 * Empty abstract base type that response classes can extend; it declares no members.
 */
package app.base7;

public abstract class AbstractBaseResponse {

}

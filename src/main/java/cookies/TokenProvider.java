/*
 * Supplies a token string each time getToken is called.
 */
package cookies;

public interface TokenProvider {
    String getToken();
}

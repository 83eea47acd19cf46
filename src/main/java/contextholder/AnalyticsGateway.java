/*
 * Final class with no fields or methods; it serves only as a type.
 */
package contextholder;

public final class AnalyticsGateway {
}

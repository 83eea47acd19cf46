/*
 * Empty abstract base that declares no members or behaviour.
 */
package app.audio.route;

public abstract class AudioRouteBase {
}

/*
 * Empty abstract class that declares no members or constructors.
 */
package app.flow.activity;

public abstract class ActivityScope {}

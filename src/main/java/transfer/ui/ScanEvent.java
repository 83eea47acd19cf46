/*
 * Empty abstract class that declares no members.
 */
package transfer.ui;

public abstract class ScanEvent {}

/*
 * Final class with no fields or methods; its instances carry no data.
 */
package app.parcel.factory;

public final class EmptyModel {}

package externalcard.model;

import org.jetbrains.annotations.NotNull;

import serialization.Serializable2;

import kotlin.LazyKt;

import kotlin.LazyThreadSafetyMode;

import app.providers2.ActionType;

@Serializable2
public abstract class Command {
    @NotNull
    public static final SecondSerializers Companion = new SecondSerializers();
    /**
     * The serializer is created lazily on first access, not when the class loads.
     */
    public static final Object lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ActionType(3));
}

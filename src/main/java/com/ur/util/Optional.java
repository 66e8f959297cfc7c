/*
 * A value that may be absent, held in one field where null means absent. of(null) therefore gives
 * an absent value, and get throws NoSuchElementException instead of returning null.
 */
package com.ur.util;

import java.util.NoSuchElementException;

public final class Optional<T> {
    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> of(T value) {
        return new Optional<T>(value);
    }

    public static <T> Optional<T> absent() {
        return new Optional<T>(null);
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException();
        }
        return value;
    }
}

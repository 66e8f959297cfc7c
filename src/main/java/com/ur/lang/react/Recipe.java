package com.ur.lang.react;

import javax.inject.Provider;

/** Keeps the latest value pushed to it. */
public class Recipe<T> {
    private volatile T last;

    public void push(T value) {
        last = value;
    }

    public Provider<T> lastProvider() {
        return () -> last;
    }
}

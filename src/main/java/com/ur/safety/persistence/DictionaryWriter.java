/*
 * Writes a component's state into a persistence dictionary.
 */
package com.ur.safety.persistence;

import com.ur.util.persist.Dictionary;

public interface DictionaryWriter<T> {
    public void write(T component, Dictionary dictionary);
}

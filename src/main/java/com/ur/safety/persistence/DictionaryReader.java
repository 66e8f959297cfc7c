/*
 * Reads persisted state into a component, limited to checksum versions it accepts.
 */
package com.ur.safety.persistence;

import com.ur.safety.checksum.ChecksumVersion;
import com.ur.util.persist.Dictionary;

public interface DictionaryReader<T> {
    public boolean canRead(ChecksumVersion version);
    public void read(T component, Dictionary dictionary);
}

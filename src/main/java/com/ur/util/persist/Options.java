/*
 * Named sections of key-value strings, kept in insertion order. toString writes "key = value"
 * lines that parse trims back to the bare key and value, so the two round-trip.
 */
package com.ur.util.persist;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class Options {

    private final Map<String, OptionsSection> sections = new LinkedHashMap<>();

    /** Made empty when missing. */
    public OptionsSection getSection(String name) {
        // Because missing sections are added, merely reading one makes it appear in toString.
        return sections.computeIfAbsent(name, k -> new OptionsSection());
    }

    public static Options load(File file) throws IOException {
        return parse(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    public static Options parse(String text) throws IOException {
        Options options = new Options();
        OptionsSection section = null;
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            int equals = line.indexOf('=');
            if (line.startsWith("[") && line.endsWith("]")) {
                section = options.getSection(line.substring(1, line.length() - 1));
            } else if (section != null && equals > 0) {
                section.setString(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                throw new IOException("Bad line: " + line);
            }
        }
        return options;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        sections.forEach((name, section) -> {
            text.append('[').append(name).append("]\n");
            section.values.forEach((key, value) -> text.append(key).append(" = ").append(value).append('\n'));
            text.append('\n');
        });
        return text.toString();
    }
}

/*
 * Round-trips typed values through Options text and checks the exact line layout: sections in
 * brackets, key = value lines, a blank line between sections, and empty sections kept. A second
 * test expects parse to throw IOException for a key line outside any section and for a line
 * without an equals sign.
 */
package com.ur.util.persist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.UUID;

import org.junit.Test;

public class OptionsTest {

    @Test
    public void valuesWrittenAsTextReadBack() throws IOException {
        Options options = new Options();
        OptionsSection section = options.getSection("A section");
        section.setBoolean("flag", true);
        section.setInt("count", -3);
        section.setDouble("small", 1.0E-5);
        UUID id = UUID.randomUUID();
        section.setUUID("id", id);
        section.setUUID("none", null);
        // A null element is written as an empty item and read back as null.
        section.setStringArray("names", new String[] {"a", null, "c"});
        // Rows are separated by semicolons and values by commas, and each double is printed with a
        // decimal point.
        section.setArrayOfDoubleArrays("rows", new double[][] {{1, 2.5}, {-3, 4}});
        section.setArrayOfFloatArrays("floats", new float[][] {{0.25f}});
        options.getSection("Empty");

        String text = options.toString();
        assertTrue(text.startsWith("[A section]\nflag = true\ncount = -3\n"));
        assertTrue(text.contains("names = a, , c\nrows = 1.0, 2.5; -3.0, 4.0\nfloats = 0.25\n\n[Empty]\n"));
        // parse skips the comment line and the blank line placed ahead of the text.
        OptionsSection read = Options.parse("# a comment\n\n" + text).getSection("A section");
        assertTrue(read.getBoolean("flag", false));
        assertEquals(-3, read.getInt("count", 0));
        assertEquals(1.0E-5, read.getDouble("small", 0), 0);
        assertEquals(id, read.getUUID("id", null));
        // A stored null wins over the default passed to the getter.
        assertNull(read.getUUID("none", id));
        assertArrayEquals(new String[] {"a", null, "c"}, read.getStringArray("names", null));
        assertArrayEquals(new double[][] {{1, 2.5}, {-3, 4}}, read.getArrayOfDoubleArrays("rows", null));
        assertEquals("fallback", read.getString("missing", "fallback"));
        assertEquals(7, read.getInt("missing", 7));
    }

    @Test
    public void linesOutsideTheFormatAreRejected() {
        for (String text : new String[] {"key = value\n", "[Section]\njust words\n"}) {
            try {
                Options.parse(text);
                fail(text);
            } catch (IOException expected) {
                // rejected
            }
        }
    }
}

/*
 * Returns a new StringBuilder that starts with the given text.
 */
package app.common.text.util;

public class StringBuilderUtil {

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }
}

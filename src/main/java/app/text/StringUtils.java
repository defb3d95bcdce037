/*
 * Appends two strings to the caller's builder and returns its whole text, including anything the
 * builder already held.
 */
package app.text;

public final class StringUtils {
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}

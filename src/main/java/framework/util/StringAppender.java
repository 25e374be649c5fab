/*
 * Joins strings into one text with the separator placed only between items, so appending "a" then
 * "b" with ", " gives "a, b".
 */
package framework.util;

import java.util.Collection;

/**
 * String convenience builder.
 *
 */
public class StringAppender {

    private StringBuilder buffer = new StringBuilder();
    private String separator;

    public StringAppender(String separator) {
        this.separator = separator;
    }

    public void append(String string) {
        // An empty buffer means nothing comes before this item; appending an empty string first
        // leaves the buffer empty, so the next item gets no leading separator.
        if (buffer.length() > 0) {
            buffer.append(separator);
        }
        buffer.append(string);
    }

    public void append(Collection<?> coll) {
        for (Object obj : coll) {
            append(obj.toString());
        }
    }

    @Override
    public String toString() {
        return buffer.toString();
    }

}

/*
 * Collects sidebar lines in order, trimming and formatting each, then build renumbers them so the
 * first line added gets the highest index.
 */
package net.belreza.core.api.sidebar;

import java.util.LinkedList;
import java.util.List;

public class LineBuilder {

    private final LinkedList<Line> entries = new LinkedList<>();

    public LineBuilder blank() {
        return next("");
    }

    public LineBuilder next(String string) {
        entries.add(new Line(adapt(string), entries.size()));
        return this;
    }

    public List<Line> build() {
        for (Line entry : entries) {
            // Example: three entries with indexes 0, 1, 2 become 3, 2, 1.
            entry.setIndex(entries.size() - entry.getIndex());
        }

        return entries;
    }

    private String adapt(String entry) {
        // Strings longer than 48 characters keep only their first 47, and a 48-character string
        // stays whole.
        if (entry.length() > 48) {
            entry = entry.substring(0, 47);
        }

        return Sidebar.Strings.format(entry);
    }
}

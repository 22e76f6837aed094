// Stand-in for the Spigot 1.8.8 server API (stubs/): only what Core and its example plug-in call.
package org.bukkit.scoreboard;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;

public class Objective {

    private final String name;
    private String displayName;
    private DisplaySlot displaySlot;
    private final Map<String, Score> scores = new LinkedHashMap<>();

    Objective(String name) {
        this.name = name;
        this.displayName = name;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public DisplaySlot getDisplaySlot() {
        return displaySlot;
    }

    /**
     * Only records the slot; Bukkit also takes any other objective out of it, while here
     * Scoreboard.getObjective picks the first registered.
     */
    public void setDisplaySlot(DisplaySlot slot) {
        this.displaySlot = slot;
    }

    public Score getScore(String entry) {
        return scores.computeIfAbsent(entry, Score::new);
    }

    /** The lines as a client shows them: highest score on top. */
    @Override
    public String toString() {
        return "'" + ChatColor.stripColor(displayName) + "': " + scores.values().stream()
                .sorted(Comparator.comparingInt(Score::getScore).reversed())
                .map(s -> ChatColor.stripColor(s.getEntry()) + " (" + s.getScore() + ")").collect(Collectors.joining(" | "));
    }
}

package net.belreza.core.api.sidebar;

import net.belreza.core.api.user.User;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Shows a SidebarHandler's title and lines on a user's scoreboard.
 */
public class Sidebar {

    private SidebarHandler handler;

    public Sidebar(SidebarHandler handler) {
        this.handler = handler;
    }

    /**
     * Gives the user a new scoreboard. Each line's text is scored with its index, and higher
     * scores show higher up.
     *
     * @param user The user to show the sidebar to
     */
    public void send(User user) {
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        Objective objective = scoreboard.registerNewObjective("sidebar", "dummy");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        objective.setDisplayName(handler.getTitle(user));
        for (Line line : handler.getLines(user)) {
            objective.getScore(line.getText()).setScore(line.getIndex());
        }
        user.send(scoreboard);
    }

    public static class Strings {

        public static String format(String string) {
            return ChatColor.translateAlternateColorCodes('&', string);
        }
    }
}

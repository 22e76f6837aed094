/*
 * Adds two commands. /menu builds the shared Menu for the sender and opens it, and /sidebar sends
 * a sidebar of the sender's coins and rank. Both look up the sender's Core user and do nothing if
 * none is cached. MENU and SIDEBAR are single static instances whose builders are asked per user.
 */
package net.belreza.example;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.belreza.core.Core;
import net.belreza.core.api.commands.Command;
import net.belreza.core.api.commands.CommandBase;
import net.belreza.core.api.menu.Menu;
import net.belreza.core.api.menu.MenuBuilder;
import net.belreza.core.api.menu.MenuItem;
import net.belreza.core.api.sidebar.Line;
import net.belreza.core.api.sidebar.LineBuilder;
import net.belreza.core.api.sidebar.Sidebar;
import net.belreza.core.api.sidebar.SidebarHandler;
import net.belreza.core.api.user.User;

import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * /menu opens a one-item menu, /sidebar shows a sidebar. Both are made once: a Menu registers a listener.
 */
public class ExampleCommands extends CommandBase {

    private static final Menu MENU = new Menu(new MenuBuilder() {
        @Override
        public Map<Integer, MenuItem> getItems(User user) {
            // One row gives nine slots. Slot 4 holds a diamond named Hello, whose click handler
            // replies to the user who clicked.
            return Collections.singletonMap(4, new MenuItem("Hello", Material.DIAMOND, 0) {
                @Override
                public void onClick(User user) {
                    user.send("You clicked Hello!");
                }
            });
        }

        @Override
        public String getTitle() {
            return "Example";
        }

        @Override
        public int getRows() {
            return 1;
        }
    });

    private static final Sidebar SIDEBAR = new Sidebar(new SidebarHandler() {
        @Override
        public String getTitle(User user) {
            return "Example";
        }

        @Override
        public List<Line> getLines(User user) {
            // Lines are listed top to bottom, and the sidebar scores them 3, 2, 1 so the coins
            // line sits on top. The "&" codes become colours.
            return new LineBuilder().next("&eCoins: &f" + user.getCoins()).blank().next("Rank: " + user.getRank().getName()).build();
        }
    });

    @Command(name = "menu")
    public void onMenuCommand(Player player, String[] args) {
        Core.getUserManager().getUser(player.getUniqueId()).ifPresent(user -> {
            // build must come before open: it makes this player's inventory from the builder and
            // starts refreshing it every second, then open shows it.
            MENU.build(player);
            user.open(MENU);
        });
    }

    @Command(name = "sidebar")
    public void onSidebarCommand(Player player, String[] args) {
        Core.getUserManager().getUser(player.getUniqueId()).ifPresent(SIDEBAR::send);
    }
}

package net.belreza.core.api.menu;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.belreza.core.Core;
import net.belreza.core.api.user.User;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

/**
 * Menu items are placed per user. Clicks are matched to this menu only by inventory title.
 */
public class Menu implements Listener {

    private String title;
    private int size;
    private Inventory inventory;

    private MenuBuilder builder;
    private Map<UUID, Integer> tasks = new HashMap<>();

    public Menu(MenuBuilder builder) {
        this.title = builder.getTitle();
        // A slot count: for example, 3 rows from the builder become 27 slots, which is the size
        // createInventory expects.
        this.size = builder.getRows() * 9;

        this.builder = builder;

        // Registered as a listener as soon as it is constructed, so it sees every inventory click
        // on the server.
        Core.getInstance().register(this);
    }

    /**
     * Builds the menu's inventory and refreshes its items every second.
     *
     * @param player The player the menu is built for
     */
    public void build(Player player) {
        // A new inventory is made on every build. If the user lookup below fails, the inventory is
        // still created but left empty.
        inventory = Bukkit.createInventory(player, getRows(), getTitle());

        Optional<User> optional = Core.getUserManager().getUser(player.getName());

        if (!optional.isPresent()) {
            return;
        }

        User user = optional.get();

        for (Map.Entry<Integer, MenuItem> menuItem : builder.getItems(user).entrySet()) {
            inventory.setItem(menuItem.getKey(), menuItem.getValue().build());
        }

        // Runs on the main thread every 20 ticks, with the first run after 20 ticks, on the
        // inventory built here. A new build for the same player replaces that player's task.
        Inventory inventory = this.inventory;
        Integer task = tasks.put(player.getUniqueId(), Bukkit.getScheduler().scheduleSyncRepeatingTask(Core.getInstance(), () -> update(player, inventory), 20, 20));
        if (task != null) {
            Bukkit.getScheduler().cancelTask(task);
        }
    }

    /**
     * Updates the menu.
     *
     * @param player The player to update the menu to
     * @param inventory The inventory built for the player
     */
    private void update(Player player, Inventory inventory) {
        // The task ends once the player has logged off.
        if (!player.isOnline()) {
            Bukkit.getScheduler().cancelTask(tasks.remove(player.getUniqueId()));
            return;
        }

        // Items are requested from the builder again on each run, so their contents can change. A
        // slot that the builder stops returning keeps its last item.
        Optional<User> optional = Core.getUserManager().getUser(player.getName());

        if (!optional.isPresent()) {
            return;
        }

        User user = optional.get();

        for (Map.Entry<Integer, MenuItem> menuItem : builder.getItems(user).entrySet()) {
            inventory.setItem(menuItem.getKey(), menuItem.getValue().build());
        }
    }

    /**
     * Event listener for clicking options in the menu.
     *
     * @param event The event
     */
    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // The clicked inventory is null for clicks outside any inventory window.
        if (event.getClickedInventory() == null) {
            return;
        }

        // Clicks in the player's own inventory below the menu are left alone.
        if (event.getClickedInventory().getType() == InventoryType.PLAYER) {
            return;
        }

        // Any inventory whose title equals this menu's title, ignoring case, is treated as this
        // menu.
        if (!event.getClickedInventory().getName().equalsIgnoreCase(getTitle())) {
            return;
        }

        // Looked up by UUID here, whereas build and update look the user up by name.
        Optional<User> optional = Core.getUserManager().getUser(event.getWhoClicked().getUniqueId());

        if (!optional.isPresent()) {
            return;
        }

        User user = optional.get();

        if (!builder.getItems(user).containsKey(event.getSlot())) {
            return;
        }

        builder.getItems(user).get(event.getSlot()).onClick(user);

        // Only clicks on mapped slots are cancelled, and only after onClick returns without
        // throwing.
        event.setCancelled(true);
    }

    public String getTitle() {
        return title;
    }

    public int getRows() {
        return size;
    }

    public Inventory getInventory() {
        return inventory;
    }
}

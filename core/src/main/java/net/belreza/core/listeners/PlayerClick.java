/*
 * Turns a click on a named skull item with durability 3 into a server transfer. The handler
 * cancels the click and reads the target's server from Redis under "server:" plus the player's
 * UUID. It then sends the clicker there through Bungee and closes their inventory.
 */
package net.belreza.core.listeners;

import net.belreza.core.Core;
import net.belreza.core.util.Bungee;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerClick implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Clicks on empty slots or on items without meta are ignored and not cancelled.
        if (event.getCurrentItem() == null) {
            return;
        }

        if (!event.getCurrentItem().hasItemMeta()) {
            return;
        }

        if (event.getCurrentItem().getType() == Material.SKULL_ITEM &&
                event.getCurrentItem().getDurability() == 3) {
            event.setCancelled(true);

            ItemMeta meta = event.getCurrentItem().getItemMeta();

            if (meta.hasDisplayName()) {
                // The display name without colour codes is treated as a player name, and Bukkit
                // resolves it to the UUID used in the key.
                String server = Core.getCore().getJedis().get("server:" +
                        Bukkit.getOfflinePlayer(ChatColor.stripColor(meta.getDisplayName())).getUniqueId().toString());

                Bungee.connectToServer((Player) event.getWhoClicked(), server);

                event.getWhoClicked().closeInventory();
            }
        }
    }

}

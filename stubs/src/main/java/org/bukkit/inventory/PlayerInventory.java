// Stand-in for the Spigot 1.8.8 server API (stubs/): only what Core and its example plug-in call.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {

    private final ItemStack[] armor = new ItemStack[4];

    public PlayerInventory(InventoryHolder holder) {
        super(holder, 36, "container.inventory");
    }

    @Override
    public InventoryType getType() {
        return InventoryType.PLAYER;
    }

    public void setHelmet(ItemStack item) {
        armor[3] = item;
    }

    public void setChestplate(ItemStack item) {
        armor[2] = item;
    }

    public void setLeggings(ItemStack item) {
        armor[1] = item;
    }

    public void setBoots(ItemStack item) {
        armor[0] = item;
    }
}

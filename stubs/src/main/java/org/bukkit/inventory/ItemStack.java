// Stand-in for the Spigot 1.8.8 server API (stubs/): only what Core and its example plug-in call.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {

    private final Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /**
     * Returns the stored meta itself, not a copy as Bukkit does, so edits reach the stack without
     * setItemMeta.
     */
    public ItemMeta getItemMeta() {
        if (meta != null) {
            return meta;
        }
        return type == Material.SKULL_ITEM ? new SkullMeta() : type == Material.FIREWORK ? new FireworkMeta() : new ItemMeta();
    }

    /**
     * Keeps the given object and always returns true, while Bukkit copies it and can return false.
     */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta;
        return true;
    }

    public void addEnchantment(Enchantment enchantment, int level) {
        if (level < 1 || level > enchantment.getMaxLevel()) {
            throw new IllegalArgumentException("Enchantment level is either too low or too high (given " + level + ", bounds are 1 to " + enchantment.getMaxLevel() + ")");
        }
        enchantments.put(enchantment, level);
    }

    @Override
    public String toString() {
        return type + (durability != 0 ? ":" + durability : "") + (amount != 1 ? " x" + amount : "")
                + (meta != null && meta.hasDisplayName() ? " '" + ChatColor.stripColor(meta.getDisplayName()) + "'" : "");
    }
}

/*
 * Describes one clickable menu entry: build turns the stored name, material, amount, damage and
 * lore into an ItemStack, and subclasses decide what onClick does for a User; Menu calls build on
 * each refresh and onClick for a clicked slot.
 */
package net.belreza.core.api.menu;

import java.util.List;

import net.belreza.core.api.user.User;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public abstract class MenuItem {

    private String name;
    private Material material;
    private int amount;
    private List<String> lore;
    private short damage;

    public MenuItem(String name, Material material, int amount, int damage) {
        this.name = name;
        this.material = material;
        this.amount = amount;
        // The int is narrowed to short, so 32768 becomes -32768.
        this.damage = (short) damage;
    }

    /**
     * Amount is fixed at 1; lore is set only by this constructor.
     */
    public MenuItem(String name, Material material, int damage, List<String> lore) {
        this(name, material, 1, damage);

        this.lore = lore;
    }

    public MenuItem(String name, Material material, int damage) {
        this(name, material, 1, damage);
    }

    public abstract void onClick(User user);

    public ItemStack build() {
        // Each call makes a new ItemStack, so Menu's refreshes never share one.
        ItemStack itemStack = new ItemStack(material, amount, damage);
        itemStack.setDurability(damage);
        ItemMeta meta = itemStack.getItemMeta();

        // Every ItemFlag is added, so the item shows none of the details those flags hide.
        meta.addItemFlags(ItemFlag.values());
        meta.setDisplayName(name);

        // A null or empty lore leaves the meta's lore untouched.
        if (lore != null && !lore.isEmpty()) {
            meta.setLore(lore);
        }

        itemStack.setItemMeta(meta);

        return itemStack;
    }


}

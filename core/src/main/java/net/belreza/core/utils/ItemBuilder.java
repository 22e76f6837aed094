/*
 * Collects the material, name, lore, amount, data value, enchantments and skull owner, then
 * build() applies them all to the single ItemStack created in the constructor. The constructors
 * chain, and each one adds one field. build() changes and returns that same stack, and Commands
 * uses it to make the friend heads.
 */
package net.belreza.core.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * This API extension experiments with a builder pattern
 *
 * All changes made MUST call build(), or pattern fails
 */
public class ItemBuilder {

    private final Material material;
    private String name = null;
    /**
     * The lore constructor keeps the caller's list rather than a copy, so addLine writes into that
     * list.
     */
    private List<String> lore = new ArrayList<>();
    private short durability = 0;
    private int amount = 1;
    private Map<Enchantment, Integer> enchantments = new HashMap<>();
    private ItemStack itemStack;

    // Skull Owner
    private String owner;

    public ItemBuilder(Material material) {
        this.material = material;
        itemStack = new ItemStack(material);
    }

    public ItemBuilder(Material material, String name) {
        this(material);
        this.name = name;
    }

    public ItemBuilder(Material material, String name, List<String> lore) {
        this(material, name);
        this.lore = lore;
    }

    public ItemBuilder(Material material, String name, List<String> lore, int amount) {
        this(material, name, lore);
        this.amount = amount;
    }

    public ItemBuilder(Material material, String name, List<String> lore, int amount, short durability) {
        this(material, name, lore, amount);
        this.durability = durability;
    }

    public ItemBuilder addEnchant(Enchantment ench, int level) {
        // Adding the same enchantment again replaces its level.
        enchantments.put(ench, level);
        return this;
    }

    public ItemBuilder addLine(String message) {
        lore.add(message);
        return this;
    }

    public ItemBuilder setOwner(String owner) {
        this.owner = owner;
        return this;
    }

    public ItemStack build() {
        if(owner != null) {
            // The cast needs the material's meta to be a SkullMeta, so setOwner only fits skull
            // items.
            SkullMeta itemMeta = (SkullMeta) itemStack.getItemMeta();
            itemMeta.setOwner(owner);
            itemStack.setItemMeta(itemMeta);
        }

        if(!(enchantments.isEmpty())) {
            for(Map.Entry<Enchantment, Integer> entries : enchantments.entrySet()) {
                Enchantment enchantment = entries.getKey();
                int level = entries.getValue();
                // This is Bukkit's checked addEnchantment, which rejects enchantments or levels
                // the item cannot take.
                itemStack.addEnchantment(enchantment, level);
            }
        }

        // An amount of zero or less becomes 1.
        itemStack.setAmount(amount > 0 ? amount : 1);
        itemStack.setDurability(durability);

        // The meta is read again after the owner step, so the owner set above is kept. All item
        // flags are then added, which hides every flagged tooltip section.
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.addItemFlags(ItemFlag.values());
        itemMeta.setDisplayName(name);
        // With empty lore, setLore is not called and the item keeps its existing lore.
        if(!(lore.isEmpty())) {
            itemMeta.setLore(lore);
        }

        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    /**
     * Before build(), this returns the stack without the collected settings applied.
     */
    public ItemStack getItemStack() {
        return itemStack;
    }
}

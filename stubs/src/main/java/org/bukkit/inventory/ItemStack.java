package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.*;

// Stand-in for Bukkit's ItemStack.
public class ItemStack {
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; meta = type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta(); }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    /**
     * Gives the meta itself, whereas Bukkit gives a copy that applies only through setItemMeta.
     */
    public ItemMeta getItemMeta() { return meta; }
    public void setItemMeta(ItemMeta meta) { this.meta = meta; }
    public String toString() { return meta.displayName != null ? meta.displayName : type + " x" + amount; }
}

package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

// Stand-in for Bukkit's SkullMeta.
public class SkullMeta extends ItemMeta {
    public OfflinePlayer owner;

    /**
     * Returns nothing here; Bukkit returns a boolean.
     */
    public void setOwningPlayer(OfflinePlayer owner) { this.owner = owner; }
}

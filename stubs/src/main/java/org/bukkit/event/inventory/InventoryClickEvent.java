package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

// Stand-in for Bukkit's InventoryClickEvent.
public record InventoryClickEvent(Player getWhoClicked, int getRawSlot, boolean isRightClick, boolean[] cancelled) {
    /**
     * Returns an Inventory here, whereas Bukkit returns an InventoryView.
     */
    public Inventory getView() { return getWhoClicked.getOpenInventory(); }
    public void setCancelled(boolean cancel) { cancelled[0] = cancel; }
}

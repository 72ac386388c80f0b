package org.bukkit.block;

import org.bukkit.inventory.Inventory;

// Stand-in for Bukkit's block state Chest.
public record Chest(Inventory getInventory) {}

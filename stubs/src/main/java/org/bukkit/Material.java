package org.bukkit;

// Stand-in for Bukkit's Material.
public enum Material { AIR, STONE, CHEST, DIAMOND, DIRT, ARROW, PLAYER_HEAD, GRAY_STAINED_GLASS_PANE, LIME_STAINED_GLASS_PANE, RED_STAINED_GLASS_PANE }

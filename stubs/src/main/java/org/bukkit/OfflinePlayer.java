package org.bukkit;

import java.util.UUID;

// Stand-in for Bukkit's OfflinePlayer.
public record OfflinePlayer(UUID getUniqueId, String getName) {}

package org.bukkit.block.data.type;

import org.bukkit.block.BlockFace;

// Stand-in for Bukkit's block data Chest.
public record Chest(Type getType, BlockFace getFacing) {
    public enum Type { SINGLE, LEFT, RIGHT }
}

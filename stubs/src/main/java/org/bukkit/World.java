package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;

// Stand-in for Bukkit's World.
public record World(String getName, Map<List<Integer>, Block> blocks) {
    public Block getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z)); }
}

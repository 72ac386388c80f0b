package org.bukkit.block;

import org.bukkit.*;
import org.bukkit.inventory.Inventory;

// Stand-in for Bukkit's Block.
public class Block {
    private final World world;
    private final int x, y, z;
    public Material type = Material.AIR;
    public Object data;
    public Inventory inventory;

    public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }

    public Material getType() { return type; }
    public Object getBlockData() { return data; }
    /**
     * Gives null for anything but a chest, whereas Bukkit always gives some block state.
     */
    public Object getState() { return type == Material.CHEST ? new Chest(inventory) : null; }
    public Location getLocation() { return new Location(world, x, y, z); }
    public Block getRelative(BlockFace face) { return world.getBlockAt(x + face.modX, y, z + face.modZ); }
}

/*
 * The location cannot change once built, and both constructors end in the five-argument one.
 */
package pl.jalriro.vipdeathchest.model;

import java.util.UUID;

import org.bukkit.Location;

/** A death chest: the world and block coordinates of its left half. */
public class DeathChestLocation {

    /**
     * Only the world's name is stored, and it is looked up as a world again when needed.
     */
    private final String worldName;
    private final int x, y, z;

    /**
     * Bukkit's getBlockX and the like round down, so an x of -0.5 is stored as -1. The location
     * must have a world.
     */
    public DeathChestLocation(UUID owner, Location loc) { this(owner, loc.getWorld().getName(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()); }

    public DeathChestLocation(UUID owner, String worldName, int x, int y, int z) {
        this.worldName = worldName;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public String getWorldName() { return worldName; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
}

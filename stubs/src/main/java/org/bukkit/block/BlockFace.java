package org.bukkit.block;

// Stand-in for Bukkit's BlockFace.
public enum BlockFace {
    /**
     * Only the four horizontal faces exist here, with no up, down or diagonal faces as in Bukkit.
     */
    NORTH(0, -1), EAST(1, 0), SOUTH(0, 1), WEST(-1, 0);

    public final int modX, modZ;

    BlockFace(int modX, int modZ) { this.modX = modX; this.modZ = modZ; }
}

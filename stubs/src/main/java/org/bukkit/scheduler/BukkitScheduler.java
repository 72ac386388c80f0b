package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for Bukkit's BukkitScheduler.
public class BukkitScheduler {
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long tick;

    /**
     * A Runnable scheduled twice runs only once, unlike Bukkit.
     */
    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) { tasks.put(task, tick + delay); }

    public void tick() {
        tick++;
        new ArrayList<>(tasks.keySet()).stream().filter(t -> tasks.get(t) <= tick).forEach(t -> { tasks.remove(t); t.run(); });
    }
}

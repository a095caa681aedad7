/*
 * Stand-in for the Bukkit API (none is served here): runs tasks on the server's thread once their ticks
 * (20 a second) have passed, as the host lets ticks pass.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final Map<Integer, Long> dueTicks = new TreeMap<>();
    private final Map<Integer, Runnable> tasks = new TreeMap<>();
    private int nextId = 1;
    private long currentTick;

    /** Runs the task after delay ticks, at the earliest on the next tick; returns the task's id. */
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        int id = nextId++;
        dueTicks.put(id, currentTick + Math.max(delay, 1));
        tasks.put(id, task);
        return id;
    }

    public void cancelTask(int taskId) {
        dueTicks.remove(taskId);
        tasks.remove(taskId);
    }

    /** Lets that many ticks pass, running each task when its tick comes, oldest first. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (Integer id : new ArrayList<>(tasks.keySet())) {
                Long due = dueTicks.get(id);
                if (due != null && due <= currentTick) {
                    Runnable task = tasks.remove(id);
                    dueTicks.remove(id);
                    task.run();
                }
            }
        }
    }
}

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

    private static final class Scheduled {
        final long dueTick;
        final Runnable task;

        Scheduled(long dueTick, Runnable task) {
            this.dueTick = dueTick;
            this.task = task;
        }
    }

    // By id, so that tasks due on the same tick run oldest first.
    private final Map<Integer, Scheduled> tasks = new TreeMap<>();
    private int nextId = 1;
    private long currentTick;

    /** Runs the task after delay ticks, at the earliest on the next tick; returns the task's id. */
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.put(nextId, new Scheduled(currentTick + Math.max(delay, 1), task));
        return nextId++;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    /** Lets that many ticks pass, running each task when its tick comes. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (Integer id : new ArrayList<>(tasks.keySet())) {
                Scheduled scheduled = tasks.get(id);
                if (scheduled != null && scheduled.dueTick <= currentTick) {
                    tasks.remove(id);
                    scheduled.task.run();
                }
            }
        }
    }
}

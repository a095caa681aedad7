package ru.fendemex.willutils.Technical;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Per-player cooldowns, kept by name (such as "CooldownHeal"). The commands create a new manager on
 * every use, so the running cooldowns live in one static map shared by all instances.
 */
public class CooldownManager {

    // Player -> cooldown name -> the moment, in milliseconds, at which that cooldown ends.
    private static final Map<UUID, Map<String, Long>> cooldowns = new HashMap<>();

    private final UUID player;
    private final String name;
    private final int seconds;

    public CooldownManager(UUID player, String name, int seconds) {
        this.player = player;
        this.name = name;
        this.seconds = seconds;
    }

    public void start() {
        cooldowns.computeIfAbsent(player, k -> new HashMap<>()).put(name, System.currentTimeMillis() + seconds * 1000L);
    }

    public static boolean isInCooldown(UUID player, String name) {
        return getTimeLeft(player, name) > 0;
    }

    /**
     * The whole seconds left, rounded up, so a running cooldown never shows 0; 0 once it is over.
     */
    public static int getTimeLeft(UUID player, String name) {
        Map<String, Long> own = cooldowns.get(player);
        Long end = own == null ? null : own.get(name);
        if (end == null) {
            return 0;
        }
        long left = end - System.currentTimeMillis();
        if (left <= 0) {
            own.remove(name);
            return 0;
        }
        return (int) ((left + 999) / 1000);
    }
}

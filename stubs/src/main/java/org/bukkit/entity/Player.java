/*
 * Stand-in for the Bukkit API (none is served here): an online player of the stand-in server, who keeps
 * the state the plug-in reads and sets, and every chat line and title sent to it.
 */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender, InventoryHolder {

    private static final double MAX_HEALTH = 20;

    private final Server server;
    private final String name;
    private final UUID uniqueId;
    private boolean online = true;
    private double health = MAX_HEALTH;
    private int foodLevel = 20;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean allowFlight;
    private boolean flying;
    private boolean glowing;
    private long playerTime;
    private boolean playerTimeRelative = true;
    private Location location = new Location(0.5, 64, 0.5);
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Inventory enderChest = new Inventory(this, "Ender Chest", 27);
    private Inventory openView;
    private final List<String> messages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public Player(Server server, String name, UUID uniqueId) {
        this.server = server;
        this.name = name;
        this.uniqueId = uniqueId;
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.print("[" + name + "] " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        titles.add(title + " / " + subtitle);
        server.print("[" + name + "] title: " + title + " / " + subtitle);
    }

    /** Every chat line this player has received, oldest first. */
    public List<String> getMessages() {
        return messages;
    }

    /** Every title this player has been shown, as "TITLE / SUBTITLE". */
    public List<String> getTitles() {
        return titles;
    }

    /** An op holds every permission, anyone else those granted to them. */
    @Override
    public boolean hasPermission(String permission) {
        return server.isOp(name) || server.isGranted(name, permission);
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        if (health < 0 || health > MAX_HEALTH) {
            throw new IllegalArgumentException("health must lie between 0 and " + MAX_HEALTH + ", not " + health);
        }
        this.health = health;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
        if (!allowFlight) {
            flying = false;
        }
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        if (flying && !allowFlight) {
            throw new IllegalArgumentException(name + " may not fly");
        }
        this.flying = flying;
    }

    public boolean isGlowing() {
        return glowing;
    }

    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
    }

    /** With relative set, time is an offset to the world's time; else the fixed time shown. */
    public void setPlayerTime(long time, boolean relative) {
        this.playerTime = time;
        this.playerTimeRelative = relative;
    }

    public long getPlayerTime() {
        return playerTime;
    }

    public boolean isPlayerTimeRelative() {
        return playerTimeRelative;
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Inventory getEnderChest() {
        return enderChest;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItem(0, item);
    }

    public void openInventory(Inventory inventory) {
        openView = inventory;
    }

    /** Opens a crafting table's grid, with its result slot; the stand-in has no blocks to check. */
    public void openWorkbench(Location location, boolean force) {
        openView = new Inventory(this, "Crafting", 10);
    }

    /** What the player looks at, or null. */
    public Inventory getOpenView() {
        return openView;
    }
}

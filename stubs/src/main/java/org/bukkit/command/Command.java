/*
 * Stand-in for the Bukkit API (none is served here): a command by name.
 */
package org.bukkit.command;

public class Command {

    private final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

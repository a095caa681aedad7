/*
 * Stand-in for the Bukkit API (none is served here): what handles a command.
 */
package org.bukkit.command;

public interface CommandExecutor {

    /** Returns false to have the command's usage text sent to the sender. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}

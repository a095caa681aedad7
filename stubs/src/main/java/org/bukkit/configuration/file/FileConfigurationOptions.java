/*
 * Stand-in for the Bukkit API (none is served here): the options of a loaded configuration.
 */
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

    /**
     * False: the stand-in never copies the defaults into the values read; a key that the file lacks
     * is read from the defaults instead.
     */
    public boolean copyDefaults() {
        return false;
    }
}

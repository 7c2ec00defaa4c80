//stand-in for the Bukkit server API: only what the plug-in calls
package org.bukkit.command;

public abstract class Command {
}

//stand-in for the Bukkit server API: only what the plug-in calls
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	
	Location getLocation();
	
	UUID getUniqueId();
}

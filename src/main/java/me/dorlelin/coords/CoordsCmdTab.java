/*
 * Supplies tab-completion suggestions for the coords command, for players only. It first builds
 * the subcommands the player's permissions allow, then picks suggestions by argument position. The
 * first argument is filtered by case-insensitive prefix. Later arguments for add, delete and page
 * get fixed placeholders or numbers taken from the player's saved list through CoordsCmd.getCoords
 * and CoordsCmd.intDiv.
 */
package me.dorlelin.coords;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class CoordsCmdTab implements TabCompleter {

	/**
	 * Returned for non-players and for argument positions with no suggestions, so a list is given
	 * back instead of null.
	 */
	List<String> empty = new ArrayList<>();
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String cmdTxt, String[] args) {
		List<String> mainCmd = new ArrayList<>();
		if(sender instanceof Player) {
			Player player = (Player) sender;
			//allow players with permission coords.* to use all commands
			if(player.hasPermission("coords.*")) {
				mainCmd.add("add");
				mainCmd.add("help");
				mainCmd.add("reload");
				mainCmd.add("view");
				mainCmd.add("page");
				mainCmd.add("delete");
				mainCmd.add("version");
			} else {
				//else show particular sub commands as per player permissions
				if(player.hasPermission("coords.add")) {
					mainCmd.add("add");
				}
				if(player.hasPermission("coords.help")) {
					mainCmd.add("help");
				}
				if(player.hasPermission("coords.reload")) {
					mainCmd.add("reload");
				}
				if(player.hasPermission("coords.view")) {
					mainCmd.add("view");
					mainCmd.add("page");
				}
				if(player.hasPermission("coords.delete")) {
					mainCmd.add("delete");
				}
				if(player.hasPermission("coords.version")) {
					mainCmd.add("version");
				}
			}
			List<String> result = new ArrayList<>();
			
			//show first arguments
			if(args.length == 1) {
				for(String cmdArg : mainCmd) {
					// Typing "de" matches only "delete", and an empty first argument matches every
					// allowed subcommand.
					if(cmdArg.toLowerCase().startsWith(args[0].toLowerCase())) {
						result.add(cmdArg);
					}
				}
				return result;
			} else if(args[0].equalsIgnoreCase("add") || args[0].equalsIgnoreCase("new")) {
				//suggest "here" or the <x> <y> <z> placeholders
				if(args.length == 2) {
					List<String> args2 = new ArrayList<>();
					args2.add("here");
					args2.add("<x>");
					return args2;
				} else if(args.length == 3 && !args[1].equalsIgnoreCase("here")) {
					List<String> args3 = new ArrayList<>();
					args3.add("<y>");
					return args3;
				} else if(args.length == 4 && !args[1].equalsIgnoreCase("here")) {
					List<String> args4 = new ArrayList<>();
					args4.add("<z>");
					return args4;
				}
			} else if(args[0].equalsIgnoreCase("delete")) {
				//show all deletion options for player
				if(args.length == 2) {
					List<String> args2 = new ArrayList<>();
					args2.add("all");
					// Offers each 1-based index that delete accepts, so three saved entries give
					// all, 1, 2, 3.
					for(int counter = 1; counter <= CoordsCmd.getCoords(player).size(); counter++) {
						args2.add(Integer.toString(counter));
					}
					return args2;
				}
			} else if(args[0].equalsIgnoreCase("page")) {
				//due to 6 coords per page need to show right number of pages for player
				if(args.length == 2) {
					List<String> args2 = new ArrayList<>();
					// Pages hold six entries, rounded up, so seven entries give pages 1 and 2, and
					// none saved gives 0 and an empty list.
					int pages = CoordsCmd.intDiv(CoordsCmd.getCoords(player).size(), 6);
					for(int counter = 1; counter <= pages; counter++) {
						args2.add(Integer.toString(counter));
					}
					return args2;
				}
			}
		}
		return empty;
	}
}

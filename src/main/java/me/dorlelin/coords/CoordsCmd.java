package me.dorlelin.coords;

import java.util.ArrayList;
import java.util.List;

import me.dorlelin.coords.files.CoordsData;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /coords and its subcommands for players; console senders only get a refusal message.
 */
public class CoordsCmd implements CommandExecutor{
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdTxt, String[] args) {
		// Only the label typed as "coords" is handled; any other label falls through to return
		// false.
		if(cmdTxt.equalsIgnoreCase("coords")) {
			//check it was a player using this command
			if(sender instanceof Player) {
				//set up player
				Player player = (Player) sender;
				//gets players coords
				if(args.length == 0 || args[0].equalsIgnoreCase("view") || args[0].equalsIgnoreCase("page")) {
					//check perms
					if(player.hasPermission("coords.view")) {
						//try get coords
						try {
							// An empty list makes get(0) below throw, which the outer catch turns
							// into the "no co-ords saved" message.
							List<String> coords = getCoords(player);
							//check coord list isn't empty
							if(coords.get(0) != null) {
								//checks if num of pages is > 1 because they can choose pages
								if(coords.size() > 6 && args.length != 1 && args.length != 0) {
									try {
										//get page num
										int pageNum = Integer.parseInt(args[1]);
										//get num of pages
										int pages = intDiv(coords.size(), 6);
										//check if in range
										if(pageNum <= pages && pageNum > 0) {
											sendMsg(player, "&bYour co-ords:");
											// Page 3 of 13 entries starts at index 12 and stops
											// before index 18.
											int counter = (pageNum - 1) * 6;
											//go through coords in page group
											while(counter < pageNum * 6) {
												try {
													//name coords according to thier place in users list
													player.sendMessage("[" + (counter + 1) + "] " + coords.get(counter));
													counter++;
												//if it goes past final coord get out of loop
												} catch(Exception e){
													// On a short last page, such as index 13 of 13
													// entries, get throws and ends the page early.
													break;
												}
											}
											sendMsg(player, "&aUse /coords page <page number> to view your other co-ords");
										//if page num is too high or low then pop error
										} else {
											sendMsg(player, "&7You must provide a valid page number");
										}
									//if page num is invalid then pop error
									} catch (Exception e) {
										sendMsg(player, "&7You must provide a valid page number");
									}
								//otherwise show the first page
								} else {
									sendMsg(player, "&bYour co-ords:");
									int limit = coords.size();
									//set limit on coords shown
									if(limit > 6) {
										limit = 6;
									}
									//prepend nums to players coords
									for(int counter = 1; counter <= limit; counter++) {
										// Display numbers start at 1 while list indexes start at
										// 0, so delete takes the shown number.
										player.sendMessage("[" + (counter) + "] " + coords.get(counter - 1));
									}
									//tells user if there are more coords on next page
									if(coords.size() > 6) {
										sendMsg(player, "&aUse /coords page <page number> to view your other co-ords");
									}
								}
							}
							return true;
						} catch(Exception e) {
							sendMsg(player, "&aYou don't have any co-ords saved!");
							return true;
						}
					} else {
						noPermsMsg(player);
						return true;
					}
				// allows player to store current coords or custom coords
				} else if(args[0].equalsIgnoreCase("add") || args[0].equalsIgnoreCase("new")) {
					//check perms
					if(player.hasPermission("coords.add")) {
						//get players coords
						List<String> coords = getCoords(player);
						//if only "/coords add" or "/coords add here" then do current loc
						if(args.length == 1 || args[1].equalsIgnoreCase("here")) {
							Location location = player.getLocation();
							//stores current location
							coords.add(location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
							sendMsg(player, "&aYour current co-ords have been saved!");
						//else attempts to store co-ords set in command
						} else {
							try {
								// Parsing only validates that the arguments are integers; a
								// missing argument throws ArrayIndexOutOfBoundsException and gets
								// the same message.
								int x = Integer.parseInt(args[1]);
								int y = Integer.parseInt(args[2]);
								int z = Integer.parseInt(args[3]);
								// Heights of zero or below are refused before anything is stored.
								if(y > 0) {
									// Stored as typed after validation, in the same "x y z" form
									// as the current location.
									coords.add(args[1] + " " + args[2] + " " + args[3]);
									sendMsg(player, "&aYour co-ords have been saved!");
								//check if y co-ord is valid
								} else {
									sendMsg(player, "&7Please enter a valid y co-ord");
									return true;
								}
							//checks for integer input
							} catch (Exception e) {
								sendMsg(player, "&7Please enter integer co-ords");
								return true;
							}
						}
						//stores list in config
						CoordsData.get().set("userdata." + player.getUniqueId().toString(), coords);
						//saves config
						CoordsData.save();
						return true;
					} else {
						noPermsMsg(player);
						return true;
					}
				} else if(args[0].equalsIgnoreCase("delete")) {
					//check perms
					if(player.hasPermission("coords.delete")) {
						//check args
						if(args.length == 1) {
							sendMsg(player, "&7Usage: /delete <all,co-ord number>");
						} else {
							//check if delete all
							if(args[1].equalsIgnoreCase("all")) {
								//deletes all coords
								CoordsData.get().set("userdata." + player.getUniqueId().toString(), new ArrayList<String>(0));
								sendMsg(player, "&aYou co-ords list has been cleared");
							//delete co-ord num in list
							} else {
								try {
									//delete num
									int num = Integer.parseInt(args[1]) - 1;
									//get coords
									List<String> coords = getCoords(player);
									//check is valid co-ord
									if(num < coords.size()) {
										// A zero or negative number makes remove throw, and the
										// catch answers with the usage message.
										coords.remove(num);
										//reset list
										setCoords(player, coords);
										sendMsg(player, "&aCo-ord " + (num + 1) + " has been deleted");
									} else {
										sendMsg(player, "&7Invalid co-ord number check /coords view");
									}
								} catch(Exception e) {
									sendMsg(player, "&7Usage: /delete <all,co-ord number>");
								}
							}
						}
						//save changes
						CoordsData.save();
						return true;
					} else {
						noPermsMsg(player);
						return true;
					}
				//reloads config
				} else if(args[0].equalsIgnoreCase("reload")) {
					if(player.hasPermission("coords.reload")) {
						//reloads coords data
						CoordsData.reload();
						//reloads plugin config
						Main.getPlugin(Main.class).reloadConfig();
						sendMsg(player, "&aCo-ords config successfully reloaded");
						return true;
					} else {
						noPermsMsg(player);
						return true;
					}
				} else if(args[0].equalsIgnoreCase("help")) {
					if(player.hasPermission("coords.help")) {
						sendMsg(player, "&3----- &bCo-ords Plugin Help &3-----");
						sendMsg(player, "&e/coords &7- &fviews co-ords");
						sendMsg(player, "&e/coords add &7- &fadds current co-ords to list");
						sendMsg(player, "&e/coords add here &7- &fadds current co-ords to list");
						sendMsg(player, "&e/coords add <x> <y> <z> &7- &fadds co-ord <x> <y> <z> to list");
						sendMsg(player, "&e/coords delete all &7- &fdeletes all co-ords in list");
						sendMsg(player, "&e/coords delete <num> &7- &fdeletes co-ords <num> in list");
						sendMsg(player, "&e/coords help &7- &fgives help message");
						sendMsg(player, "&e/coords page <num> &7 - &fshows co-ord page num");
						sendMsg(player, "&e/coords reload &7- &freloads config");
						sendMsg(player, "&e/coords version &7- &fshows plugin version");
						sendMsg(player, "&e/coords view &7- &fviews co-ords");
						return true;
					} else {
						noPermsMsg(player);
						return true;
					}
				} else if(args[0].equalsIgnoreCase("version")) {
					if(player.hasPermission("coords.version")) {
						sendMsg(player, "&bCo-ords Plugin &fis running on version &e1.0");
					} else {
						noPermsMsg(player);
					}
					return true;
				} else {
					sendMsg(player, "&7Invalid Command");
					return true;
				}
			} else {
				sender.sendMessage("To use this command you must be a player!");
				return true;
			}
		}
		// Returning false makes Bukkit send the command's usage text.
		return false;
	}
	
	//integer division rounded up
	public static int intDiv(int num, int denom){
		int intResult = num / denom;
		double doubleResult = (double) num / denom;
		doubleResult = doubleResult - intResult;
		if(doubleResult > 0) {
			intResult++;
		}
		return intResult;
	}
	
	//no permisssion message
	public static void noPermsMsg(CommandSender sender) {
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4You don't have permission to use this command"));
	}
	
	//sending message converts &x to §x
	//ex "&4this text is red" would be sent as "§4this text is red"
	public static void sendMsg(CommandSender sender, String message) {
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
	}
	
	public static List<String> getCoords(Player player) {
		// Each player's entries live under "userdata.<uuid>".
		return CoordsData.get().getStringList("userdata." + player.getUniqueId().toString());
	}
	
	public static void setCoords(Player player, List<String> coords) {
		CoordsData.get().set("userdata." + player.getUniqueId().toString(), coords);
	}
}

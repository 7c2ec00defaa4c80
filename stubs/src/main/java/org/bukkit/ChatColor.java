//stand-in for the Bukkit server API: only what the plug-in calls
package org.bukkit;

public final class ChatColor {
	
	//the alternate char before a colour or format code becomes the section sign
	public static String translateAlternateColorCodes(char altChar, String text) {
		char[] chars = text.toCharArray();
		for(int i = 0; i < chars.length - 1; i++) {
			char code = Character.toLowerCase(chars[i + 1]);
			if(chars[i] == altChar && "0123456789abcdefklmnor".indexOf(code) >= 0) {
				chars[i] = '\u00a7';
				chars[i + 1] = code;
			}
		}
		return new String(chars);
	}
}

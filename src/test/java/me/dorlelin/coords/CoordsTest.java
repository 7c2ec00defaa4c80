/*
 * Drives the plug-in end to end: each run feeds typed lines to StandInServer.main through
 * System.in and returns everything printed to System.out. Each run is one server session for Steve
 * at 10 64 -3, so a later run in the same test reads back what an earlier one saved. Before every
 * test, clean deletes coords.yml and config.yml, so no saved entries carry over between tests.
 */
package me.dorlelin.coords;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.IntStream;

import org.bukkit.plugin.java.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Loads the plugin from target/classes through the stand-in server, in target/server.
 */
class CoordsTest {
	
	/**
	 * The only permission in most runs; tabCompletes shows that it lets all seven subcommands
	 * through.
	 */
	static final String ALL = "coords.*";
	/**
	 * This path is relative to the working directory and matches the plugins/<name> data folder
	 * that the server builds.
	 */
	static final Path DATA = Path.of("plugins/Coords/coords.yml");
	
	@BeforeEach
	void clean() throws IOException {
		Files.deleteIfExists(DATA);
		Files.deleteIfExists(DATA.resolveSibling("config.yml"));
	}
	
	//runs the server with the player Steve at 10 64 -3 and returns all it printed
	static String run(String permission, InputStream input) throws Exception {
		// The real streams are put back in finally, so a failing run cannot leave later tests
		// reading from or printing into a buffer.
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(input);
		System.setOut(new PrintStream(printed, true));
		try {
			// The arguments are the classes folder, the player, x y z and one permission; main
			// returns once the input runs out, since no stop line is sent.
			StandInServer.main(new String[] {"../classes", "Steve", "10", "64", "-3", permission});
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString();
	}
	
	static String run(String permission, String... lines) throws Exception {
		// With no lines the stream is empty, so startWritesConfigAndData only enables and then
		// disables the plug-in.
		return run(permission, new ByteArrayInputStream(String.join("\n", lines).getBytes()));
	}
	
	@Test
	void startWritesConfigAndData() throws Exception {
		run(ALL);
		assertTrue(Files.exists(DATA));
		assertTrue(Files.exists(DATA.resolveSibling("config.yml")));
	}
	
	@Test
	void addIsKeptAfterRestart() throws Exception {
		assertEquals("§aYour current co-ords have been saved!\n§aYour co-ords have been saved!\n", run(ALL, "/coords add here", "/coords add 1 2 3"));
		assertEquals("§bYour co-ords:\n[1] 10 64 -3\n[2] 1 2 3\n", run(ALL, "/coords"));
	}
	
	@Test
	void viewShowsSixAPage() throws Exception {
		// Thirteen entries i 5 5 fill pages of six: entries 1 to 6, then 7 to 12, then 13 alone on
		// page 3.
		run(ALL, IntStream.rangeClosed(1, 13).mapToObj(i -> "/coords add " + i + " 5 5").toArray(String[]::new));
		String first = run(ALL, "/coords");
		assertTrue(first.contains("[6] 6 5 5\n§aUse /coords page <page number> to view your other co-ords\n"));
		assertFalse(first.contains("[7]"));
		// Page 4 is past the last page; the trailing space leaves an empty last word, so the
		// completion lists pages 1 to 3.
		assertEquals("§bYour co-ords:\n[13] 13 5 5\n§aUse /coords page <page number> to view your other co-ords\n§7You must provide a valid page number\n[1, 2, 3]\n", run(ALL, "/coords page 3", "/coords page 4", "tab /coords page "));
	}
	
	@Test
	void pagesRoundUp() {
		assertEquals(2, CoordsCmd.intDiv(12, 6));
		assertEquals(3, CoordsCmd.intDiv(13, 6));
	}
	
	@Test
	void deleteANumberAndAll() throws Exception {
		// Deleting number 2 moves 3 3 3 down to [2], as the next run shows.
		run(ALL, "/coords add 1 1 1", "/coords add 2 2 2", "/coords add 3 3 3", "/coords delete 2");
		assertEquals("§bYour co-ords:\n[1] 1 1 1\n[2] 3 3 3\n§aYou co-ords list has been cleared\n", run(ALL, "/coords", "/coords delete all"));
		assertEquals("§aYou don't have any co-ords saved!\n", run(ALL, "/coords"));
	}
	
	@Test
	void reloadReadsEditedData() throws Exception {
		// The edit waits for the server's next read, which comes after the add line has been
		// handled and saved, so the reload must find 7 7 7 on disk.
		InputStream afterEdit = new InputStream() {
			InputStream rest;
			
			public int read() throws IOException {
				if(rest == null) {
					Files.writeString(DATA, Files.readString(DATA).replace("1 1 1", "7 7 7"));
					rest = new ByteArrayInputStream("/coords reload\n/coords\n".getBytes());
				}
				return rest.read();
			}
		};
		String printed = run(ALL, new SequenceInputStream(new ByteArrayInputStream("/coords add 1 1 1\n".getBytes()), afterEdit));
		assertTrue(printed.endsWith("§aCo-ords config successfully reloaded\n§bYour co-ords:\n[1] 7 7 7\n"));
	}
	
	@Test
	void helpAndVersion() throws Exception {
		String printed = run(ALL, "/coords help", "/coords version");
		assertTrue(printed.startsWith("§3----- §bCo-ords Plugin Help §3-----\n§e/coords §7- §fviews co-ords\n"));
		assertTrue(printed.endsWith("§e/coords view §7- §fviews co-ords\n§bCo-ords Plugin §fis running on version §e1.0\n"));
	}
	
	@Test
	void tabCompletes() throws Exception {
		// The opening add saves 10 64 -3, which is why delete completion offers all and 1.
		assertEquals("§aYour current co-ords have been saved!\n[add, help, reload, view, page, delete, version]\n[delete]\n[here, <x>]\n[<y>]\n[all, 1]\n",
				run(ALL, "/coords add", "tab /coords ", "tab /coords d", "tab /coords add ", "tab /coords add 1 ", "tab /coords delete "));
	}
	
	@Test
	void addRefusesLowYAndNonIntegers() throws Exception {
		// A y of 0 and letters are both rejected; the last /coords confirms that nothing was
		// saved.
		assertEquals("§7Please enter a valid y co-ord\n§7Please enter integer co-ords\n§aYou don't have any co-ords saved!\n", run(ALL, "/coords add 1 0 1", "/coords add a b c", "/coords"));
	}
	
	@Test
	void deleteRefusesZeroAndPastTheEnd() throws Exception {
		// 0 gets the usage text, while 2, which is past the single entry, gets the invalid-number
		// message.
		assertEquals("§aYour co-ords have been saved!\n§7Usage: /delete <all,co-ord number>\n§7Invalid co-ord number check /coords view\n", run(ALL, "/coords add 1 1 1", "/coords delete 0", "/coords delete 2"));
	}
	
	@Test
	void refusesConsoleAndUnknownSubcommand() throws Exception {
		// With no slash, "coords" is sent by the console, which is refused.
		assertEquals("To use this command you must be a player!\n§7Invalid Command\n", run(ALL, "coords", "/coords foo"));
	}
	
	@Test
	void permissionsRefuseAndNarrowTheTabList() throws Exception {
		assertEquals("§4You don't have permission to use this command\n[version]\n", run("coords.version", "/coords add", "tab /coords "));
	}
}

/*
 * Checks the GDB command lines that a debug launch prints. Each test builds attributes for
 * /p/app.elf and runs them through Host.debug by way of Ui.launch, which captures the lines and
 * appends the exit status. A test then compares the whole list, the slice between the semihosting
 * and symbol-file lines, or the first flash write line. The runtime is started once, before any
 * test runs.
 */
package com.dalrino.debug.gdbjtag.nulink.dsf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.debug.core.ILaunchConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalrino.debug.gdbjtag.nulink.Ui;

import example.Host;

/** Launches through the registered delegate and services factory, and reads the GDB commands. */
public class DebuggerCommandsTest {

	private static final String P = "com.dalrino.debug.gdbjtag.nulink.";

	@BeforeAll
	static void runtime() throws Exception {
		Ui.runtime();
	}

	/** Attributes of a launch of /p/app.elf, with pairs of key (without the plug-in prefix) and value. */
	private static Map<String, Object> config(String... pairs) {
		Map<String, Object> attributes = new HashMap<String, Object>();
		// Every launch names a program, because the expected lists and the writes slice are
		// anchored on symbol-file /p/app.elf.
		attributes.put("org.eclipse.cdt.launch.PROGRAM_NAME", "/p/app.elf");
		for (int i = 0; i < pairs.length; i += 2) {
			// Pairs alternate key, value. Host.value turns "true" into Boolean.TRUE, so
			// config("chipErase", "true") stores a boolean. An odd count throws on the missing
			// value.
			attributes.put(P + pairs[i], Host.value(pairs[i + 1]));
		}
		return attributes;
	}

	/** The commands between semihosting and the symbols: erase, config and lock writes. */
	private static List<String> writes(String... pairs) throws Exception {
		return writesOf(config(pairs));
	}

	private static List<String> writesOf(Map<String, Object> attributes) throws Exception {
		List<String> lines = Ui.launch(attributes);
		// When the symbol-file line is missing, indexOf returns -1 and subList throws, so the test
		// fails.
		return lines.subList(lines.indexOf("monitor arm semihosting enable") + 1, lines.indexOf("symbol-file /p/app.elf"));
	}

	private static String flashWrite(Map<String, Object> attributes) throws Exception {
		return Ui.launch(attributes).stream().filter(line -> line.startsWith("monitor flash")).findFirst().orElse(null);
	}

	@Test
	void launchSendsInitResetAndStartCommands() throws Exception {
		// With only a program set, the launch resets and halts, writes and loads the elf, resets
		// and halts again, then stops at main.
		assertEquals(List.of("set mem inaccessible-by-default off",
				"monitor reset init", "monitor halt", "monitor arm semihosting enable",
				"symbol-file /p/app.elf", "monitor flash write_image erase /p/app.elf ", "load /p/app.elf",
				"monitor reset init", "monitor halt", "tbreak main", "monitor reg", "continue", "status 0"),
				Ui.launch(config()));
	}

	@Test
	void chipEraseCommandFollowsTheChip() throws Exception {
		List<String> reset = List.of("monitor sleep 500", "monitor reset ", "monitor halt");
		// The target chip may be a series name in any case or a hex code: m2351 and 0x37 give the
		// same erase command.
		assertEquals("monitor numicro M2351_erase", writes("chipErase", "true", "targetChip", "m2351").get(0));
		assertEquals("monitor numicro M2351_erase", writes("chipErase", "true", "targetChip", "0x37").get(0));
		// Code 0F falls back to the generic chip_erase, then a sleep, reset and halt, then one
		// write_isp of 0xFFFEFFFF.
		assertEquals(List.of("monitor numicro chip_erase", reset.get(0), reset.get(1), reset.get(2),
				"monitor numicro write_isp 0x300000 0xFFFEFFFF"), writes("chipErase", "true", "targetChip", "0F"));
		assertEquals("monitor numicro write_isp 0x300008 0xFFFF5A5A", writes("chipErase", "true", "targetChip", "M480AE").get(4));
		assertEquals("monitor numicro write_isp 0x300008 0xFFFFFF5A", writes("chipErase", "true", "targetChip", "NUC125").get(4));
		// NUC100's slice holds only four lines. M2351 without chipErase writes nothing in the
		// slice.
		assertEquals(4, writes("chipErase", "true", "targetChip", "NUC100").size());
		assertEquals(List.of(), writes("targetChip", "M2351"));
	}

	@Test
	void configWriteFollowsTheChipAndTheErase() throws Exception {
		String[] words = { "initialConfig0", "11111111", "initialConfig1", "22222222", "initialConfig2", "33333333",
				"initialConfig3", "44444444", "initialConfig4", "7F", "writeConifg", "true" };
		// The four words are joined highest first into one value. initialConfig4 = 7F is padded
		// with F to 0xFFFFFF7F.
		String update = "monitor numicro update_config 0x44444444333333332222222211111111 0xFFFFFF7F";
		Map<String, Object> n8051 = config(words);
		n8051.put(P + "targetChip", "N76E8051");
		assertEquals(List.of(update), writesOf(n8051));
		n8051.put(P + "targetChip", "81");
		assertEquals(List.of(update), writesOf(n8051));
		n8051.put(P + "targetChip", "0x84");
		assertEquals(List.of(update), writesOf(n8051));

		Map<String, Object> m480 = config(words);
		m480.put(P + "targetChip", "M480AE");
		List<String> isp = List.of("monitor numicro write_isp 0x300000 0x11111111", "monitor numicro write_isp 0x300004 0x22222222",
				"monitor numicro write_isp 0x300008 0x33333333", "monitor numicro write_isp 0x30000C 0x44444444");
		// Without a chip erase, M480AE erases each ISP word from 0x300000 to 0x30000C before
		// writing it.
		assertEquals(List.of("monitor numicro erase_isp 0x300000 ", "monitor numicro erase_isp 0x300004 ",
				"monitor numicro erase_isp 0x300008 ", "monitor numicro erase_isp 0x30000C ",
				isp.get(0), isp.get(1), isp.get(2), isp.get(3)), writesOf(m480));
		m480.put(P + "chipErase", true);
		List<String> erased = writesOf(m480);
		assertEquals(isp, erased.subList(erased.size() - 4, erased.size()));
		// After a chip erase, the per-word erases are dropped, and the four writes still end the
		// slice.
		assertFalse(erased.stream().anyMatch(line -> line.contains("erase_isp")));
	}

	@Test
	void lockWritesFollowTheChip() throws Exception {
		String erase0 = "monitor numicro erase_isp 0x200800 ", erase1 = "monitor numicro erase_isp 0x210800";
		String nscba = "monitor numicro write_isp 0x200800 0x0A0000";
		// M2351 erases both lock pages, then writes NSCBA 0A0000 at 0x200800 and 0x5A at 0x200804.
		// M2354KJFAE moves that 0x5A to 0x610000.
		assertEquals(List.of(erase0, erase1, nscba, "monitor numicro write_isp 0x200804 0x5A"),
				writes("writeLock", "true", "targetChip", "M2351", "initialNSCBA", "0A0000"));
		assertEquals(List.of(erase0, erase1, nscba, "monitor numicro write_isp 0x610000 0x5A"),
				writes("writeLock", "true", "targetChip", "M2354KJFAE", "initialNSCBA", "0A0000"));
		assertEquals(List.of(erase0, erase1, "monitor numicro write_isp 0x210804 0xA5"),
				writes("writeLock", "true", "targetChip", "M261", "initialARLOCK", "A5"));
		// Code 0x35 with no NSCBA given writes 0x080000. subList(2, 5) skips the two erases.
		assertEquals(List.of("monitor numicro write_isp 0x200800 0x080000", "monitor numicro write_isp 0x200804 0x5A",
				"monitor numicro write_isp 0x210804 0x5A"),
				writes("writeLock", "true", "targetChip", "0x35").subList(2, 5));
	}

	@Test
	void flashWriteFollowsTheImage() throws Exception {
		// A hex image gets no offset, while a bin image gets the 0x-prefixed imageOffset. Adding
		// chipErase drops the erase flag.
		assertEquals("monitor flash write_image erase /d/fw.hex ", flashWrite(
				config("useProjBinaryForImage", "false", "imageFileName", "/d/fw.hex", "imageOffset", "8000")));
		assertEquals("monitor flash write_image erase /d/fw.bin 0x8000", flashWrite(
				config("useProjBinaryForImage", "false", "imageFileName", "/d/fw.bin", "imageOffset", "8000")));
		assertEquals("monitor flash write_image /d/fw.bin 0x8000", flashWrite(
				config("useProjBinaryForImage", "false", "imageFileName", "/d/fw.bin", "imageOffset", "8000", "chipErase", "true")));

		// With the project binary, app.bin alone gives the bin path with its offset. Adding
		// app.hex switches to the hex path with no offset.
		File dir = Ui.tempDir();
		new File(dir, "app.bin").createNewFile();
		Map<String, Object> managed = config("imageOffset", "8000");
		managed.put("org.eclipse.cdt.launch.PROGRAM_NAME", new File(dir, "app.elf").getPath());
		assertEquals("monitor flash write_image erase " + new File(dir, "app.bin") + " 0x8000", flashWrite(managed));
		new File(dir, "app.hex").createNewFile();
		String hex = "monitor flash write_image erase " + new File(dir, "app.hex") + " ";
		assertEquals(hex, flashWrite(managed));

		// The earlier commands service writes the same lines.
		List<String> earlier = new ArrayList<String>();
		// The ui package's DebuggerCommands is called directly with a null session. A path with a
		// space comes back in double quotes.
		new com.dalrino.debug.gdbjtag.nulink.ui.DebuggerCommands(null, Host.adapter(ILaunchConfiguration.class, managed), "debug")
				.addLoadImageToFlashCommands(earlier);
		new com.dalrino.debug.gdbjtag.nulink.ui.DebuggerCommands(null, Host.adapter(ILaunchConfiguration.class,
				config("useProjBinaryForImage", "false", "imageFileName", "/d/my fw.bin")), "debug").addLoadImageToFlashCommands(earlier);
		assertEquals(List.of(hex, "monitor flash write_image erase \"/d/my fw.bin\" "), earlier);
	}

	@Test
	void missingImageFileEndsTheLaunchWithAnError() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setErr(new PrintStream(bytes, true));
		try {
			// An image file that is not specified gives status 1, with only the error message on
			// standard error.
			assertEquals(List.of("status 1"), Ui.launch(config("useProjBinaryForImage", "false")));
		} finally {
			System.setErr(err);
		}
		assertEquals("Image file not specified", bytes.toString().trim());
		Map<String, Object> noProgram = config();
		noProgram.remove("org.eclipse.cdt.launch.PROGRAM_NAME");
		assertEquals(List.of("status 1"), Ui.launch(noProgram));
	}

	@Test
	void ramDebugLoadsAfterTheSecondReset() throws Exception {
		// RAM debug has no flash write_image, and it loads after the second reset, which here is
		// reset run.
		assertEquals(List.of("set mem inaccessible-by-default off", "monitor reset init", "monitor halt",
				"monitor arm semihosting enable", "symbol-file /p/app.elf", "monitor reset run", "monitor halt",
				"load /p/app.elf", "tbreak main", "monitor reg", "continue", "status 0"),
				Ui.launch(config("doDebugInRam", "true", "secondResetType", "run")));
	}
}

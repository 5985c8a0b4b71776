/*
 * Drives the Startup tab in a tabs dialog built by Ui.tabs, and the Chip Options dialog it opens,
 * checking how each option rewrites the hex Config words. The first test goes all the way: it
 * picks a chip, sets an option, applies, and then checks both the launch attributes and the
 * write_isp monitor commands that Ui.launch collects. The chipOptions helper seeds the target chip
 * and the initialConfig words, clicks buttons in order and checks the dialog's words after each
 * click. The other tests use it to cover radio groups, active-low check boxes, a multi-bit lock,
 * coupled watchdog options, the base address and the NUC400 Config3 checksum.
 */
package com.dalrino.debug.gdbjtag.nulink.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalrino.debug.gdbjtag.nulink.Ui;

import example.Host;

/** The Startup tab, in the registered tab group, with the Chip Options dialogs it opens. */
public class TabStartupTest {

	/**
	 * Prefix of the plug-in's own launch attribute keys.
	 */
	private static final String P = "com.dalrino.debug.gdbjtag.nulink.";

	@BeforeAll
	static void runtime() throws Exception {
		Ui.runtime();
	}

	@Test
	void chipOptionsChangeTheTabAndAfterApplyTheLaunch() throws Exception {
		Map<String, Object> attributes = new HashMap<String, Object>();
		File program = new File(Ui.tempDir(), "app.elf");
		// The file is created so that the Main tab's program check does not make the dialog
		// invalid.
		program.createNewFile();
		attributes.put("org.eclipse.cdt.launch.PROGRAM_NAME", program.getPath());
		Host.TabsDialog tabs = Ui.tabs(attributes);
		Shell shell = tabs.getShell();
		Ui.combo(shell).setText("m480ae");
		Ui.click(Ui.button(shell, "Write config"));
		Ui.inChipOptions(Ui.button(shell, "Chip Options..."), dialog -> {
			Ui.click(Ui.button(dialog, "SPROM Lock"));
			Ui.click(Ui.button(dialog, "OK"));
		});
		// FFFFEFFF is FFFFFFFF with bit 12 (0x1000) cleared by SPROM Lock. The tab shows the words
		// before Apply.
		assertEquals("FFFFEFFF", Ui.field(shell, "Config0: 0x").getText());
		assertEquals("FFFF5A5A", Ui.field(shell, "Config2: 0x").getText());

		Ui.click(Ui.button(shell, "Apply"));
		// Only Apply copies the words into the launch attributes. Config1 stays at all ones.
		assertEquals("FFFFEFFF", attributes.get(P + "initialConfig0"));
		assertEquals("FFFFFFFF", attributes.get(P + "initialConfig1"));
		// Config0 is written at 0x300000 and Config2 two 4-byte words later, at 0x300008.
		assertTrue(Ui.launch(attributes).containsAll(Arrays.asList("monitor numicro write_isp 0x300000 0xFFFFEFFF",
				"monitor numicro write_isp 0x300008 0xFFFF5A5A")));
	}

	@Test
	void chipOptionsOpenNothingForAChipWithoutSeries() throws Exception {
		Host.TabsDialog tabs = Ui.tabs(new HashMap<String, Object>());
		Ui.combo(tabs.getShell()).setText("M2354");
		Ui.click(Ui.button(tabs.getShell(), "Chip Options..."));
		// A Chip Options dialog is found as an open shell whose data is a ConfigDialogCore, and
		// there is none.
		assertFalse(Arrays.stream(Display.getCurrent().getShells()).anyMatch(s -> s.getData() instanceof ConfigDialogCore));
		tabs.close();
	}

	/** Opens series' Chip Options on words Config0..3, clicks the buttons in order, then OK; returns the tab. */
	private static Shell chipOptions(String series, String[] words, String[][] expected, String... clicks) {
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put(P + "targetChip", series);
		for (int i = 0; i < words.length; i++) {
			attributes.put(P + "initialConfig" + i, words[i]);
		}
		Shell shell = Ui.tabs(attributes).getShell();
		Ui.inChipOptions(Ui.button(shell, "Chip Options..."), dialog -> {
			for (int i = 0; i < clicks.length; i++) {
				Ui.click(Ui.button(dialog, clicks[i]));
				for (int n = 0; n < expected[i].length; n++) {
					// The dialog's labels read "Config n: 0x", with a space, unlike the tab's
					// "Config0: 0x". The click's label is passed as the failure message.
					assertEquals(expected[i][n], Ui.field(dialog, "Config " + n + ": 0x").getText(), clicks[i]);
				}
			}
			Ui.click(Ui.button(dialog, "OK"));
		});
		return shell;
	}

	private static final String[] ONES = { "FFFFFFFF", "FFFFFFFF", "FFFFFFFF", "FFFFFFFF" };

	@Test
	void radioGroupsSetTheirFieldInTheirWord() {
		// "2.0V" turns byte 0xFF into 0x5F at bits 16-23 of Config0, clearing bits 21 and 23. From
		// this first click onward, Config2 reads FFFF5A5A. The pin choice then clears bit 5 of
		// Config3 (FFFFFFDF).
		chipOptions("M480AE", ONES, new String[][] { { "FF5FFFFF", "FFFFFFFF", "FFFF5A5A", "FFFFFFFF" },
				{ "FF5FFFFF", "FFFFFFFF", "FFFF5A5A", "FFFFFFDF" } }, "2.0V", "PC.2/PC.3/PC.1/PC.0");
	}

	@Test
	void checkBoxesAreActiveLowUnlessInverse() {
		// Checking an option clears its bit: Security Lock clears bit 1 (FFFFFFFD), and SPROM Lock
		// then also clears bit 12 (FFFFEFFD).
		chipOptions("M480AE", ONES, new String[][] { { "FFFFFFFD" }, { "FFFFEFFD" } }, "Security Lock", "SPROM Lock");
	}

	@Test
	void multiBitLockWritesItsCheckedOrUncheckedValue() {
		// The first click writes 0000 into the low half of Config2, and the second click puts back
		// 5A5A.
		chipOptions("M480AE", ONES, new String[][] { { "FFFFFFFF", "FFFFFFFF", "FFFF0000" },
				{ "FFFFFFFF", "FFFFFFFF", "FFFF5A5A" } }, "Security Boot Lock", "Security Boot Lock");
	}

	@Test
	void watchdogAndPowerDownAreCoupled() {
		// Watchdog gives 7FFFFFE7: bit 31 and bits 3-4 (0x18) are cleared. Power Down then gives
		// 3FFFFFFF: bit 30 is cleared as well and bits 3-4 are set again. Watchdog once more gives
		// back all ones.
		Shell shell = chipOptions("M480AE", ONES, new String[][] { { "7FFFFFE7" }, { "3FFFFFFF" }, { "FFFFFFFF" } },
				"Watchdog", "Watchdog Power Down", "Watchdog");
		// After OK, the tab holds the dialog's last words.
		assertEquals("FFFFFFFF", Ui.field(shell, "Config0: 0x").getText());
	}

	@Test
	void baseAddressSetsConfigOneWhileItIsRetyped() {
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put(P + "targetChip", "NUC400AE");
		Ui.inChipOptions(Ui.button(Ui.tabs(attributes).getShell(), "Chip Options..."), dialog -> {
			Text base = Ui.field(dialog, "Base Address: 0x");
			base.setText("");
			// Config 1 follows the field at each edit, emptied and then retyped, not only when the
			// dialog closes.
			base.setText("1F000");
			assertEquals("1F000", Ui.field(dialog, "Config 1: 0x").getText());
		});
	}

	@Test
	void nuc400ConfigThreeIsTheCrcOfTheOtherWords() {
		Shell shell = chipOptions("NUC400AE", ONES, new String[][] { { "3FFFFFFF", "FFFFFFFF" } }, "Watchdog Power Down");
		// Config3 is never clicked but is computed. The two runs give different Config3 values
		// because their Config0 differs.
		assertEquals("A9242424", Ui.field(shell, "Config3: 0x").getText());
		shell = chipOptions("NUC400AE", ONES, new String[][] { { "F8FFFFFF" } }, "External 4~24 MHz");
		assertEquals("32242424", Ui.field(shell, "Config3: 0x").getText());
	}
}

/*
 * Runs IniFile against real files in a temporary folder. The tests cover parsing sections, trimmed
 * keys and values, indented continuation lines and ';' comments; the built-in startup values given
 * when the file is missing; and what unload writes back after values are put and removed.
 */
package com.dalrino.debug.gdbjtag.nulink.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.dalrino.debug.gdbjtag.nulink.Ui;

public class IniFileTest {

	@Test
	void readsSectionsKeysAndContinuationLines() throws Exception {
		File file = new File(Ui.tempDir(), "nulink.ini");
		// The input has a key before any section, spaces around a key and its value, an indented
		// continuation line, a blank line, a comment, and a section name padded with spaces.
		Files.writeString(file.toPath(), "early=ignored\n[startup]\n targetChip = M2351 \ninitOther=monitor a\n  monitor b\n\n; comment\n"
				+ "[ other ]\ncount=7\n\n");
		IniFile ini = new IniFile(file.getPath());
		assertEquals("M2351", ini.getString("startup", "targetChip", null));
		// The continuation line is joined with "\n" and loses its leading spaces.
		assertEquals("monitor a\nmonitor b", ini.getString("startup", "initOther", null));
		assertEquals(7, ini.getInt("other", "count", 0));
		// A key written before the first section header is found under no section, so looking it
		// up under startup gives the default.
		assertEquals(null, ini.getString("startup", "early", null));
		assertEquals(3, ini.getInt("none", "count", 3));
	}

	@Test
	void missingFileGivesTheStartupDefaults() throws Exception {
		IniFile ini = new IniFile(new File(Ui.tempDir(), "missing.ini").getPath());
		assertEquals("M480AE", ini.getString("startup", "targetChip", null));
		assertEquals("0xFFFFFFFF", ini.getString("startup", "config0", null));
		assertEquals(1, ini.getInt("startup", "doContinue", 0));
	}

	@Test
	void unloadWritesBackWhatItHolds() throws Exception {
		File file = new File(Ui.tempDir(), "nulink.ini");
		Files.writeString(file.toPath(), "[startup]\nrunOther=a\n b\nchipErase=0\n");
		IniFile ini = new IniFile(file.getPath());
		ini.putString("startup", "chipErase", "1");
		ini.putString("new", "key", "value");
		ini.removeSetByKey("startup", "runOther");
		ini.unload();
		// The removed key goes together with its continuation line " b", and chipErase keeps its
		// place with the new value.
		assertEquals("[new]\nkey=value\n[startup]\nchipErase=1\n", Files.readString(file.toPath()));
	}
}

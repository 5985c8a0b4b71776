/*
 * Tests the plug-in's registered preference page, opened in a preference dialog from Host that
 * does not block, so each test can fill in the fields and press buttons itself. The first test
 * enters an executable name and a folder, presses the default button, and then checks two things:
 * the values stored in the plug-in's instance-scope preference node, and the string variables that
 * the field editors set when they store. The second test checks that a folder that does not exist
 * disables the default button, unless the folder.strict preference is false. The runtime and an
 * Activator are set up once, before any dialog opens.
 */
package com.dalrino.debug.gdbjtag.nulink.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalrino.debug.gdbjtag.nulink.Activator;
import com.dalrino.debug.gdbjtag.nulink.Ui;

import example.Host;

/** The registered preference page in a preference dialog. */
public class OpenOcdPageTest {

	/**
	 * The test reads the stored values straight from the instance-scope node, with the same
	 * plug-in id the page stores under.
	 */
	private static final IEclipsePreferences NODE = InstanceScope.INSTANCE.getNode(Activator.PLUGIN_ID);

	@BeforeAll
	static void runtime() throws Exception {
		Ui.runtime();
		new Activator();
	}

	private static Shell open() throws Exception {
		PreferenceDialog dialog = Host.preferenceDialog(null);
		// Without this, open() would wait until the dialog closed and the test could never drive
		// the shell.
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog.getShell();
	}

	@Test
	void okStoresTheExecutableAndFolderAndSetsTheVariables() throws Exception {
		File folder = Ui.tempDir();
		Shell shell = open();
		Ui.type(Ui.field(shell, "Executable:"), "openocd-nulink");
		Ui.type(Ui.field(shell, "Folder:"), folder.getPath());
		Ui.click(shell.getDefaultButton());

		assertEquals("openocd-nulink", NODE.get("executable.name", null));
		assertEquals(folder.getPath(), NODE.get("install.folder", null));
		// Substitution joins the two variables the page sets, so the result is folder +
		// "/openocd-nulink" only if both were stored.
		assertEquals(folder.getPath() + "/openocd-nulink", VariablesPlugin.getDefault().getStringVariableManager()
				.performStringSubstitution("${openocd_nulink_path}/${openocd_nulink_executable}"));
	}

	@Test
	void folderMustExistUnlessFolderStrictIsOff() throws Exception {
		String missing = new File(Ui.tempDir(), "missing").getPath();
		Shell shell = open();
		Ui.type(Ui.field(shell, "Folder:"), missing);
		assertFalse(shell.getDefaultButton().isEnabled());
		shell.close();

		// The flag is written before the second dialog opens, so only that dialog sees it.
		NODE.putBoolean("folder.strict", false);
		try {
			shell = open();
			Ui.type(Ui.field(shell, "Folder:"), missing);
			assertTrue(shell.getDefaultButton().isEnabled());
			shell.close();
		} finally {
			// The preference is removed even when an assertion fails, so later tests get the
			// strict default again.
			NODE.remove("folder.strict");
		}
	}
}

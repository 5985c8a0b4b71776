/*
 * Checks that the Main tab, the first tab of the registered launch tab group, rejects a program
 * file that does not exist only when the tab.main.checkProgram preference is true. Each call
 * writes the preference and then builds a new tab group with its "debug" tabs. It then gives the
 * tab a configuration adapter whose program path does not exist, and returns the tab's isValid
 * result. The preference is removed in finally, so other tests see its default.
 */
package com.dalrino.debug.gdbjtag.nulink.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.debug.ui.ILaunchConfigurationTabGroup;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalrino.debug.gdbjtag.nulink.Activator;
import com.dalrino.debug.gdbjtag.nulink.Ui;

import example.Host;

/** The Main tab of the registered tab group. */
public class TabMainTest {

	@BeforeAll
	static void runtime() throws Exception {
		Ui.runtime();
	}

	private static boolean validWithMissingProgram(boolean checkProgram) throws Exception {
		// Written before the tab group and its tabs are created.
		InstanceScope.INSTANCE.getNode(Activator.PLUGIN_ID).putBoolean("tab.main.checkProgram", checkProgram);
		ILaunchConfigurationTabGroup group = (ILaunchConfigurationTabGroup) Host
				.newPart("org.eclipse.debug.ui.launchConfigurationTabGroups", "class");
		group.createTabs(null, "debug");
		// The test relies on Main being the first tab the group creates.
		ILaunchConfigurationTab tab = group.getTabs()[0];
		Map<String, Object> attributes = new HashMap<String, Object>();
		// An absolute path that is not expected to exist, so only the program check can make the
		// tab invalid.
		attributes.put("org.eclipse.cdt.launch.PROGRAM_NAME", "/no/such/app.elf");
		ILaunchConfiguration configuration = Host.adapter(ILaunchConfiguration.class, attributes);
		// Each call gives its tab a new Shell as parent, so the two calls share no controls.
		tab.createControl(new Shell());
		tab.initializeFrom(configuration);
		return tab.isValid(configuration);
	}

	@Test
	void programCheckFollowsThePreference() throws Exception {
		try {
			assertEquals(false, validWithMissingProgram(true));
			assertEquals(true, validWithMissingProgram(false));
		} finally {
			InstanceScope.INSTANCE.getNode(Activator.PLUGIN_ID).remove("tab.main.checkProgram");
		}
	}
}

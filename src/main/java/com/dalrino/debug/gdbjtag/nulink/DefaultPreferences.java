package com.dalrino.debug.gdbjtag.nulink;

import org.eclipse.core.runtime.Platform;

/**
 * Reads the plug-in's preferences, the instance scope over the default scope.
 */
public class DefaultPreferences {

	public static boolean getBoolean(String key, boolean defaultValue) {
		return Platform.getPreferencesService().getBoolean(Activator.PLUGIN_ID, key, defaultValue, null);
	}

	public static boolean getTabMainCheckProgram() {
		return getBoolean("tab.main.checkProgram", true);
	}
}

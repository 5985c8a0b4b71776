package com.dalrino.debug.gdbjtag.nulink;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in's bundle activator. The framework creates the one instance, and getInstance()
 * returns it.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.dalrino.debug.gdbjtag.nulink";

	private static Activator fgInstance;

	public Activator() {
		fgInstance = this;
	}

	public static Activator getInstance() {
		return fgInstance;
	}
}

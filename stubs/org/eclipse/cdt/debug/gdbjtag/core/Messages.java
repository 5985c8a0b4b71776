/* Stand-in for CDT GDB JTAG's Messages (CDT is served by no registry here): texts from messages.properties beside it. */
package org.eclipse.cdt.debug.gdbjtag.core;

import java.util.ResourceBundle;

public class Messages {

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle("org.eclipse.cdt.debug.gdbjtag.core.messages");

	public static String getString(String key) {
		return RESOURCE_BUNDLE.getString(key);
	}
}

/*
 * Holds the plug-in's UI texts. The static block has NLS fill each public String field from the
 * messages bundle, and getString looks up any other key in that same bundle at run time.
 */
package com.dalrino.debug.gdbjtag.nulink.ui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.osgi.util.NLS;

/**
 * The plug-in's texts, from messages.properties beside this class.
 */
public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.dalrino.debug.gdbjtag.nulink.ui.messages";

	public static String OpenOCDPagePropertyPage_description;
	public static String OpenOCDPagePropertyPage_executable_label;
	public static String OpenOCDPagePropertyPage_executable_folder;
	public static String Variable_executable_description;
	public static String Variable_path_description;

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key gives back the key inside exclamation marks, so getString("foo")
			// yields !foo! instead of throwing.
			return '!' + key + '!';
		}
	}
}

/* Stand-in for CDT's CDebugUtils (CDT is served by no registry here): the one call the plug-in makes. */
package org.eclipse.cdt.debug.core;

import java.util.Map;

public class CDebugUtils {

	/** The value stored under key, else defaultValue. */
	public static Object getAttribute(Map<String, Object> attributes, String key, Object defaultValue) {
		Object value = attributes.get(key);
		return value != null ? value : defaultValue;
	}
}

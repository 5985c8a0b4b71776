/* Stand-in for GNU ARM Eclipse's StringUtils (served by no registry here): the one call the plug-in makes. */
package ilg.gnuarmeclipse.core;

public class StringUtils {

	/** Each \ becomes \\. */
	public static String duplicateBackslashes(String text) {
		return text.replace("\\", "\\\\");
	}
}

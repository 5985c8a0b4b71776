/* Stand-in for GNU ARM Eclipse's EclipseUtils (served by no registry here): the one call the plug-in makes. */
package ilg.gnuarmeclipse.core;

public class EclipseUtils {

	public static boolean isWindows() {
		return System.getProperty("os.name").startsWith("Windows");
	}
}

/* Stand-in for the GNU ARM Eclipse debug framework's plug-in (served by no registry here). */
package ilg.gnuarmeclipse.debug.gdbjtag;

import org.eclipse.core.runtime.Plugin;

public class Activator extends Plugin {

	private static final Activator fgInstance = new Activator();

	public static Activator getInstance() {
		return fgInstance;
	}
}

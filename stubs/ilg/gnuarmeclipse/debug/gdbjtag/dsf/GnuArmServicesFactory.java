/* Stand-in for the GNU ARM Eclipse debug framework's services factory (served by no registry here). */
package ilg.gnuarmeclipse.debug.gdbjtag.dsf;

import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.debug.core.ILaunchConfiguration;

public abstract class GnuArmServicesFactory {

	public abstract GnuArmDebuggerCommandsService createCommandsService(DsfSession session,
			ILaunchConfiguration config, String mode);
}

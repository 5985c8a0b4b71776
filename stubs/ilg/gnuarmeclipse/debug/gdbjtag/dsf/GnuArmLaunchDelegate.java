/*
 * Stand-in for the GNU ARM Eclipse debug framework's launch delegate (served by no registry
 * here): it collects the commands service's GDB init, reset and start commands and hands them to
 * the GDB client stand-in.
 */
package ilg.gnuarmeclipse.debug.gdbjtag.dsf;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.ILaunchConfigurationDelegate;

public abstract class GnuArmLaunchDelegate implements ILaunchConfigurationDelegate {

	protected abstract GnuArmServicesFactory newServiceFactory(ILaunchConfiguration config);

	@Override
	public void launch(ILaunchConfiguration configuration, String mode, ILaunch launch,
			IProgressMonitor monitor) throws CoreException {
		GnuArmDebuggerCommandsService service = newServiceFactory(configuration)
				.createCommandsService(new DsfSession(), configuration, mode);
		List<String> commands = new ArrayList<String>();
		check(service.addGdbInitCommandsCommands(commands));
		check(service.addGnuArmResetCommands(commands));
		check(service.addGnuArmStartCommands(commands));
		new GdbClient().send(commands);
	}

	private static void check(IStatus status) throws CoreException {
		if (!status.isOK()) {
			throw new CoreException(status);
		}
	}
}

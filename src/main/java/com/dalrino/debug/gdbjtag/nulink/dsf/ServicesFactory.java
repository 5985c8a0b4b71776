/*
 * Swaps in this plug-in's own commands service: the GNU ARM services factory builds the launch's
 * DSF services, and this subclass overrides only the commands service it creates.
 */
package com.dalrino.debug.gdbjtag.nulink.dsf;

import ilg.gnuarmeclipse.debug.gdbjtag.dsf.GnuArmDebuggerCommandsService;
import ilg.gnuarmeclipse.debug.gdbjtag.dsf.GnuArmServicesFactory;

import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.debug.core.ILaunchConfiguration;

/**
 * Creates the launch's services; its commands service is this plug-in's DebuggerCommands.
 */
public class ServicesFactory extends GnuArmServicesFactory {

	@Override
	public GnuArmDebuggerCommandsService createCommandsService(DsfSession session,
			ILaunchConfiguration config, String mode) {
		return new DebuggerCommands(session, config, mode);
	}
}

package com.dalrino.debug.gdbjtag.nulink.dsf;

import ilg.gnuarmeclipse.debug.gdbjtag.dsf.GnuArmLaunchDelegate;
import ilg.gnuarmeclipse.debug.gdbjtag.dsf.GnuArmServicesFactory;

import org.eclipse.debug.core.ILaunchConfiguration;

/**
 * The Nu-Link debug launch; it hands the framework this plug-in's services factory.
 */
public class LaunchConfigurationDelegate extends GnuArmLaunchDelegate {

	@Override
	protected GnuArmServicesFactory newServiceFactory(ILaunchConfiguration config) {
		return new ServicesFactory();
	}
}

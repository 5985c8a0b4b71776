/* Stand-in for CDT's GDB back end service (CDT is served by no registry here): the program that GDB debugs. */
package org.eclipse.cdt.dsf.gdb.service;

import org.eclipse.core.runtime.IPath;

public interface IGDBBackend {

	/** The program's path, or null when the launch names none. */
	IPath getProgramPath();
}

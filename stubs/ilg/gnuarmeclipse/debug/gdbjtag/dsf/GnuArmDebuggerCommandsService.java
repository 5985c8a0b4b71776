/*
 * Stand-in for the GNU ARM Eclipse debug framework's commands service (served by no registry
 * here): the fields and helpers the plug-in's DebuggerCommands use, doing CDT's GDB JTAG work
 * from CDT's launch attributes.
 */
package ilg.gnuarmeclipse.debug.gdbjtag.dsf;

import java.util.List;
import java.util.Map;

import org.eclipse.cdt.debug.core.CDebugUtils;
import org.eclipse.cdt.dsf.gdb.service.IGDBBackend;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.osgi.framework.BundleContext;

public abstract class GnuArmDebuggerCommandsService {

	private static final String CDT = "org.eclipse.cdt.debug.gdbjtag.core.";

	protected Map<String, Object> fAttributes;
	protected boolean fDoDoubleBackslash;
	protected IGDBBackend fGdbBackend;

	public GnuArmDebuggerCommandsService(DsfSession session, ILaunchConfiguration lc, String mode,
			boolean doDoubleBackslash) {
		try {
			fAttributes = lc.getAttributes();
		} catch (CoreException e) {
			throw new IllegalArgumentException(e);
		}
		fDoDoubleBackslash = doDoubleBackslash;
		Object program = fAttributes.get("org.eclipse.cdt.launch.PROGRAM_NAME");
		IPath programPath = program == null ? null : new Path((String) program);
		// Unlike the framework, which gets the GDB back end as a service of the DSF session, this
		// stub ignores session and builds a back end that returns the PROGRAM_NAME attribute, or
		// null when the attribute is absent.
		fGdbBackend = () -> programPath;
	}

	protected abstract BundleContext getBundleContext();

	public abstract IStatus addGdbInitCommandsCommands(List<String> commandsList);

	public abstract IStatus addGnuArmResetCommands(List<String> commandsList);

	public abstract IStatus addGnuArmStartCommands(List<String> commandsList);

	public abstract IStatus addFirstResetCommands(List<String> commandsList);

	public abstract IStatus addStartRestartCommands(boolean doReset, List<String> commandsList);

	private String getProgram() {
		IPath path = fGdbBackend.getProgramPath();
		return path == null ? null : escapeSpaces(path.toOSString());
	}

	private String getHex(String key) {
		String value = ((String) CDebugUtils.getAttribute(fAttributes, CDT + key, "")).trim();
		return value.isEmpty() ? "" : " 0x" + value;
	}

	public IStatus addLoadSymbolsCommands(List<String> commandsList) {
		String program = getProgram();
		if (program != null && (Boolean) CDebugUtils.getAttribute(fAttributes, CDT + "loadSymbols", true)) {
			String offset = getHex("symbolsOffset");
			commandsList.add((offset.isEmpty() ? "symbol-file " : "add-symbol-file ") + program + offset);
		}
		return Status.OK_STATUS;
	}

	public IStatus addLoadImageCommands(List<String> commandsList) {
		String program = getProgram();
		if (program != null) {
			commandsList.add("load " + program + getHex("imageOffset"));
		}
		return Status.OK_STATUS;
	}

	public IStatus addSetPcCommands(List<String> commandsList) {
		if ((Boolean) CDebugUtils.getAttribute(fAttributes, CDT + "setPcRegister", false)) {
			commandsList.add("set $pc=" + getHex("pcRegister").trim());
		}
		return Status.OK_STATUS;
	}

	public IStatus addStopAtCommands(List<String> commandsList) {
		if ((Boolean) CDebugUtils.getAttribute(fAttributes, CDT + "setStopAt", true)) {
			commandsList.add("tbreak " + CDebugUtils.getAttribute(fAttributes, CDT + "stopAt", "main"));
		}
		return Status.OK_STATUS;
	}

	/** A name with spaces, in double quotes. */
	public String escapeSpaces(String file) {
		return file.indexOf(' ') >= 0 ? '"' + file + '"' : file;
	}
}

/* Stand-in for the GNU ARM Eclipse debug framework's DebugUtils (served by no registry here): the calls the plug-in makes. */
package ilg.gnuarmeclipse.debug.gdbjtag;

import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.variables.VariablesPlugin;

public class DebugUtils {

	/** Resolves the ${...} variables in text; an unknown variable stays as written. */
	public static String resolveAll(String text, Map<String, Object> attributes) {
		try {
			return VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(text, false);
		} catch (CoreException e) {
			return text;
		}
	}

	/** Adds each non-empty line of text, trimmed. */
	public static void addMultiLine(String text, List<String> commands) {
		for (String line : text.split("\\r?\\n")) {
			if (!line.trim().isEmpty()) {
				commands.add(line.trim());
			}
		}
	}
}

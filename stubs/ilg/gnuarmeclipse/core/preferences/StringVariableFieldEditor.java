/*
 * Stand-in for GNU ARM Eclipse's StringVariableFieldEditor (served by no registry here): a string
 * field editor that also sets an Eclipse value variable to the value it stores.
 */
package ilg.gnuarmeclipse.core.preferences;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.variables.IStringVariableManager;
import org.eclipse.core.variables.IValueVariable;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.widgets.Composite;

public class StringVariableFieldEditor extends StringFieldEditor {

	private final String fVariableName;
	private final String fVariableDescription;

	public StringVariableFieldEditor(String name, String variableName, String variableDescription,
			String labelText, Composite parent) {
		super(name, labelText, parent);
		fVariableName = variableName;
		fVariableDescription = variableDescription;
	}

	@Override
	protected void doStore() {
		super.doStore();
		setVariable(fVariableName, fVariableDescription, getStringValue());
	}

	/** Sets the value variable name, creating it with description when it is new. */
	static void setVariable(String name, String description, String value) {
		IStringVariableManager manager = VariablesPlugin.getDefault().getStringVariableManager();
		IValueVariable variable = manager.getValueVariable(name);
		if (variable == null) {
			variable = manager.newValueVariable(name, description);
			try {
				manager.addVariables(new IValueVariable[] { variable });
			} catch (CoreException e) {
				throw new IllegalStateException(e);
			}
		}
		variable.setValue(value);
	}
}

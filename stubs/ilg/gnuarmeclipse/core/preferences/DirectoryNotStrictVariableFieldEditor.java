/*
 * Stand-in for GNU ARM Eclipse's DirectoryNotStrictVariableFieldEditor (served by no registry
 * here): a folder field editor that, when not strict, also accepts a folder that does not exist,
 * and sets an Eclipse value variable to the value it stores.
 */
package ilg.gnuarmeclipse.core.preferences;

import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.swt.widgets.Composite;

public class DirectoryNotStrictVariableFieldEditor extends DirectoryFieldEditor {

	private final String fVariableName;
	private final String fVariableDescription;
	private final boolean fIsStrict;

	public DirectoryNotStrictVariableFieldEditor(String name, String variableName,
			String variableDescription, String labelText, Composite parent, boolean isStrict) {
		super(name, labelText, parent);
		fVariableName = variableName;
		fVariableDescription = variableDescription;
		fIsStrict = isStrict;
	}

	@Override
	protected boolean doCheckState() {
		return !fIsStrict || super.doCheckState();
	}

	@Override
	protected void doStore() {
		super.doStore();
		StringVariableFieldEditor.setVariable(fVariableName, fVariableDescription, getStringValue());
	}
}

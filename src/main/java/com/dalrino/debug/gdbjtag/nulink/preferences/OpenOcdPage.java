/*
 * Provides a workbench preference page with two field editors, one for an executable name and one
 * for an install folder, both saved in the plug-in's instance-scoped preference store. The
 * constructor sets the grid layout, the store and the description before the framework calls
 * createFieldEditors, so each editor binds to that store when it is added.
 */
package com.dalrino.debug.gdbjtag.nulink.preferences;

import com.dalrino.debug.gdbjtag.nulink.Activator;
import com.dalrino.debug.gdbjtag.nulink.DefaultPreferences;
import com.dalrino.debug.gdbjtag.nulink.ui.Messages;

import ilg.gnuarmeclipse.core.preferences.DirectoryNotStrictVariableFieldEditor;
import ilg.gnuarmeclipse.core.preferences.StringVariableFieldEditor;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class OpenOcdPage extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {

	// ------------------------------------------------------------------------

	/**
	 * ID to be used in plugin.xml for extensionPoint preferencePage.
	 */
	public static final String ID = "com.dalrino.debug.gdbjtag.nulink.preferencePage";

	// ------------------------------------------------------------------------

	/**
	 * Set the preference store.
	 * 
	 * The super constructor is called with FieldEditorPreferencePage.GRID.
	 * 
	 * Add the field editors in the createFieldEditors event.
	 */
	public OpenOcdPage() {
		super(FieldEditorPreferencePage.GRID);

		// InstanceScope keeps these values per workspace under the plug-in id, so the keys used
		// below share one namespace with any other code that reads Activator.PLUGIN_ID.
		setPreferenceStore(new ScopedPreferenceStore(InstanceScope.INSTANCE,
				Activator.PLUGIN_ID));

		setDescription(Messages.OpenOCDPagePropertyPage_description);
	}

	// ------------------------------------------------------------------------

	@Override
	public void init(IWorkbench workbench) {
		// Only logs; the page takes nothing from the workbench.
		if (Activator.getInstance().isDebugging()) {
			System.out.println("OpenOcdPage.init()");
		}
	}

	// ------------------------------------------------------------------------

	/**
	 * All field editors are added here.
	 * 
	 * Field editors require Name, Label Text and Parent. The parent is found
	 * with the getFieldEditorParent() method.
	 */
	@Override
	protected void createFieldEditors() {

		// Stored under the key executable.name, with openocd_nulink_executable passed as the
		// editor's variable name and its description taken from Messages.
		FieldEditor executableFieldEditor = new StringVariableFieldEditor(
				"executable.name",
				"openocd_nulink_executable", Messages.Variable_executable_description,
				Messages.OpenOCDPagePropertyPage_executable_label,
				getFieldEditorParent());
		addField(executableFieldEditor);

		// Passes true as the default, so the folder editor is strict unless folder.strict is set
		// to false.
		boolean isStrict = DefaultPreferences.getBoolean("folder.strict", true);
		FieldEditor folderFieldEditor = new DirectoryNotStrictVariableFieldEditor(
				"install.folder",
				"openocd_nulink_path",
				Messages.Variable_path_description,
				Messages.OpenOCDPagePropertyPage_executable_folder, getFieldEditorParent(), isStrict);
		addField(folderFieldEditor);

	}

	// ------------------------------------------------------------------------
}

/*
 * Stand-in for CDT's Main launch tab (CDT is served by no registry here): one "C/C++ Application"
 * program field, stored under the launch attribute org.eclipse.cdt.launch.PROGRAM_NAME.
 */
package org.eclipse.cdt.dsf.gdb.internal.ui.launching;

import java.io.File;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class CMainTab extends AbstractLaunchConfigurationTab {

	/** Flag: do not check that the program exists. */
	public static final int DONT_CHECK_PROGRAM = 2;

	private static final String PROGRAM_NAME = "org.eclipse.cdt.launch.PROGRAM_NAME";

	private final int fFlags;
	private Text fProgText;

	public CMainTab(int flags) {
		fFlags = flags;
	}

	@Override
	public void createControl(Composite parent) {
		Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayout(new GridLayout(2, false));
		new Label(comp, SWT.NONE).setText("C/C++ Application:");
		fProgText = new Text(comp, SWT.BORDER);
		fProgText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fProgText.addModifyListener(e -> updateLaunchConfigurationDialog());
		setControl(comp);
	}

	@Override
	public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {
		configuration.setAttribute(PROGRAM_NAME, "");
	}

	@Override
	public void initializeFrom(ILaunchConfiguration configuration) {
		try {
			fProgText.setText(configuration.getAttribute(PROGRAM_NAME, ""));
		} catch (CoreException e) {
			setErrorMessage(e.getMessage());
		}
	}

	@Override
	public void performApply(ILaunchConfigurationWorkingCopy configuration) {
		configuration.setAttribute(PROGRAM_NAME, fProgText.getText().trim());
	}

	@Override
	public boolean isValid(ILaunchConfiguration launchConfig) {
		setErrorMessage(null);
		// Only the program field is checked here. CDT's tab also requires an existing project,
		// while this stub tests the text as a plain file path.
		if ((fFlags & DONT_CHECK_PROGRAM) == 0 && !new File(fProgText.getText().trim()).isFile()) {
			setErrorMessage("Program file does not exist");
			return false;
		}
		return true;
	}

	@Override
	public String getName() {
		return "Main";
	}
}

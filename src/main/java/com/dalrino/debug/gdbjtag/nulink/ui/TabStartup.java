/*
 * Builds the Startup tab of the launch dialog and moves its values to and from the launch
 * configuration, under keys that start with the plug-in prefix. setDefaults writes the defaults,
 * initializeFrom fills the widgets from a configuration, and performApply writes the widgets back.
 * The four config fields are read-only, so only a series' Chip Options dialog changes them,
 * through the get and put methods. Each put marks the tab dirty and asks the dialog to recheck.
 * getManagedOutputName is a separate static helper that picks the flash image's extension from
 * files on disk.
 */
package com.dalrino.debug.gdbjtag.nulink.ui;

import java.io.File;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The Startup launch tab: the target chip, the config write switch and the four config words,
 * which the chip series' Chip Options dialog edits.
 */
public class TabStartup extends AbstractLaunchConfigurationTab {

	/**
	 * Every key this tab reads or writes starts with this prefix, so setDefaults, initializeFrom
	 * and performApply must use the same key names for a value written by one to be read by the
	 * others.
	 */
	private static final String PREFIX = "com.dalrino.debug.gdbjtag.nulink.";

	/** The chip series that have a Chip Options dialog, by the names their classes carry. */
	static final String[] CHIP_SERIES = { "M031", "M0518AE", "M0519AE", "M051AN", "M051BN",
			"M051DNDE", "M0564AE", "M058SAN", "M2351", "M251", "M451AE", "M480AE", "Mini51AN",
			"Mini51DE", "Mini55", "NUC029AN", "NUC100ANBNCN", "NUC121NUC125", "NUC122AN",
			"NUC123AE", "NUC123AN", "NUC131AE", "NUC200ANAE", "NUC400AE", "Nano100AN", "Nano100BN",
			"Nano103", "Nano112AN" };

	private Combo fTargetChip;
	private Button fWriteConfig;
	/**
	 * Holds config words 0 to 3; the loops and the numbered accessors rely on this length of four.
	 */
	private Text[] fConfigTexts = new Text[4];

	@Override
	public String getName() {
		return "Startup";
	}

	@Override
	public void createControl(Composite parent) {
		Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayout(new GridLayout(4, false));
		setControl(comp);

		new Label(comp, SWT.NONE).setText("Target chip:");
		fTargetChip = new Combo(comp, SWT.DROP_DOWN);
		fTargetChip.setItems(CHIP_SERIES);
		fTargetChip.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Each edit of the chip name makes the dialog recheck the tabs and its buttons.
		fTargetChip.addModifyListener(e -> updateLaunchConfigurationDialog());

		Button chipOptions = new Button(comp, SWT.PUSH);
		chipOptions.setText("Chip Options...");
		chipOptions.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				openChipOptions();
			}
		});

		fWriteConfig = new Button(comp, SWT.CHECK);
		fWriteConfig.setText("Write config");
		fWriteConfig.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				updateLaunchConfigurationDialog();
			}
		});

		// Four grid columns make each label and field pair fill half a row, so the config words
		// sit two per row.
		for (int i = 0; i < 4; i++) {
			new Label(comp, SWT.NONE).setText("Config" + i + ": 0x");
			fConfigTexts[i] = new Text(comp, SWT.BORDER | SWT.READ_ONLY);
			fConfigTexts[i].setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		}
	}

	/** Opens the Chip Options dialog of the series the target chip names, if there is one. */
	private void openChipOptions() {
		for (String series : CHIP_SERIES) {
			// Matching ignores case and surrounding spaces, so " m2351 " opens the M2351 dialog. A
			// name that is not in the list opens nothing.
			if (series.equalsIgnoreCase(fTargetChip.getText().trim())) {
				// The class is looked up by name, ConfigDialog plus the series, in
				// ConfigDialogCore's package. It is built with the shell, the series and this tab.
				try {
					((ConfigDialogCore) Class.forName(ConfigDialogCore.class.getPackageName() + ".ConfigDialog" + series)
							.getConstructor(Shell.class, String.class, TabStartup.class)
							.newInstance(getShell(), series, this)).open();
				} catch (ReflectiveOperationException e) {
					// A listed series whose class or constructor cannot be found fails with an
					// unchecked exception.
					throw new IllegalStateException(e);
				}
			}
		}
	}

	@Override
	public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {
		configuration.setAttribute(PREFIX + "targetChip", "");
		configuration.setAttribute(PREFIX + "writeConifg", false);
		for (int i = 0; i < 4; i++) {
			configuration.setAttribute(PREFIX + "initialConfig" + i, "FFFFFFFF");
		}
	}

	@Override
	public void initializeFrom(ILaunchConfiguration configuration) {
		try {
			fTargetChip.setText(configuration.getAttribute(PREFIX + "targetChip", ""));
			fWriteConfig.setSelection(configuration.getAttribute(PREFIX + "writeConifg", false));
			for (int i = 0; i < 4; i++) {
				// A missing word reads as FFFFFFFF, which is the same default that setDefaults
				// writes.
				fConfigTexts[i].setText(configuration.getAttribute(PREFIX + "initialConfig" + i, "FFFFFFFF"));
			}
		} catch (CoreException e) {
			setErrorMessage(e.getMessage());
		}
	}

	@Override
	public void performApply(ILaunchConfigurationWorkingCopy configuration) {
		configuration.setAttribute(PREFIX + "targetChip", fTargetChip.getText());
		configuration.setAttribute(PREFIX + "writeConifg", fWriteConfig.getSelection());
		for (int i = 0; i < 4; i++) {
			configuration.setAttribute(PREFIX + "initialConfig" + i, fConfigTexts[i].getText());
		}
	}

	private void putConfig(int index, String value) {
		fConfigTexts[index].setText(value);
		// Marking the tab dirty and updating makes the dialog recheck the tabs after a Chip
		// Options change.
		setDirty(true);
		updateLaunchConfigurationDialog();
	}

	public String getInitialInitialConfig0() {
		return fConfigTexts[0].getText();
	}

	public String getInitialInitialConfig1() {
		return fConfigTexts[1].getText();
	}

	public String getInitialInitialConfig2() {
		return fConfigTexts[2].getText();
	}

	public String getInitialInitialConfig3() {
		return fConfigTexts[3].getText();
	}

	public void putInitialInitialConfig0(String value) {
		putConfig(0, value);
	}

	public void putInitialInitialConfig1(String value) {
		putConfig(1, value);
	}

	public void putInitialInitialConfig2(String value) {
		putConfig(2, value);
	}

	public void putInitialInitialConfig3(String value) {
		putConfig(3, value);
	}

	/**
	 * The extension of the flash image the build made beside the program: "hex" when
	 * &lt;name&gt;.hex exists there, else "bin" when &lt;name&gt;.bin does, else the program
	 * file's own extension.
	 */
	public static String getManagedOutputName(String programFile) {
		// Example: for /p/app.elf, if /p/app.bin exists and /p/app.hex does not, the result is
		// bin. If neither exists, the result is elf. A name with no dot and no images beside it
		// gives the empty string.
		int dot = programFile.lastIndexOf('.');
		String base = dot >= 0 ? programFile.substring(0, dot) : programFile;
		// Hex is tried first, so hex wins when both images exist.
		if (new File(base + ".hex").exists()) {
			return "hex";
		}
		if (new File(base + ".bin").exists()) {
			return "bin";
		}
		return dot >= 0 ? programFile.substring(dot + 1) : "";
	}
}

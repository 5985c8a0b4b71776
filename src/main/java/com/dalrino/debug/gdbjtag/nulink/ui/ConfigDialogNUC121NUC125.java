package com.dalrino.debug.gdbjtag.nulink.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Configuration dialog that adds XT1 pin, I/O, data flash, watchdog and ICE lock groups to the
 * clock, brown-out and boot groups.
 */
public class ConfigDialogNUC121NUC125 extends ConfigDialogCore {

	public ConfigDialogNUC121NUC125(Shell parentShell, String chipSeries, TabStartup caller) {
		super(parentShell, chipSeries, caller);

		this.specialHandleConfigValue("00000000", "00000000", "00000000", "00000000");
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		Composite area = (Composite) super.createDialogArea(parent);

		ScrolledComposite sc = new ScrolledComposite(area, SWT.BORDER | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_VERTICAL));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);

		final Composite comp = new Composite(sc, SWT.NONE);
		sc.setContent(comp);

		GridLayout layout = new GridLayout();
		comp.setLayout(layout);

		// --- Clock Source group START ---
		String clockSourceOptionsGroupText = Messages.getString("ConfigDialogCore.GroupNameClockSourceOptions_Text"); //$NON-NLS-1$
		// The second label is a literal and does not go through Messages like the first.
		String[] clockSourceOptionsText = {Messages.getString("ConfigDialogCore.ClockSourceOptions_External_4_24_Text"), "Internal high speed RC oscillator divided by 2 (24MHz)"}; //$NON-NLS-1$ //$NON-NLS-2$
		// A single position, bit 26, is used. The 24MHz option sets it and external leaves it 0x0.
		int[] clockSourceOptionsBits = {26};
		int[] clockSourceOptionsValues = new int[2];
		// external [4-24MHz] keeps 0x0
		// internal 24MHz
		clockSourceOptionsValues[1] = 0x1;

		createRadioAndCheckButtonGroup(comp, clockSourceOptionsGroupText, 1, clockSourceOptionsText, clockSourceOptionsBits, clockSourceOptionsValues, 0, new String[] {}, new int[] {},
				0);
		// --- Clock Source group END ---

		// --- Brown-out voltage options group START ---
		String brownOutVoltageOptionsGroupText = Messages.getString("ConfigDialogCore.GroupNameBrownOutVoltageOptions_Text"); //$NON-NLS-1$
		String[] brownOutVoltageOptionsText = {"4.5V", "3.7V", "2.7V", "2.2V"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		int[] brownOutVoltageOptionsBits = {21, 22};
		// Index 3 (2.2V) stays 0x0. Two positions bound the values to 0x3.
		int[] brownOutVoltageOptionsValues = new int[4];
		// 4.5V
		brownOutVoltageOptionsValues[0] = 0x3;
		// 3.7V
		brownOutVoltageOptionsValues[1] = 0x2;
		// 2.7V
		brownOutVoltageOptionsValues[2] = 0x1;

		int checkButtonCount = 2;
		String[] checkButtonNames = new String[checkButtonCount];
		// Brown-out detect enable
		checkButtonNames[0] = Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Detector_Text"); //$NON-NLS-1$
		// Brown-out detect reset enable
		checkButtonNames[1] = Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Reset_Text"); //$NON-NLS-1$
		// Bit 23 pairs with the detector name and bit 20 with the reset name.
		int[] checkButtonBits = {23, 20};

		createRadioAndCheckButtonGroup(comp, brownOutVoltageOptionsGroupText, 4, brownOutVoltageOptionsText, brownOutVoltageOptionsBits, brownOutVoltageOptionsValues, checkButtonCount,
				checkButtonNames, checkButtonBits, 0);
		// --- Brown-out voltage options group END ---

		// --- Boot Options group START ---
		String bootOptionGroupText = Messages.getString("ConfigDialogCore.GroupNameBootOptions_Text"); //$NON-NLS-1$
		String[] bootOptionsText = {Messages.getString("ConfigDialogCore.BootOptions_LDROM_Text"), Messages.getString("ConfigDialogCore.BootOptions_APROM_Text"), Messages.getString("ConfigDialogCore.BootOptions_LDROM_IAP_Text"), Messages.getString("ConfigDialogCore.BootOptions_APROM_IAP_Text")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		int[] bootOptionsBits = {6, 7};
		// Index 2 (LDROM with IAP) is never assigned and stays 0x0.
		int[] bootOptionsValues = new int[4];
		// entry_ldrom
		bootOptionsValues[0] = 0x1;
		// entry_aprom
		bootOptionsValues[1] = 0x3;
		// entry_aprom_iap
		bootOptionsValues[3] = 0x2;

		createRadioAndCheckButtonGroup(comp, bootOptionGroupText, 4, bootOptionsText, bootOptionsBits, bootOptionsValues, 0, new String[] {}, new int[] {}, 0);
		// --- Boot Options group END ---

		// --- XT1 pins multi-function group START ---
		String xt1PinsMultifunctionGroupText = Messages.getString("ConfigDialogCore.GroupNameXT1PinsMultifunctionOptions_Text"); //$NON-NLS-1$
		String[] xt1PinsMultifunctionOptionsText = {Messages.getString("ConfigDialogCore.XT1PinsMultifunctionOptions_GPIO_Text"), Messages.getString("ConfigDialogCore.XT1PinsMultifunctionOptions_External_4_24_Text")}; //$NON-NLS-1$ //$NON-NLS-2$
		// Bit 27 is set only for the external crystal option, while GPIO keeps 0x0.
		int[] xt1PinsMultifunctionGroupBits = {27};
		int[] xt1PinsMultifunctionGroupValues = new int[2];
		xt1PinsMultifunctionGroupValues[1] = 0x1;

		createRadioAndCheckButtonGroup(comp, xt1PinsMultifunctionGroupText, 2, xt1PinsMultifunctionOptionsText, xt1PinsMultifunctionGroupBits, xt1PinsMultifunctionGroupValues, 0,
				new String[] {}, new int[] {}, 0);
		// --- XT1 pins multi-function group END ---

		// --- I/O initial state Options group START ---
		String ioInitialStateOptionsGroupText = Messages.getString("ConfigDialogCore.GroupNameIOInitialStateOptions_Text"); //$NON-NLS-1$
		String[] ioInitialStateOptionsText = {Messages.getString("ConfigDialogCore.IOInitialStateOptions_Tri_Text"), Messages.getString("ConfigDialogCore.IOInitialStateOptions_Bi_Text")}; //$NON-NLS-1$ //$NON-NLS-2$
		int[] ioInitialStateOptionsBits = {10};
		int[] ioInitialStateOptionsValues = new int[2];
		// Bidirectional carries 0x1 and tri-state stays 0x0.
		ioInitialStateOptionsValues[1] = 0x1;

		createRadioAndCheckButtonGroup(comp, ioInitialStateOptionsGroupText, 2, ioInitialStateOptionsText, ioInitialStateOptionsBits, ioInitialStateOptionsValues, 0,
				new String[] {}, new int[] {}, 0);
		// --- I/O initial state Options group END ---

		// --- Data Flash group START ---
		String[] dataFlashOptionNames = {Messages.getString("ConfigDialogCore.DataFlashOptions_Enable_Text")}; //$NON-NLS-1$
		int[] dataFlashOptionBits = {0};

		createDataFlashGroup(comp, dataFlashOptionNames, dataFlashOptionBits);
		// --- Data Flash group END ---

		// -- Watchdog Options group START ---
		int[] watchDogBits = {3, 4, 31};
		int[] watchDogPowerDownBits = {30};
		int watchDogDisableValue = 7;
		// The returned composite must exist before the lock checkboxes below are added to it, so
		// this group comes first.
		Composite compCheck = createWatchdogCheckButtons(comp, watchDogBits, watchDogDisableValue, 3, watchDogPowerDownBits);
		// -- Watchdog Options group END ---

		// --- Security lock Options group START ---
		String[] checkBoxText = {Messages.getString("ConfigDialogCore.CheckNameSecurityLock_Text"), Messages.getString("ConfigDialogCore.CheckNameICELock_Text")};
		// ICE lock is at position 0xC and security lock at 0x1. This array must
		// stay the same length as the labels.
		int[] checkBoxBits = {0x1, 0xC};

		// With null first, both checkboxes go into compCheck.
		createCheckButtons(null, compCheck, checkBoxText, checkBoxBits, new int[] {}, 0);
		// --- Security lock Options group END ---

		// --- ConfigValues group START ---
		createConfigValueGroup(comp, 2);
		// --- ConfigValues group END ---

		sc.setMinSize(comp.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		return area;
	}

	@Override
	protected Point getInitialSize() {
		// At 120 DPI, the width 472 * 120 / 96 gives 590, while the height stays 670.
		int dpi_currrent = Display.getDefault().getDPI().x;
		float dpi_default = 96f;
		return new Point((int)(472*dpi_currrent/dpi_default), 670);
	}

}

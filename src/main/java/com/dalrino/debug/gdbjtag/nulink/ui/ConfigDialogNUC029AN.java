/*
 * Builds the option-editing dialog for one chip family. Labelled groups of radio buttons and check
 * boxes are stacked inside a vertically scrolling panel. Each group is described by parallel
 * arrays (label texts, the bit positions the group covers and one value per label) that are handed
 * to ConfigDialogCore helpers in display order. The watchdog step returns a composite that the
 * security-lock step then receives, so those two steps must keep their order. The window width
 * scales with screen DPI while the height stays fixed.
 */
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

public class ConfigDialogNUC029AN extends ConfigDialogCore {

	public ConfigDialogNUC029AN(Shell parentShell, String chipSeries, TabStartup caller) {
		super(parentShell, chipSeries, caller);

		// Java runs the super constructor first, so the base dialog is fully constructed before
		// this call is made.
		this.specialHandleConfigValue("00000000", "00000000", "00000000", "00000000");
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		Composite area = (Composite) super.createDialogArea(parent);

		// Holds every group below. Its scroll range comes from comp's computed size, which is
		// measured only after the last group is added, so any new group must be created before
		// that measurement or it can be clipped without a scrollbar.
		ScrolledComposite sc = new ScrolledComposite(area, SWT.BORDER | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_VERTICAL));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);

		// Every group is a child of comp, the single scrolled content, and the default one-column
		// GridLayout stacks them top to bottom.
		final Composite comp = new Composite(sc, SWT.NONE);
		sc.setContent(comp);

		GridLayout layout = new GridLayout();
		comp.setLayout(layout);

		// --- Clock Source group START ---
		String clockSourceOptionsGroupText = Messages.getString("ConfigDialogCore.GroupNameClockSourceOptions_Text"); //$NON-NLS-1$
		String[] clockSourceOptionsText = {Messages.getString("ConfigDialogCore.ClockSourceOptions_External_4_24_Text"), Messages.getString("ConfigDialogCore.ClockSourceOptions_Internal_22_Text")}; //$NON-NLS-1$ //$NON-NLS-2$
		// Three bit positions pair with three-bit values: 0x7 (binary 111) covers all three, while
		// the external entry's 0 covers none.
		int[] clockSourceOptionsBits = {24, 25, 26};
		// Holds one value per label, in label order; Java zero-fills the array, so an entry never
		// assigned stays 0x0.
		int[] clockSourceOptionsValues = new int[2];
		// external [4-24MHz] keeps 0x0
		// internal 22MHz
		clockSourceOptionsValues[1] = 0x7;

		createRadioAndCheckButtonGroup(comp, clockSourceOptionsGroupText, 2, clockSourceOptionsText, clockSourceOptionsBits, clockSourceOptionsValues, 0, new String[] {}, new int[] {},
				0);
		// --- Clock Source group END ---

		// --- Brown-out voltage options group START ---
		String brownOutVoltageOptionsGroupText = Messages.getString("ConfigDialogCore.GroupNameBrownOutVoltageOptions_Text"); //$NON-NLS-1$
		String[] brownOutVoltageOptionsText = {"4.4V", "3.7V", "2.7V", "2.2V"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// Two bits give four codes, and the voltages from highest to lowest take 3, 2, 1, while
		// 2.2V keeps the zero default.
		int[] brownOutVoltageOptionsBits = {21, 22};
		int[] brownOutVoltageOptionsValues = new int[4];
		// 4.4V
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
		// These bits are matched to checkButtonNames by index: the detector label goes with bit 23
		// and the reset label with bit 20, so the two arrays must be reordered together.
		int[] checkButtonBits = {23, 20};

		createRadioAndCheckButtonGroup(comp, brownOutVoltageOptionsGroupText, 4, brownOutVoltageOptionsText, brownOutVoltageOptionsBits, brownOutVoltageOptionsValues, checkButtonCount,
				checkButtonNames, checkButtonBits, 0);
		// --- Brown-out voltage options group END ---

		// --- Boot Options group START ---
		String bootOptionGroupText = Messages.getString("ConfigDialogCore.GroupNameBootOptions_Text"); //$NON-NLS-1$
		String[] bootOptionsText = {Messages.getString("ConfigDialogCore.BootOptions_LDROM_Text"), Messages.getString("ConfigDialogCore.BootOptions_APROM_Text"), Messages.getString("ConfigDialogCore.BootOptions_LDROM_IAP_Text"), Messages.getString("ConfigDialogCore.BootOptions_APROM_IAP_Text")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		int[] bootOptionsBits = {6, 7};
		// The four labels over bits 6 and 7 use every two-bit code once: LDROM 1, APROM 3, LDROM
		// with IAP left at 0, APROM with IAP 2.
		int[] bootOptionsValues = new int[4];
		// entry_ldrom
		bootOptionsValues[0] = 0x1;
		// entry_aprom
		bootOptionsValues[1] = 0x3;
		// entry_aprom_iap
		bootOptionsValues[3] = 0x2;

		createRadioAndCheckButtonGroup(comp, bootOptionGroupText, 4, bootOptionsText, bootOptionsBits, bootOptionsValues, 0, new String[] {}, new int[] {}, 0);
		// --- Boot Options group END ---

		// --- I/O initial state Options group START ---
		String ioInitialStateOptionsGroupText = Messages.getString("ConfigDialogCore.GroupNameIOInitialStateOptions_Text"); //$NON-NLS-1$
		String[] ioInitialStateOptionsText = {Messages.getString("ConfigDialogCore.IOInitialStateOptions_Tri_Text"), Messages.getString("ConfigDialogCore.IOInitialStateOptions_Bi_Text")}; //$NON-NLS-1$ //$NON-NLS-2$
		int[] ioInitialStateOptionsBits = {10};
		int[] ioInitialStateOptionsValues = new int[2];
		// Only the second I/O label gets 0x1 at bit 10; the first keeps the zero default.
		ioInitialStateOptionsValues[1] = 0x1;

		createRadioAndCheckButtonGroup(comp, ioInitialStateOptionsGroupText, 2, ioInitialStateOptionsText, ioInitialStateOptionsBits, ioInitialStateOptionsValues, 0,
				new String[] {}, new int[] {}, 0);
		// --- I/O initial state Options group END ---

		// -- Watchdog Options group START ---
		int[] watchDogBits = {31};
		int[] watchDogPowerDownBits = {30};
		int watchDogDisableValue = 1;
		// Passes bit 31 with disable value 1 and bit 30 for power-down. The returned composite is
		// kept because the security-lock step below receives it.
		Composite compCheck = createWatchdogCheckButtons(comp, watchDogBits, watchDogDisableValue, 0, watchDogPowerDownBits);
		// -- Watchdog Options group END ---

		// --- Security lock Options group START ---
		String[] checkBoxText = {Messages.getString("ConfigDialogCore.CheckNameSecurityLock_Text")};
		// Bit 1 for the security lock; there must be one entry per label in checkBoxText.
		int[] checkBoxBits = {0x1};

		// With null as the first argument and compCheck as the second, the lock check box is
		// handed to the watchdog's composite rather than to comp.
		createCheckButtons(null, compCheck, checkBoxText, checkBoxBits, new int[] {}, 0);
		// --- Security lock Options group END ---

		// --- ConfigValues group START ---
		createConfigValueGroup(comp, 1);
		// --- ConfigValues group END ---

		sc.setMinSize(comp.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		return area;
	}

	@Override
	protected Point getInitialSize() {
		int dpi_currrent = Display.getDefault().getDPI().x;
		float dpi_default = 96f;
		// Width scales from a 96-DPI base. At 144 DPI, 480*144 = 69120 as an int, divided by 96f
		// gives 720 pixels. Height stays 630 at any DPI.
		return new Point((int)(480*dpi_currrent/dpi_default), 630);
	}

}

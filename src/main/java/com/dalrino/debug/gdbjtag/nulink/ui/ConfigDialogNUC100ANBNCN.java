/*
 * Builds the option dialog for this chip family as a vertical stack of groups inside a scrolling
 * panel: clock source, brown-out voltage with two check boxes, boot source, data flash, security
 * lock and a config-value group. Each group is passed to a ConfigDialogCore helper as parallel
 * arrays of labels, bit positions and per-label values, in display order. Width scales with screen
 * DPI while height is fixed.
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

public class ConfigDialogNUC100ANBNCN extends ConfigDialogCore {

	public ConfigDialogNUC100ANBNCN(Shell parentShell, String chipSeries, TabStartup caller) {
		super(parentShell, chipSeries, caller);
		this.specialHandleConfigValue("00000000", "00000000", "00000000", "00000000");
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		Composite area = (Composite) super.createDialogArea(parent);

		// The scroll range is taken from comp's size only after every group has been added, so new
		// groups belong before that step or they may be cut off.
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
		String[] clockSourceOptionsText = {Messages.getString("ConfigDialogCore.ClockSourceOptions_External_4_24_Text"), Messages.getString("ConfigDialogCore.ClockSourceOptions_Internal_22_Text")}; //$NON-NLS-1$ //$NON-NLS-2$
		// Three bit positions pair with three-bit values: internal uses 0x7, covering all three,
		// and external keeps 0.
		int[] clockSourceOptionsBits = {24, 25, 26};
		int[] clockSourceOptionsValues = new int[2];
		// external [4-24MHz] keeps 0x0
		// internal 22MHz
		clockSourceOptionsValues[1] = 0x7;

		createRadioAndCheckButtonGroup(comp, clockSourceOptionsGroupText, 2, clockSourceOptionsText, clockSourceOptionsBits, clockSourceOptionsValues, 0, new String[] {}, new int[] {},
				0);
		// --- Clock Source group END ---

		// --- Brown-out voltage options group START ---
		String brownOutVoltageOptionsGroupText = Messages.getString("ConfigDialogCore.GroupNameBrownOutVoltageOptions_Text"); //$NON-NLS-1$
		String[] brownOutVoltageOptionsText = {"4.5V", "3.8V", "2.7V", "2.2V"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		int[] brownOutVoltageOptionsBits = {21, 22};
		// The values 3, 2 and 1 go to 4.5V, 3.8V and 2.7V, and 2.2V keeps the zero-filled default,
		// so the four labels use every two-bit code at bits 21 and 22.
		int[] brownOutVoltageOptionsValues = new int[4];
		// 4.5V
		brownOutVoltageOptionsValues[0] = 0x3;
		// 3.8V
		brownOutVoltageOptionsValues[1] = 0x2;
		// 2.7V
		brownOutVoltageOptionsValues[2] = 0x1;

		int checkButtonCount = 2;
		String[] checkButtonNames = new String[checkButtonCount];
		// Brown-out detect enable
		checkButtonNames[0] = Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Detector_Text"); //$NON-NLS-1$
		// Brown-out detect reset enable
		checkButtonNames[1] = Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Reset_Text"); //$NON-NLS-1$
		// These bits are paired with checkButtonNames by index (detector to 23, reset to 20), so
		// both arrays must change together.
		int[] checkButtonBits = {23, 20};

		createRadioAndCheckButtonGroup(comp, brownOutVoltageOptionsGroupText, 4, brownOutVoltageOptionsText, brownOutVoltageOptionsBits, brownOutVoltageOptionsValues, checkButtonCount,
				checkButtonNames, checkButtonBits, 0);
		// --- Brown-out voltage options group END ---

		// --- Boot Options group START ---
		String bootOptionGroupText = Messages.getString("ConfigDialogCore.GroupNameBootOptions_Text"); //$NON-NLS-1$
		String[] bootOptionsText = {Messages.getString("ConfigDialogCore.BootOptions_LDROM_Text"), Messages.getString("ConfigDialogCore.BootOptions_APROM_Text")}; //$NON-NLS-1$ //$NON-NLS-2$
		// A single bit, 7, gives two codes: LDROM keeps 0 and APROM is 1.
		int[] bootOptionsBits = {7};
		int[] bootOptionsValues = new int[2];
		// entry_ldrom keeps 0x0
		// entry_aprom
		bootOptionsValues[1] = 0x1;

		createRadioAndCheckButtonGroup(comp, bootOptionGroupText, 4, bootOptionsText, bootOptionsBits, bootOptionsValues, 0, new String[] {}, new int[] {}, 0);
		// --- Boot Options group END ---

		// --- Data Flash group START ---
		String[] dataFlashOptionNames = {Messages.getString("ConfigDialogCore.DataFlashOptions_Enable_Text")}; //$NON-NLS-1$
		// Bit 0 pairs with the one data flash label; the two arrays must stay the same length.
		int[] dataFlashOptionBits = {0};

		createDataFlashGroup(comp, dataFlashOptionNames, dataFlashOptionBits);
		// --- Data Flash group END ---

		// --- Security lock Options group START ---
		String[] checkBoxText = {Messages.getString("ConfigDialogCore.CheckNameSecurityLock_Text")};
		// Bit 1 for the security lock label.
		int[] checkBoxBits = {0x1};

		createCheckButtons(comp, null, checkBoxText, checkBoxBits, new int[] {}, 0);
		// --- Security lock Options group END ---

		// --- ConfigValues group START ---
		createConfigValueGroup(comp, 2);
		// --- ConfigValues group END ---

		sc.setMinSize(comp.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		return area;
	}

	@Override
	protected Point getInitialSize() {
		int dpi_currrent = Display.getDefault().getDPI().x;
		float dpi_default = 96f;
		// Uses the same DPI scaling of a 480 base. At 120 DPI, 480*120 = 57600, divided by 96f
		// gives 600 pixels wide. Height is fixed at 600.
		return new Point((int)(480*dpi_currrent/dpi_default), 600);
	}

}

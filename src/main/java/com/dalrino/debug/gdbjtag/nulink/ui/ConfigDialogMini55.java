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
 * Each option group pairs its labels with bit positions and per-option values. Value entries that
 * are never assigned stay 0x0 by array default.
 */
public class ConfigDialogMini55 extends ConfigDialogCore {

	public ConfigDialogMini55(Shell parentShell, String chipSeries, TabStartup caller) {
		super(parentShell, chipSeries, caller);
		this.specialHandleConfigValue("00000000", "00000000", "00000000", "00000000");
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		Composite area = (Composite) super.createDialogArea(parent);

		// Only vertical scrolling is enabled. The width cannot scroll, so it comes from
		// getInitialSize.
		ScrolledComposite sc = new ScrolledComposite(area, SWT.BORDER | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_VERTICAL));
		// Expanding both ways, with the min size set after all groups are built, lets the content
		// fill the view and scroll only once it is taller than that size.
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);

		final Composite comp = new Composite(sc, SWT.NONE);
		sc.setContent(comp);

		GridLayout layout = new GridLayout();
		comp.setLayout(layout);

		// --- Brown-out voltage options group START ---
		String brownOutVoltageOptionsGroupText = Messages.getString("ConfigDialogCore.GroupNameBrownOutVoltageOptions_Text"); //$NON-NLS-1$
		// There are nine labels. The values array must have the same length and order, and its
		// last entry belongs to the BOD option.
		String[] brownOutVoltageOptionsText = {"1.7V", "2.0V", "2.2V", "2.4V", "2.7V", "3.0V", "3.7V", "4.3V", Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_BOD_Text")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Four positions are listed out of numeric order, so values can span 0x0 to 0xF. Keep this
		// order together with the values below.
		int[] brownOutVoltageOptionsBits = {21, 22, 19, 23};
		int[] brownOutVoltageOptionsValues = new int[9];
		// LVR 1.7V
		brownOutVoltageOptionsValues[0] = 0x4;
		// LVR 2.0V
		brownOutVoltageOptionsValues[1] = 0x5;
		// LVR 2.2V keeps 0x0
		// LVR 2.4V
		brownOutVoltageOptionsValues[3] = 0x6;
		// LVR 2.7V
		brownOutVoltageOptionsValues[4] = 0x1;
		// LVR 3.0V
		brownOutVoltageOptionsValues[5] = 0x7;
		// LVR 3.7V
		brownOutVoltageOptionsValues[6] = 0x2;
		// LVR 4.3V
		brownOutVoltageOptionsValues[7] = 0x3;
		// BOD
		brownOutVoltageOptionsValues[8] = 0xF;

		// This count sizes checkButtonNames. checkButtonBits must hold one bit per name.
		int checkButtonCount = 1;
		String[] checkButtonNames = new String[checkButtonCount];
		// Brown-out detect reset enable
		checkButtonNames[0] = Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Reset_Text"); //$NON-NLS-1$
		int[] checkButtonBits = {20};

		createRadioAndCheckButtonGroup(comp, brownOutVoltageOptionsGroupText, 4, brownOutVoltageOptionsText, brownOutVoltageOptionsBits, brownOutVoltageOptionsValues,
				checkButtonCount, checkButtonNames, checkButtonBits, 0);
		// --- Brown-out voltage options group END ---

		// --- Boot Options group START ---
		String bootOptionGroupText = Messages.getString("ConfigDialogCore.GroupNameBootOptions_Text"); //$NON-NLS-1$
		String[] bootOptionsText = {Messages.getString("ConfigDialogCore.BootOptions_LDROM_Text"), Messages.getString("ConfigDialogCore.BootOptions_APROM_Text"), Messages.getString("ConfigDialogCore.BootOptions_LDROM_IAP_Text"), Messages.getString("ConfigDialogCore.BootOptions_APROM_IAP_Text")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		int[] bootOptionsBits = {6, 7};
		int[] bootOptionsValues = new int[4];
		
		// Index 2 (LDROM with IAP) is never assigned and stays 0x0.
		bootOptionsValues[0] = 0x1; //entry_ldrom
		bootOptionsValues[1] = 0x3; //entry_aprom
		bootOptionsValues[3] = 0x2; //entry_aprom_iap

		createRadioAndCheckButtonGroup(comp, bootOptionGroupText, 4, bootOptionsText, bootOptionsBits, bootOptionsValues, 0, new String[] {}, new int[] {}, 0);
		// --- Boot Options group END ---

		// --- I/O initial state Options group START ---
		String ioInitialStateOptionsGroupText = Messages.getString("ConfigDialogCore.GroupNameIOInitialStateOptions_Text"); //$NON-NLS-1$
		String[] ioInitialStateOptionsText = {Messages.getString("ConfigDialogCore.IOInitialStateOptions_Tri_Text"), Messages.getString("ConfigDialogCore.IOInitialStateOptions_Bi_Text")}; //$NON-NLS-1$ //$NON-NLS-2$
		int[] ioInitialStateOptionsBits = {10};
		int[] ioInitialStateOptionsValues = new int[2];
		// Only the tri-state option is set. Index 1 stays 0x0 on the single bit 10.
		ioInitialStateOptionsValues[0] = 0x1;

		createRadioAndCheckButtonGroup(comp, ioInitialStateOptionsGroupText, 2, ioInitialStateOptionsText, ioInitialStateOptionsBits, ioInitialStateOptionsValues, 0,
				new String[] {}, new int[] {}, 0);
		// --- I/O initial state Options group END ---

		// --- RC Oscillator Trim group START ---
		String rcOscillatorTrimOptionsGroupText = Messages.getString("ConfigDialogCore.GroupNameRCOscillatorTrimOptions_Text"); //$NON-NLS-1$
		String[] rcOscillatorTrimOptionsText = {"44.2368MHz", "48MHz", "22.1184MHz", "24MHz"}; //$NON-NLS-1$ //$NON-NLS-2$
		// These two positions are not adjacent, and each value is a pattern from 0x0 to 0x3 across
		// them.
		int[] rcOscillatorTrimOptionsBits = {27, 15};
		int[] rcOscillatorTrimOptionsValues = new int[4];
		// 44.2368MHz
		rcOscillatorTrimOptionsValues[0] = 0x1;
		// 48MHz keeps 0x0
		// 22.1184MHz
		rcOscillatorTrimOptionsValues[2] = 0x3;
		// 24MHz
		rcOscillatorTrimOptionsValues[3] = 0x2;

		createRadioAndCheckButtonGroup(comp, rcOscillatorTrimOptionsGroupText, 2, rcOscillatorTrimOptionsText, rcOscillatorTrimOptionsBits, rcOscillatorTrimOptionsValues, 0,
				new String[] {}, new int[] {}, 0);
		// --- RC Oscillator Trim group END ---

		// --- Data Flash Options group START ---
		String[] dataFlashOptionNames = {Messages.getString("ConfigDialogCore.DataFlashOptions_Enable_Text")}; //$NON-NLS-1$
		// The array is all zero, so the single data flash option is at position 0x0.
		int[] dataFlashOptionBits = new int[1];

		createDataFlashGroup(comp, dataFlashOptionNames, dataFlashOptionBits);
		// --- Data Flash Options group END ---

		// --- Security lock Options group START ---
		String[] checkBoxText = {Messages.getString("ConfigDialogCore.CheckNameSecurityLock_Text")};
		int[] checkBoxBits = {0x1};

		// There is no watchdog group here, so comp is passed first and the second argument is
		// null.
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
		// Width scales with horizontal DPI against 96, while height stays 720. At 144 DPI, 450 *
		// 144 / 96 gives 675, and any fraction is cut off by the int cast.
		int dpi_currrent = Display.getDefault().getDPI().x;
		float dpi_default = 96f;
		return new Point((int)(450*dpi_currrent/dpi_default), 720);
	}

}

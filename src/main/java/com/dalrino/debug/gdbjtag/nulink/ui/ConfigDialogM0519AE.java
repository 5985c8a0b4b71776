/*
 * Lays out a chip configuration dialog in a scrolled panel with clock source, brown-out and boot
 * groups, a data flash enable, and a combined watchdog and check-button block. The check block
 * adds PWM options, and all but the security lock are listed as inverse indices. The constructor,
 * the layout sequence and the DPI-scaled width match the other chip dialogs.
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

public class ConfigDialogM0519AE extends ConfigDialogCore {
	public ConfigDialogM0519AE(Shell parentShell, String chipSeries, TabStartup caller) {
		super(parentShell, chipSeries, caller);
		specialHandleConfigValue("00000000", "00000000", "00000000", "00000000");
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);

		ScrolledComposite sc = new ScrolledComposite(area, SWT.BORDER | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_VERTICAL));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		
		// create config content in comp instead to apply config in scrolled composite
		Composite comp = new Composite(sc, SWT.NONE);
		sc.setContent(comp);
		
		GridLayout layout = new GridLayout();
		comp.setLayout(layout);
		
		String groupName = Messages.getString("ConfigDialogCore.GroupNameClockSourceOptions_Text");
		String[] buttonInfo_clock = new String[] {
				Messages.getString("ConfigDialogCore.ClockSourceOptions_External_4_24_Text"),
				Messages.getString("ConfigDialogCore.ClockSourceOptions_Internal_22_Text")
		};
		// The three indices leave room for value 7 (binary 111), which the internal clock option
		// selects.
		int[] bootConfigIndex_clock = new int[] { 24, 25, 26 };
		int[] arrayBootConfigValue_clock = new int[] { 0, 7 };
		createRadioAndCheckButtonGroup(comp, groupName, 2, buttonInfo_clock, bootConfigIndex_clock, arrayBootConfigValue_clock, 0, new String[] { }, new int[] { }, 0);

		groupName = Messages.getString("ConfigDialogCore.GroupNameBrownOutVoltageOptions_Text");
		String[] buttonInfo_brwn = new String[] {
				"4.4V",
				"3.7V",
				"2.7V",
				"2.2V"
		};
		int[] bootConfigIndex_brwn = new int[] { 21, 22 };
		// Four voltage levels need only two indices because the largest value is 3; 4.4V selects 3
		// and 2.2V selects 0.
		int[] arrayBootConfigValue_brwn = new int[] { 3, 2, 1, 0 };
		
		String[] subButtonInfo_brwn = new String[] {
				Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Detector_Text"),
				Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Reset_Text")
		};
		// Sub-check indices in label order: detector 23, then reset 20.
		int[] subBootConfigIndex_brwn = new int[] { 23, 20 };
		createRadioAndCheckButtonGroup(comp, groupName, 4, buttonInfo_brwn, bootConfigIndex_brwn, arrayBootConfigValue_brwn, 2, subButtonInfo_brwn, subBootConfigIndex_brwn, 0);

		groupName = Messages.getString("ConfigDialogCore.GroupNameBootOptions_Text");
		String[] buttonInfo_boot = new String[] {
				Messages.getString("ConfigDialogCore.BootOptions_LDROM_Text"),
				Messages.getString("ConfigDialogCore.BootOptions_APROM_Text"),
				Messages.getString("ConfigDialogCore.BootOptions_LDROM_IAP_Text"),
				Messages.getString("ConfigDialogCore.BootOptions_APROM_IAP_Text")
		};
		int[] bootConfigIndex_boot = new int[] { 6, 7 };
		// LDROM selects 1, APROM 3, LDROM with IAP 0 and APROM with IAP 2.
		int[] arrayBootConfigValue_boot = new int[] { 1, 3, 0, 2 };
		createRadioAndCheckButtonGroup(comp, groupName, 4, buttonInfo_boot, bootConfigIndex_boot, arrayBootConfigValue_boot, 0, new String[] { }, new int[] { }, 0);

		String[] buttonInfo_data_flash = new String[] {
				Messages.getString("ConfigDialogCore.DataFlashOptions_Enable_Text")
		};
		int[] bootConfigIndex_data_flash = new int[] { 0 };
		createDataFlashGroup(comp, buttonInfo_data_flash, bootConfigIndex_data_flash);
		
		String[] buttonInfo_checkfeature = new String[] {
				Messages.getString("ConfigDialogCore.CheckNameSecurityLock_Text"),
				Messages.getString("ConfigDialogCore.CheckNamePWMBasic_Text"),
				Messages.getString("ConfigDialogCore.CheckNamePWMEven0_Text"),
				Messages.getString("ConfigDialogCore.CheckNamePWMOdd0_Text"),
				Messages.getString("ConfigDialogCore.CheckNamePWMEven1_Text"),
				Messages.getString("ConfigDialogCore.CheckNamePWMOdd1_Text")
		};
		// Six labels and six indices, paired by position: security lock 1, PWM basic 12, then the
		// four PWM outputs 8 to 11.
		int[] bootConfigIndex_checkfeature = new int[] { 1, 12, 8, 9, 10, 11 };
		// Every index from the list above except 1, so only the security lock check stays out of
		// this inverse list.
		int[] bootConfigIndex_inverse_checkfeature = new int[] { 12, 8, 9, 10, 11 };
		
		// Passes the single index 31 where the M0518AE dialog passes three; the returned composite
		// then hosts all six checks.
		Composite compCheck = createWatchdogCheckButtons(comp,
				new int[] { 31 }, 1, 0,
				new int[] { 30 }
				);
		// Using compCheck as the parent keeps the PWM and lock checks grouped with the watchdog
		// controls.
		createCheckButtons(null, compCheck, buttonInfo_checkfeature, bootConfigIndex_checkfeature, bootConfigIndex_inverse_checkfeature, 0);
		
		// createConfigValueGroup() must be placed after all groups beeing created
		createConfigValueGroup(comp, 2);
		
		// Computed last so that the six check buttons fall inside the scroll range.
		sc.setMinSize(comp.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		
		return area;
	}
	
	@Override
	protected Point getInitialSize() {
		// Same scaling as the other dialogs: at 192 DPI the width doubles to 960, and the height
		// stays 670.
		int dpi_currrent = Display.getDefault().getDPI().x;
		float dpi_default = 96;
		return new Point((int)(480 * dpi_currrent / dpi_default), 670);
	}
}

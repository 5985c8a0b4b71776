/*
 * Builds a smaller chip configuration dialog in a scrolled panel, with clock source, brown-out and
 * two-choice boot groups plus a security lock check placed directly in the content. It passes 1 to
 * the clock group and to the config value group where the other dialogs pass 2, and it opens
 * narrower and shorter than they do.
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

public class ConfigDialogM051AN extends ConfigDialogCore {
	public ConfigDialogM051AN(Shell parentShell, String chipSeries, TabStartup caller) {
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
		int[] bootConfigIndex_clock = new int[] { 24, 25, 26 };
		int[] arrayBootConfigValue_clock = new int[] { 0, 7 };
		// The third argument is 1 here, where the other dialogs pass 2 for the same clock group.
		createRadioAndCheckButtonGroup(comp, groupName, 1, buttonInfo_clock, bootConfigIndex_clock, arrayBootConfigValue_clock, 0, new String[] { }, new int[] { }, 0);
		
		groupName = Messages.getString("ConfigDialogCore.GroupNameBrownOutVoltageOptions_Text");
		String[] buttonInfo_brwn = new String[] {
				"4.5V",
				"3.8V",
				"2.7V",
				"2.2V"
		};
		int[] bootConfigIndex_brwn = new int[] { 21, 22 };
		// 4.5V selects 3 and 2.2V selects 0; two indices hold values up to 3.
		int[] arrayBootConfigValue_brwn = new int[] { 3, 2, 1, 0 };
		
		String[] subButtonInfo_brwn = new String[] {
				Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Detector_Text"),
				Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Reset_Text")
		};
		int[] subBootConfigIndex_brwn = new int[] { 23, 20 };
		createRadioAndCheckButtonGroup(comp, groupName, 4, buttonInfo_brwn, bootConfigIndex_brwn, arrayBootConfigValue_brwn, 2, subButtonInfo_brwn, subBootConfigIndex_brwn, 0);
		
		groupName = Messages.getString("ConfigDialogCore.GroupNameBootOptions_Text");
		String[] buttonInfo_boot = new String[] {
				Messages.getString("ConfigDialogCore.BootOptions_LDROM_Text"),
				Messages.getString("ConfigDialogCore.BootOptions_APROM_Text"),
		};
		// Two boot choices need only one index, with LDROM selecting 0 and APROM 1; the other
		// dialogs use indices 6 and 7 for four choices.
		int[] bootConfigIndex_boot = new int[] { 7 };
		int[] arrayBootConfigValue_boot = new int[] { 0, 1 };
		createRadioAndCheckButtonGroup(comp, groupName, 4, buttonInfo_boot, bootConfigIndex_boot, arrayBootConfigValue_boot, 0, new String[] { }, new int[] { }, 0);
		
		String[] buttonInfo_checkfeature = new String[] {
			Messages.getString("ConfigDialogCore.CheckNameSecurityLock_Text")
		};
		int[]bootConfigIndex_checkfeature = new int[] { 1 };
		// Passing comp with a null second composite puts the check directly in the content, since
		// this dialog has no watchdog block.
		createCheckButtons(comp, null, buttonInfo_checkfeature, bootConfigIndex_checkfeature, new int[] { }, 0);
		
		// createConfigValueGroup() must be placed after all groups beeing created
		createConfigValueGroup(comp, 1);

		// Computed after the config value group so that the whole content scrolls.
		sc.setMinSize(comp.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		return area;
	}
	
	@Override
	protected Point getInitialSize() {
		// At 96 DPI the width is 315; at 144 DPI it is 315 × 144 / 96 = 472.5, truncated to 472.
		// The height stays 530.
		int dpi_currrent = Display.getDefault().getDPI().x;
		float dpi_default = 96;
		return new Point((int)(315 * dpi_currrent / dpi_default), 530);
	}
}

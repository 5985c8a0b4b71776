/*
 * Builds the configuration dialog for one chip series by stacking option groups inside a
 * vertically scrolling panel. Each group gets its button labels, the config indices it controls
 * and the value each button selects, in button order. The constructor calls the base class first
 * and specialHandleConfigValue after it, so the base object exists before that call.
 * createConfigValueGroup comes after every group, and the minimum scroll size is computed only at
 * the end.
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

public class ConfigDialogM031 extends ConfigDialogCore {
	public ConfigDialogM031(Shell parentShell, String chipSeries, TabStartup caller) {
		super(parentShell, chipSeries, caller);
		specialHandleConfigValue("00000000", "00000000", "00000000", "00000000");
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);

		// Only vertical scrolling is offered; with both expand flags set, the content fills the
		// viewport until the viewport becomes smaller than the minimum size set at the end.
		ScrolledComposite sc = new ScrolledComposite(area, SWT.BORDER | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_VERTICAL));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		
		// create config content in comp instead to apply config in scrolled composite
		Composite comp = new Composite(sc, SWT.NONE);
		sc.setContent(comp);
		
		GridLayout layout = new GridLayout();
		comp.setLayout(layout);
		
		String groupName = Messages.getString("ConfigDialogCore.GroupNameBrownOutVoltageOptions_Text");
		String[] subButtonInfo_brwn = new String[] {
				Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Detector_Text"),
				Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Reset_Text")
		};
		String[] buttonInfo = new String[] { "2.5V", "2.0V" };
		// Three indices for two buttons, because the larger value, 7 (binary 111), needs three
		// binary digits.
		int[] bootConfigIndex = new int[] { 21, 22, 23 };
		int[] subBootConfigIndex_brwn = new int[] { 19, 20 };
		// One value per entry of buttonInfo, in the same order.
		int[] arrayBootConfigValue = new int[] { 7, 6 };
		// The 2 after the values matches the two sub-check labels and the two sub indices.
		createRadioAndCheckButtonGroup(comp, groupName, 2, buttonInfo, bootConfigIndex, arrayBootConfigValue, 2, subButtonInfo_brwn, subBootConfigIndex_brwn, 0);
		
		groupName = Messages.getString("ConfigDialogCore.GroupNameLVRLevelOptions_Text");
		buttonInfo = new String[] {
				Messages.getString("ConfigDialogCore.LVRLevelOptions_LVR16"),
				Messages.getString("ConfigDialogCore.LVRLevelOptions_LVR17")
		};
		// One index is enough because the values are only 0 and 1.
		bootConfigIndex = new int[] { 29 };
		arrayBootConfigValue = new int[] { 0, 1 };
		// Empty sub arrays with a count of 0 give this group no sub-check buttons.
		createRadioAndCheckButtonGroup(comp, groupName, 2, buttonInfo, bootConfigIndex, arrayBootConfigValue, 0, new String[] { }, new int[] { }, 0);
		
		groupName = Messages.getString("ConfigDialogCore.GroupNameHXTModeOptions_Text");
		buttonInfo = new String[] {
				Messages.getString("ConfigDialogCore.HXTModeOptions_External_Text"),
				Messages.getString("ConfigDialogCore.HXTModeOptions_Crystal_Text")
		};
		bootConfigIndex = new int[] { 27 };
		arrayBootConfigValue = new int[] { 0, 1 };
		createRadioAndCheckButtonGroup(comp, groupName, 2, buttonInfo, bootConfigIndex, arrayBootConfigValue, 0, new String[] { }, new int[] { }, 0);
		
		groupName = Messages.getString("ConfigDialogCore.GroupNameChipResetTimeExtendOptions_Text");
		buttonInfo = new String[] {
				Messages.getString("ConfigDialogCore.ChipResetTimeExtendOptions_1s"),
				Messages.getString("ConfigDialogCore.ChipResetTimeExtendOptions_3d2ms")
		};
		bootConfigIndex = new int[] { 9 };
		arrayBootConfigValue = new int[] { 0, 1 };
		createRadioAndCheckButtonGroup(comp, groupName, 2, buttonInfo, bootConfigIndex, arrayBootConfigValue, 0, new String[] { }, new int[] { }, 0);
		
		groupName = Messages.getString("ConfigDialogCore.GroupNameRSTPinWidthOptions_Text");
		buttonInfo = new String[] {
				Messages.getString("ConfigDialogCore.RSTPinWidthOptionsOptions_2us"),
				Messages.getString("ConfigDialogCore.RSTPinWidthOptionsOptions_32us")
		};
		bootConfigIndex = new int[] { 8 };
		arrayBootConfigValue = new int[] { 0, 1 };
		createRadioAndCheckButtonGroup(comp, groupName, 2, buttonInfo, bootConfigIndex, arrayBootConfigValue, 0, new String[] { }, new int[] { }, 0);
		
		groupName = Messages.getString("ConfigDialogCore.GroupNameBootOptions_Text");
		buttonInfo = new String[] {
				Messages.getString("ConfigDialogCore.BootOptions_LDROM_Text"),
				Messages.getString("ConfigDialogCore.BootOptions_APROM_Text"),
				Messages.getString("ConfigDialogCore.BootOptions_LDROM_IAP_Text"),
				Messages.getString("ConfigDialogCore.BootOptions_APROM_IAP_Text")
		};
		// Two indices hold the four boot values 0 to 3; the values are not in button order, so
		// LDROM selects 1, APROM 3, LDROM with IAP 0 and APROM with IAP 2.
		bootConfigIndex = new int[] { 6, 7 };
		arrayBootConfigValue = new int[] { 1, 3, 0, 2 };
		createRadioAndCheckButtonGroup(comp, groupName, 4, buttonInfo, bootConfigIndex, arrayBootConfigValue, 0, new String[] { }, new int[] { }, 0);
		
		groupName = Messages.getString("ConfigDialogCore.GroupNameIOInitialStateOptions_Text");
		buttonInfo = new String[] {
				Messages.getString("ConfigDialogCore.IOInitialStateOptions_Bi_Text"),
				Messages.getString("ConfigDialogCore.IOInitialStateOptions_Tri_Text")
		};
		bootConfigIndex = new int[] { 10 };
		arrayBootConfigValue = new int[] { 0, 1 };
		createRadioAndCheckButtonGroup(comp, groupName, 2, buttonInfo, bootConfigIndex, arrayBootConfigValue, 0, new String[] { }, new int[] { }, 0);
		
		String[] buttonInfo_data_flash = new String[] {
				Messages.getString("ConfigDialogCore.DataFlashOptions_Enable_Text")
		};
		int[] bootConfigIndex_data_flash = new int[] { 0 };
		createDataFlashGroup(comp, buttonInfo_data_flash, bootConfigIndex_data_flash);
		
		String[] buttonInfo_checkfeature = new String[] {
				Messages.getString("ConfigDialogCore.CheckNameSecurityLock_Text"),
				Messages.getString("ConfigDialogCore.CheckNameICELock_Text")
		};
		// Paired with the labels by position: security lock maps to index 1 and ICE lock to index
		// 12; the empty array below lists no inverse indices.
		int[] bootConfigIndex_checkfeature = new int[] { 1, 12 };
		// A null second composite puts the check buttons directly in comp.
		createCheckButtons(comp, null, buttonInfo_checkfeature, bootConfigIndex_checkfeature, new int[] { }, 0);
		
		// createConfigValueGroup() must be placed after all groups beeing created
		createConfigValueGroup(comp, 2);
		
		// Computed after every group exists; computing it earlier would leave the scroll range too
		// small to reach the last controls.
		sc.setMinSize(comp.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		
		return area;
	}
	
	@Override
	protected Point getInitialSize() {
		// Only the horizontal DPI is read and only the width is scaled: at 144 DPI the width is
		// 475 × 144 / 96 = 712.5, truncated to 712, while the height stays 670.
		int dpi_currrent = Display.getDefault().getDPI().x;
		float dpi_default = 96;
		return new Point((int)(475 * dpi_currrent / dpi_default), 670);
	}
}

/*
 * Builds the option dialog for its chip series as a single column of option groups inside a
 * vertically scrolling area. The constructor passes four strings to the inherited
 * specialHandleConfigValue. createDialogArea then describes each group as label arrays plus number
 * arrays and hands them, in order, to builders inherited from ConfigDialogCore. The groups run
 * from clock source through brown-out voltage, boot, XT1 pins, data flash, and watchdog with
 * security lock, ending with the value group. Unlike the other dialogs here it builds no I/O
 * initial-state group, and its brown-out labels read 4.5V and 3.8V.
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

public class ConfigDialogNUC123AN extends ConfigDialogCore {

	public ConfigDialogNUC123AN(Shell parentShell, String chipSeries, TabStartup caller) {
		super(parentShell, chipSeries, caller);
		
		// Runs before any widget exists, because JFace builds the dialog area only later, when the
		// dialog is created or opened.
		specialHandleConfigValue("00000000", "00000000", "00000000", "00000000");
		
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);

		// Every group below is created inside comp, the scrolled content, not on the base dialog
		// area.
		ScrolledComposite sc = new ScrolledComposite(composite, SWT.V_SCROLL | SWT.VERTICAL | SWT.BORDER);
		sc.setLayoutData(new GridData(GridData.FILL_VERTICAL));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);

		Composite comp = new Composite(sc, SWT.NONE);
		sc.setContent(comp);

		// A default GridLayout has a single column, so the groups appear top to bottom in creation
		// order.
		GridLayout layout = new GridLayout();
		comp.setLayout(layout);

		final String GroupName1 = Messages.getString("ConfigDialogCore.GroupNameClockSourceOptions_Text");
		final String[] GroupString1 = {
				Messages.getString("ConfigDialogCore.ClockSourceOptions_External_4_24_Text"),
				Messages.getString("ConfigDialogCore.ClockSourceOptions_Internal_22_Text")
		};
		// Three numbers here, and both select values fit in three bits (0 is binary 000, 7 is
		// 111).
		final int[] GroupValue1 = { 24, 25, 26 };
		// One value per label. The count 2 passed below equals the label count.
		final int[] GroupSelectValue1 = { 0, 7 };

		createRadioAndCheckButtonGroup(comp, GroupName1, 2, GroupString1, GroupValue1, GroupSelectValue1, 0, new String[] {}, new int[] {}, 0);

		
		
		final String GroupName2 = Messages.getString("ConfigDialogCore.GroupNameBrownOutVoltageOptions_Text");
		final String[] GroupString2 = {
				"4.5V",
				"3.8V",
				"2.7V",
				"2.2V"
		};
		// Two numbers here, and every value in GroupSelectValue2 fits in two bits (3 is binary
		// 11).
		final int[] GroupValue2 = { 21, 22 };
		// Four entries for the four voltage labels, matching the count 4 passed below. The two
		// check labels pair by index with BrownOutVoltageCheckBitPosition.
		final int[] GroupSelectValue2 = { 3,2,1,0 };
		final String[] BrownOutVoltageCheckString = {
				Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Detector_Text"),
				Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Reset_Text")
		};
		final int[] BrownOutVoltageCheckBitPosition = { 23, 20 };

		createRadioAndCheckButtonGroup(comp, GroupName2, 4, GroupString2, GroupValue2, GroupSelectValue2, 2, BrownOutVoltageCheckString, BrownOutVoltageCheckBitPosition, 0);
		

		
		final String GroupName4 = Messages.getString("ConfigDialogCore.GroupNameBootOptions_Text");
		final String[] GroupString4 = {
				Messages.getString("ConfigDialogCore.BootOptions_LDROM_Text"),
				Messages.getString("ConfigDialogCore.BootOptions_APROM_Text"),
				Messages.getString("ConfigDialogCore.BootOptions_LDROM_IAP_Text"),
				Messages.getString("ConfigDialogCore.BootOptions_APROM_IAP_Text"),
		};
		final int[] GroupValue4 = { 6, 7 };
		// Four select values from 0 to 3, in an order other than the label order, beside the two
		// numbers in GroupValue4.
		final int[] GroupSelectValue4 = { 1,3,0,2 };

		createRadioAndCheckButtonGroup(comp, GroupName4, 4, GroupString4, GroupValue4, GroupSelectValue4, 0, new String[] {}, new int[] {}, 0);
		
		
		
		final String GroupName5 = Messages.getString("ConfigDialogCore.GroupNameXT1PinsMultifunctionOptions_Text");
		final String[] GroupString5 = {
				Messages.getString("ConfigDialogCore.XT1PinsMultifunctionOptions_GPIO_Text"),
				Messages.getString("ConfigDialogCore.XT1PinsMultifunctionOptions_External_4_24_Text")
		};
		final int[] GroupValue5 = { 27 };
		final int[] GroupSelectValue5 = { 0, 1 };

		createRadioAndCheckButtonGroup(comp, GroupName5, 2, GroupString5, GroupValue5, GroupSelectValue5, 0, new String[] {}, new int[] {}, 0);
		
		

		final String[] GroupString7 = {
				Messages.getString("ConfigDialogCore.DataFlashOptions_Variable_Text"),
				Messages.getString("ConfigDialogCore.DataFlashOptions_Enable_Text")
		};
		// Same length and order as GroupString7, so the first label pairs with 2 and the second
		// with 0.
		final int[] GroupValue7 = { 2, 0 };

		createDataFlashGroup(comp, GroupString7, GroupValue7);
		
		
		
		final int[] WatchdogCheckBitPosition = { 31 };
		final int WatchdogDisableValue = 1;
		final int WatchdogEnableValue = 0;
		final int[] WatchdogPowerDownBitPosition = { 30 };
		// The returned composite is the parent for the security-lock check box below.
		final Composite watchdogComp = createWatchdogCheckButtons(comp, WatchdogCheckBitPosition, WatchdogDisableValue, WatchdogEnableValue, WatchdogPowerDownBitPosition);

		final String[] SecurityLockCheckString = {
				Messages.getString("ConfigDialogCore.CheckNameSecurityLock_Text")
		};
		final int[] SecurityLockCheckBitPosition = { 1 };

		createCheckButtons(null, watchdogComp, SecurityLockCheckString, SecurityLockCheckBitPosition, new int[] {}, 0);
		

		
		createConfigValueGroup(comp, 2);



		// Must follow every group. computeSize measures the filled comp, and the scroll bar
		// appears only when the client area is shorter than this minimum.
		sc.setMinSize(comp.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		return composite;
	}
	
    // Width is scaled to the screen DPI, height is fixed
    protected Point getInitialSize() 
    {
    	int width_default = 480, height_default = 650;
    	int dpi_currrent = Display.getDefault( ).getDPI( ).x;
    	float dpi_default = 96;
   	   // The multiplication is done in int and the division in float. At 144 DPI this gives 480 *
   	   // 144 / 96 = 720 pixels wide, and the height stays 650 + 20 = 670.
   	   return new Point ( (int) (width_default * dpi_currrent/dpi_default),
   			   height_default + 20 );
   	}
    
}

/*
 * Builds a scrollable dialog body for one chip series. Inside a vertically scrolling panel, a
 * one-column grid holds, in order, a brown-out group over four bits, a boot group, a gain group
 * over three bits, data flash, two check boxes and the config value group. Labels pair with bit
 * patterns by index, so each label list and its value list must stay the same length. The scroll
 * minimum is taken last, and the width scales with DPI.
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

public class ConfigDialogNano103 extends ConfigDialogCore {	

	public ConfigDialogNano103(Shell shell, String chip_series, TabStartup tab_startup) {
		super(shell, chip_series, tab_startup);
		specialHandleConfigValue("00000000", "00000000", "00000000", "00000000");
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		
		Composite dialog_area = (Composite) super.createDialogArea(parent);
		
		ScrolledComposite scrolled_composite = new ScrolledComposite(dialog_area, SWT.BORDER | SWT.V_SCROLL);
		{
			GridData grid_data = new GridData(GridData.FILL_VERTICAL);
			scrolled_composite.setLayoutData(grid_data);
			scrolled_composite.setExpandHorizontal(true);
			scrolled_composite.setExpandVertical(true);
		}
		Composite comp = new Composite(scrolled_composite, SWT.NONE);
		{
			scrolled_composite.setContent(comp);
			GridLayout grid_layout = new GridLayout();
			comp.setLayout(grid_layout);
			
			// Fourteen labels pair with fourteen 4-bit values over bits 19 to 22. The list steps
			// from 0b1111 to 0b1101 and stops at 0b0001, so a new label needs its value added at
			// the same index. The one extra box maps to bit 23.
			createRadioAndCheckButtonGroup(comp, Messages.getString("ConfigDialogCore.GroupNameBrownOutVoltageOptions_Text"), 5, 
					   new String[]{"3.1V", "3.0V", "2.9V", "2.8V", "2.7V", "2.6V", "2.5V", "2.4V", "2.3V", "2.2V", "2.1V", "2.0V", "1.9V", "1.8V"},
					   new int[]{19, 20, 21, 22}, 
					   new int[]{0b1111, 0b1101, 0b1100, 0b1011, 0b1010, 0b1001, 0b1000, 0b0111, 0b0110, 0b0101, 0b0100, 0b0011, 0b0010, 0b0001}, 1, 
					   new String[]{Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Detector_Text")}, new int[]{23}, 0);
			
			createRadioAndCheckButtonGroup(comp, Messages.getString("ConfigDialogCore.GroupNameBootOptions_Text"), 4, 
										   new String[]{Messages.getString("ConfigDialogCore.BootOptions_LDROM_Text"), Messages.getString("ConfigDialogCore.BootOptions_APROM_Text"), Messages.getString("ConfigDialogCore.BootOptions_LDROM_IAP_Text"), Messages.getString("ConfigDialogCore.BootOptions_APROM_IAP_Text")},
										   new int[]{6, 7}, 
										   new int[]{0b01, 0b11, 0b00, 0b10}, 0, 
										   new String[]{}, new int[]{}, 0);
			
			// Six labels over bits 13 to 15. The values go 0b111, then 0b101 down to 0b001, so
			// "Higher than 32 MHz" takes 0b111 and "4 MHz" takes 0b001.
			createRadioAndCheckButtonGroup(comp, Messages.getString("ConfigDialogCore.GroupNameHXTGainOptions_Text"), 2, 
										   new String[]{"Higher than 32 MHz", "Higher than 24 MHz", "Higher than 16 MHz", "Higher than 12 MHz", "Higher than 8 MHz", "4 MHz"}, 
										   new int[]{13, 14, 15}, 
										   new int[]{0b111, 0b101, 0b100, 0b011, 0b010, 0b001}, 0, 
										   new String[]{}, new int[]{}, 0);
			
			createDataFlashGroup(comp, new String[]{Messages.getString("ConfigDialogCore.DataFlashOptions_Enable_Text")}, new int[]{0});
			// Labels pair with bits by index: security lock is bit 1 and clock stop detection is
			// bit 12.
			createCheckButtons(comp, null, new String[]{Messages.getString("ConfigDialogCore.CheckNameSecurityLock_Text"), Messages.getString("ConfigDialogCore.CheckNameClockStopDetection_Text")}, new int[]{1, 12}, new int[]{}, 0);
			createConfigValueGroup(comp, 2);
			
			// Set after the last group, so scrolling reaches all of them.
			scrolled_composite.setMinSize(comp.computeSize(SWT.DEFAULT, SWT.DEFAULT));  
		}

		return dialog_area;
	}  
	
	protected Point getInitialSize() 
	{  
	  //Standard DPI
      int dpi_currrent =  Display.getDefault().getDPI().x;
      final float dpi_default = 96;
      // At 120 DPI, 473*120 = 56760 and 56760/96 = 591.25, which truncates to 591 pixels wide. The
      // 690 height is unchanged.
      return new Point((int)(473*dpi_currrent/dpi_default), 690);

	}  
	
}

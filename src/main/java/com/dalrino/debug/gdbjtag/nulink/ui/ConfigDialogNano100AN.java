/*
 * Builds a scrollable dialog body for one chip series. A one-column grid inside a vertically
 * scrolling panel holds option groups whose labels pair by index with bit patterns. It then adds a
 * data flash group, a security-lock check box at bit 1 and the config value group. The scroll
 * minimum is set only after all of them are added, and the width scales with screen DPI.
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

public class ConfigDialogNano100AN extends ConfigDialogCore {	

	public ConfigDialogNano100AN(Shell shell, String chip_series, TabStartup tab_startup) {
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
			
			{
				String group_name = Messages.getString("ConfigDialogCore.GroupNameClockSourceOptions_Text");
				String[] options_text = {Messages.getString("ConfigDialogCore.ClockSourceOptions_External_12_Text"), Messages.getString("ConfigDialogCore.ClockSourceOptions_Internal_12_Text")};
				int[] bit_positions = {26};
				// Only bit 26 is involved, so the first label clears it and the second sets it.
				int[] button_binary_values = {0b0, 0b1};
				int check_columns = 0;
				createRadioAndCheckButtonGroup(comp, group_name, 1, options_text, bit_positions, button_binary_values, check_columns, new String[]{}, new int[]{}, 0);
			}
			{
				String group_name = Messages.getString("ConfigDialogCore.GroupNameBrownOutVoltageOptions_Text");
				String[] options_text = {Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_BOD_Text"), "2.5V", "2.0V", "1.7V"};
				int[] bit_positions = {19, 20};
				// The first label, the BOD text, pairs with 0b11.
				int[] button_binary_values = {0b11, 0b10, 0b01, 0b00};
				int check_columns = 0;
				createRadioAndCheckButtonGroup(comp, group_name, 5, options_text, bit_positions, button_binary_values, check_columns, new String[]{}, new int[]{}, 0);
			}
			{
				String group_name = Messages.getString("ConfigDialogCore.GroupNameBootOptions_Text");
				String[] options_text = {Messages.getString("ConfigDialogCore.BootOptions_LDROM_Text"), Messages.getString("ConfigDialogCore.BootOptions_APROM_Text")};
				int[] bit_positions = {6, 7};
				// Only two of the four patterns over bits 6 and 7 have a label, so 0b00 and 0b10
				// cannot be chosen in this group.
				int[] button_binary_values = {0b01, 0b11};
				int check_columns = 0;
				createRadioAndCheckButtonGroup(comp, group_name, 4, options_text, bit_positions, button_binary_values, check_columns, new String[]{}, new int[]{}, 0);
			}
			createDataFlashGroup(comp, new String[]{Messages.getString("ConfigDialogCore.DataFlashOptions_Enable_Text")}, new int[]{0});
			// comp is the parent here and the second argument is null. The one label maps to bit
			// 1.
			createCheckButtons(comp, null, new String[]{Messages.getString("ConfigDialogCore.CheckNameSecurityLock_Text")}, new int[]{1}, new int[]{}, 0);
			createConfigValueGroup(comp, 2);
			
			// Taken after the last child is created, so the scroll range covers every group.
			scrolled_composite.setMinSize(comp.computeSize(SWT.DEFAULT, SWT.DEFAULT));  
		}

		return dialog_area;
	}  
	
	protected Point getInitialSize() 
	{  
	  //Standard DPI
      int dpi_currrent =  Display.getDefault().getDPI().x;
      final float dpi_default = 96;
      // 450*dpi stays an int until the float division and is then truncated. At 120 DPI, 54000/96
      // = 562.5 gives 562 pixels. The height stays 600.
      return new Point((int)(450*dpi_currrent/dpi_default), 600);

	}  
	
}

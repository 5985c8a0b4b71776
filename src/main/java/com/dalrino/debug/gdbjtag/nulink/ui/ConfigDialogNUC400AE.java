/*
 * Builds the scrollable body of a configuration dialog for one chip series. Each option group
 * pairs its labels, by index, with bit patterns over fixed bit positions, and each check box label
 * is paired with one bit. The base class creates the outer area. This class nests a vertically
 * scrolling panel inside it and fills a one-column grid, so the groups stack in the order they are
 * created. The config value group is added last, and the scroll minimum is taken only after every
 * child exists. Window width scales with screen DPI; height stays fixed.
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

public class ConfigDialogNUC400AE extends ConfigDialogCore {	

	public ConfigDialogNUC400AE(Shell shell, String chip_series, TabStartup tab_startup) {
		super(shell, chip_series, tab_startup);
		// Passes four identical eight-digit zero strings to the inherited handler, after the base
		// constructor has run.
		specialHandleConfigValue("00000000", "00000000", "00000000", "00000000");
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		
		// The cast relies on the inherited dialog area being a Composite, because it becomes the
		// parent of the scrolled panel.
		Composite dialog_area = (Composite) super.createDialogArea(parent);
		
		ScrolledComposite scrolled_composite = new ScrolledComposite(dialog_area, SWT.BORDER | SWT.V_SCROLL);
		{
			// FILL_VERTICAL lets the panel grow to the dialog height but not to its width.
			GridData grid_data = new GridData(GridData.FILL_VERTICAL);
			scrolled_composite.setLayoutData(grid_data);
			// With both expand flags set, the content stretches to fill the viewport. The vertical
			// bar appears only when the viewport is smaller than the minimum size set at the end.
			scrolled_composite.setExpandHorizontal(true);
			scrolled_composite.setExpandVertical(true);
		}
		Composite comp = new Composite(scrolled_composite, SWT.NONE);
		{
			// The inner composite must be set as the panel's content, or it is neither shown nor
			// scrolled.
			scrolled_composite.setContent(comp);
			// A default GridLayout has one column, so each group takes its own row in creation
			// order.
			GridLayout grid_layout = new GridLayout();
			comp.setLayout(grid_layout);
			
			{
				String group_name = Messages.getString("ConfigDialogCore.GroupNameClockSourceOptions_Text");
				String[] options_text = {Messages.getString("ConfigDialogCore.ClockSourceOptions_External_4_24_Text"), Messages.getString("ConfigDialogCore.ClockSourceOptions_Internal_22_Text")};
				int[] bit_positions = {24, 25, 26};
				// 7 is 0b111, one bit for each of the three entries in bit_positions, and 0
				// clears all three, so the two clock choices are all-or-nothing over 24, 25 and
				// 26.
				int[] button_binary_values = {0, 7};
				int check_columns = 0;
				createRadioAndCheckButtonGroup(comp, group_name, 2, options_text, bit_positions, button_binary_values, check_columns, new String[]{}, new int[]{}, 0);
			}

			{
				String group_name = Messages.getString("ConfigDialogCore.GroupNameBrownOutVoltageOptions_Text");
				String[] options_text = {"4.5V", "3.7V", "2.7V", "2.2V"};
				int[] bit_positions = {21, 22};
				// Each of the four 2-bit patterns appears once and pairs by index with the label
				// above, so 4.5V takes 0b11 and 2.2V takes 0b00.
				int[] button_binary_values = {0b11, 0b10, 0b01, 0b00};
				// The two check boxes below share one row of 2 columns.
				int check_columns = 2;
				createRadioAndCheckButtonGroup(comp, group_name, 4, options_text, bit_positions, button_binary_values, check_columns, 
											   new String[]{Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Detector_Text"), Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Reset_Text")}, 
											   new int[]{23, 20}, 0);
			}
			
			// Labels and values pair by index over bits 6 and 7. All four patterns are used once,
			// so no two boot choices share a value.
			createRadioAndCheckButtonGroup(comp, Messages.getString("ConfigDialogCore.GroupNameBootOptions_Text"), 4, 
										   new String[]{Messages.getString("ConfigDialogCore.BootOptions_LDROM_Text"), Messages.getString("ConfigDialogCore.BootOptions_APROM_Text"), Messages.getString("ConfigDialogCore.BootOptions_LDROM_IAP_Text"), Messages.getString("ConfigDialogCore.BootOptions_APROM_IAP_Text")},
										   new int[]{6, 7}, 
										   new int[]{0b01, 0b11, 0b00, 0b10}, 0, 
										   new String[]{}, new int[]{}, 0);
			
			createRadioAndCheckButtonGroup(comp, Messages.getString("ConfigDialogCore.GroupNameXT1PinsMultifunctionOptions_Text"), 2, 
										   new String[]{Messages.getString("ConfigDialogCore.XT1PinsMultifunctionOptions_GPIO_Text"), Messages.getString("ConfigDialogCore.XT1PinsMultifunctionOptions_External_4_24_Text")},
										   new int[]{27}, 
										   new int[]{0b0, 0b1}, 0, 
										   new String[]{}, new int[]{}, 0);
			
			createRadioAndCheckButtonGroup(comp, Messages.getString("ConfigDialogCore.GroupNameX32PinsMultifunctionOptions_Text"), 2, 
										   new String[]{Messages.getString("ConfigDialogCore.X32PinsMultifunctionOptions_GPIO_Text"), Messages.getString("ConfigDialogCore.X32PinsMultifunctionOptions_External_Text")},
										   new int[]{14}, 
										   new int[]{0b0, 0b1}, 0, 
										   new String[]{}, new int[]{}, 0);
			
			// Unlike the single-bit groups around it, the first label here pairs with 1 and the
			// second with 0. So the first choice sets bit 10 and the second clears it.
			createRadioAndCheckButtonGroup(comp, Messages.getString("ConfigDialogCore.GroupNameIOInitialStateOptions_Text"), 2, 
										   new String[]{Messages.getString("ConfigDialogCore.IOInitialStateOptions_Tri_Text"), Messages.getString("ConfigDialogCore.IOInitialStateOptions_Bi_Text")},
										   new int[]{10}, 
										   new int[]{0b1, 0b0}, 0, 
										   new String[]{}, new int[]{}, 0);
			
			createRadioAndCheckButtonGroup(comp, Messages.getString("ConfigDialogCore.GroupNameEMCInterfaceOptions_Text"), 2, 
										   new String[]{Messages.getString("ConfigDialogCore.EMCInterfaceOptions_MII_Text"), Messages.getString("ConfigDialogCore.EMCInterfaceOptions_RMII_Text")},
										   new int[]{15}, 
										   new int[]{0b0, 0b1}, 0, 
										   new String[]{}, new int[]{}, 0);
			
			createDataFlashGroup(comp, new String[]{Messages.getString("ConfigDialogCore.DataFlashOptions_Enable_Text")}, new int[]{0});
			
			// The returned composite is kept and handed to the next call, in place of comp, for
			// the security-lock box at bit 1.
			Composite watchdog_composite = createWatchdogCheckButtons(comp, new int[]{31}, 1, 0, new int[]{30});
						
			// Here the first argument is null and the watchdog composite comes second, the reverse
			// of the call shape used elsewhere in the document.
			createCheckButtons(null, watchdog_composite, new String[]{Messages.getString("ConfigDialogCore.CheckNameSecurityLock_Text")}, new int[]{1}, new int[]{}, 0);
			
			createConfigValueGroup(comp, 2);
			
			// The minimum is computed only after every group has been added. Moved earlier, it
			// would leave out the later groups, and they could not be scrolled into view.
			scrolled_composite.setMinSize(comp.computeSize(SWT.DEFAULT, SWT.DEFAULT));  
		}

		return dialog_area;
	}  
	
	protected Point getInitialSize() 
	{  
	  //Standard DPI
      int dpi_currrent =  Display.getDefault().getDPI().x;
      final float dpi_default = 96;
      // The int product 480*dpi is divided by a float and then truncated. So 96 DPI gives 480
      // pixels wide and 120 DPI gives 57600/96 = 600. The 700 height is not scaled.
      return new Point((int)(480*dpi_currrent/dpi_default), 700);

	}  
	
}

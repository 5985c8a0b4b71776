/*
 * Builds the Mini51 DE chip configuration dialog on ConfigDialogCore. The constructor seeds
 * all-zero configuration strings. createDialogArea then builds a vertically scrolling column of
 * brown-out, boot, IO initial state, data flash and security-lock groups. Each group gives
 * inherited builders parallel arrays, where a label's position selects its mask value. The
 * configuration value group is placed last, and the scroll minimum is measured once all groups
 * exist.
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

public class ConfigDialogMini51DE extends ConfigDialogCore {

	public ConfigDialogMini51DE(Shell parentShell, String chip_series, TabStartup caller) {	
		super(parentShell, chip_series, caller);
		// Constructor arguments go to the base first, then the four zero strings seed the
		// configuration values.
		specialHandleConfigValue("00000000", "00000000", "00000000", "00000000");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// The cast depends on the inherited dialog area being a Composite.
		Composite container = (Composite) super.createDialogArea(parent);

		// Vertical scroll only, with the content stretched both ways until it reaches the minimum
		// size set below.
		ScrolledComposite scrolledComposite = new ScrolledComposite(container, SWT.BORDER | SWT.V_SCROLL);
        scrolledComposite.setLayoutData(new GridData(GridData.FILL_VERTICAL));
        scrolledComposite.setExpandHorizontal(true);
        scrolledComposite.setExpandVertical(true);

        Composite compositeMain = new Composite(scrolledComposite, SWT.NONE);
        scrolledComposite.setContent(compositeMain);

        GridLayout layout = new GridLayout();
		compositeMain.setLayout(layout);

		{
			int columns;
			String groupName = Messages.getString("ConfigDialogCore.GroupNameBrownOutVoltageOptions_Text");
			// Five columns, so columns/2 hands the reset check 2 columns by integer division.
			columns = 5;

			String[] radioBrownOutVoltageOptions = new String[] {
					Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_BOD_Text"), "4.4V", "3.7V", "2.7V", "2.2V"
			};
			int radioBrownOutVoltageMask[] = new int[] {
				0x15, 0x16, 0x17
			};
			// The first, message-labelled option takes 0x7 while the voltages take 0x3 down to
			// 0x0, so values 0x4 to 0x6 are never offered.
			int radioBrownOutVoltageValue[] = new int[] {
					0x7, 0x3, 0x2, 0x1, 0x0
			};
			String[] checkBrownOutEnableOptions = new String[] {
				Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Reset_Text")
			};
			int checkBrownOutEnableMask[] = new int[] {
				0x14
			};
			createRadioAndCheckButtonGroup(compositeMain, groupName, columns,
					radioBrownOutVoltageOptions, radioBrownOutVoltageMask, radioBrownOutVoltageValue,
					columns/2, checkBrownOutEnableOptions, checkBrownOutEnableMask, 0);
		}

		{
			int columns;
			String groupName = Messages.getString("ConfigDialogCore.GroupNameBootOptions_Text");
			columns = 4;
			
			String[] radioOptions = new String[]{
				Messages.getString("ConfigDialogCore.BootOptions_LDROM_Text"),
				Messages.getString("ConfigDialogCore.BootOptions_APROM_Text"),
				Messages.getString("ConfigDialogCore.BootOptions_LDROM_IAP_Text"),
				Messages.getString("ConfigDialogCore.BootOptions_APROM_IAP_Text")
			};
			int radioMask[] = new int[]{
				0x06, 0x07
			};
			// Values are out of label order: LDROM 0x1, APROM 0x3, LDROM with IAP 0x0, APROM with
			// IAP 0x2. Labels and values must move together.
			int radioValue[] = new int[]{
				0x1, 0x3, 0x0, 0x2
			};
			createRadioAndCheckButtonGroup(compositeMain, groupName, columns,
					radioOptions, radioMask, radioValue, 0, new String[] {}, new int[] {}, 0);
		}
		
		{
			int columns;

			String groupName = Messages.getString("ConfigDialogCore.GroupNameIOInitialStateOptions_Text");
			columns = 2;

			String[] radioOptions = new String[]{
					Messages.getString("ConfigDialogCore.IOInitialStateOptions_Tri_Text"),
					Messages.getString("ConfigDialogCore.IOInitialStateOptions_Bi_Text")
					};
			int radioMask[] = new int[]{
					0xA
			};
			// Tri takes 0x1 and Bi takes 0x0 under mask entry 0xA, the reverse of label position.
			int radioValue[] = new int[]{
					0x1, 0x0
			};
			createRadioAndCheckButtonGroup(compositeMain, groupName, columns,
					radioOptions, radioMask, radioValue, 0, new String[] {}, new int[] {}, 0);
		}
		

		{
			String[] checkDataFlashEnableOptions = new String[] {
				Messages.getString("ConfigDialogCore.DataFlashOptions_Enable_Text"),
			};
			int checkDataFlashEnableMask[] = new int[] {
				0x0
			};
			// Data flash enable is tied to mask entry 0x0, with layout left to the inherited
			// builder.
			createDataFlashGroup(compositeMain, checkDataFlashEnableOptions, checkDataFlashEnableMask);
		}
		{
			String[] checkLabel = new String[]{
					Messages.getString("ConfigDialogCore.CheckNameSecurityLock_Text"),
					};
			int[] checkMask = new int[]{
					0x1
			};

			// No watchdog row exists here, so the check is placed directly in compositeMain and
			// the row argument is null.
			createCheckButtons(compositeMain, null, checkLabel, checkMask, new int[] {}, 0);
		}

		// Added after the option groups to end up at the bottom; this dialog passes 2.
		createConfigValueGroup(compositeMain, 2);
        
        // Must follow every group's creation, or the later groups fall outside the scroll range.
        scrolledComposite.setMinSize(compositeMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		return container;		
	}

	@Override	
	protected Point getInitialSize() {		
		int dpi_currrent = Display.getDefault().getDPI().x;
		float dpi_default = 96;
		// Only the width scales, at 450 times horizontal DPI over 96, for example 450*144/96f =
		// 675. Height stays at 610.
		return new Point((int)(450*dpi_currrent/dpi_default), 610);
	}	
}

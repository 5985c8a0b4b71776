/*
 * Builds the Mini51 AN chip configuration dialog on ConfigDialogCore. The constructor seeds
 * all-zero configuration strings, then createDialogArea fills a vertically scrolling column with
 * brown-out, boot, data flash and security-lock groups. Parallel label, mask and value arrays go
 * to inherited builders. The configuration value group is added last, before the scroll minimum is
 * measured.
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

public class ConfigDialogMini51AN extends ConfigDialogCore {

	public ConfigDialogMini51AN(Shell parentShell, String chip_series, TabStartup caller) {	
		super(parentShell, chip_series, caller);
		specialHandleConfigValue("00000000", "00000000", "00000000", "00000000");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);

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
			// With five columns, the integer columns/2 below gives 2.
			columns = 5;
			// The first option is a message label rather than a voltage, but it still takes a
			// value like the voltages.
			String[] radioBrownOutVoltageOptions = new String[] {
					Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_BOD_Text"), "3.8V", "2.7V"
			};
			int radioBrownOutVoltageMask[] = new int[] {
				0x15, 0x16
			};
			// Only 0x3, 0x2 and 0x1 are offered over the two mask entries, so value 0x0 cannot be
			// chosen here.
			int radioBrownOutVoltageValue[] = new int[] {
					0x3, 0x2, 0x1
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
			};
			int radioMask[] = new int[]{
				0x07
			};
			// A single mask entry 0x07 carries both boot choices: LDROM 0x0, APROM 0x1.
			int radioValue[] = new int[]{
				0x0, 0x1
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
			createDataFlashGroup(compositeMain, checkDataFlashEnableOptions, checkDataFlashEnableMask);
		}
		{
			String[] checkLabel = new String[]{
					Messages.getString("ConfigDialogCore.CheckNameSecurityLock_Text"),
					};
			int[] checkMask = new int[]{
					0x1
			};

			// With no watchdog row in this dialog, the check goes straight into the main area, so
			// the second container is null.
			createCheckButtons(compositeMain, null, checkLabel, checkMask, new int[] {}, 0);
		}

		// Added last so it sits at the bottom of the single-column grid; this dialog passes 2.
		createConfigValueGroup(compositeMain, 2);
        
        // Taken after every group is built, so scrolling reaches the bottom group.
        scrolledComposite.setMinSize(compositeMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		return container;		
	}

	@Override	
	protected Point getInitialSize() {		
		int dpi_currrent = Display.getDefault().getDPI().x;
		float dpi_default = 96;
		// Only the width of 450 scales with DPI over 96, for example 450*120/96f = 562.5,
		// truncated to 562. Height stays at 540.
		return new Point((int)(450*dpi_currrent/dpi_default), 540);
	}	
}

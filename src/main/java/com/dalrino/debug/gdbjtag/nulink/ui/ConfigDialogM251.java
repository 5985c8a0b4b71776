/*
 * Builds the M251 chip configuration dialog on top of ConfigDialogCore. The constructor first
 * seeds the four configuration values. createDialogArea then stacks option groups in a one-column
 * grid inside a vertically scrolling area. Each group is described by parallel arrays of labels,
 * mask entries and values, so label i always pairs with value i, and the arrays are handed to
 * inherited builders. The raw configuration value group is added last, and the scroll minimum is
 * computed only after every group exists.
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

public class ConfigDialogM251 extends ConfigDialogCore {

	public ConfigDialogM251(Shell parentShell, String chip_series, TabStartup caller) {	
		super(parentShell, chip_series, caller);
		// Runs after the base constructor has taken the shell, series string and caller; this
		// series passes eight-digit zero strings for all four values.
		specialHandleConfigValue("00000000", "00000000", "00000000", "00000000");
	}

	@Override	
	protected Control createDialogArea(Composite parent) {
		// The cast relies on the inherited dialog area being a Composite, which the scrolled area
		// below needs as its parent.
		Composite container = (Composite) super.createDialogArea(parent);

		// Only a vertical scroll bar is requested; expanding both ways stretches the content to
		// the viewport until the viewport is smaller than the minimum size set at the end.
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
			columns = 4;

			String[] radioBrownOutVoltageOptions = new String[] {
					"4.4V", "3.7V", "3.0V", "2.7V", "2.4V", "2.0V", "1.8V", "1.6V"
			};
			int radioBrownOutVoltageMask[] = new int[] {
				0x15, 0x16, 0x17
			};
			// Eight values from 0x7 down to 0x0 fill every combination of the three mask entries,
			// in label order, so 4.4V pairs with 0x7 and 1.6V with 0x0.
			int radioBrownOutVoltageValue[] = new int[] {
				0x7, 0x6, 0x5, 0x4, 0x3, 0x2, 0x1, 0x0
			};
			String[] checkBrownOutEnableOptions = new String[] {
					Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Detector_Text"),
					Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Reset_Text")
			};
			int checkBrownOutEnableMask[] = new int[] {
					0x13, 0x14
			};
			// columns/2 is 4/2 = 2, the count passed for the two enable checks.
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
			// Values are not in label order: LDROM takes 0x1, APROM 0x3, LDROM with IAP 0x0 and
			// APROM with IAP 0x2. Reordering the labels needs the same reordering here.
			int radioValue[] = new int[]{
				0x1, 0x3, 0x0, 0x2
			};
			createRadioAndCheckButtonGroup(compositeMain, groupName, columns,
					radioOptions, radioMask, radioValue, 0, new String[] {}, new int[] {}, 0);
		}
		
		{
			int columns;
			String groupName = Messages.getString("ConfigDialogCore.GroupNameXT1PinsMultifunctionOptions_Text");
			columns = 2;

			String[] radioOptions = new String[]{
					Messages.getString("ConfigDialogCore.XT1PinsMultifunctionOptions_GPIO_Text"),
					Messages.getString("ConfigDialogCore.XT1PinsMultifunctionOptions_External_4_24_Text")
					};
			int radioMask[] = new int[]{
					0x1B
			};
			int radioValue[] = new int[]{
					0x0, 0x1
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
			int radioValue[] = new int[]{
					0x1, 0x0
			};
			createRadioAndCheckButtonGroup(compositeMain, groupName, columns,
					radioOptions, radioMask, radioValue, 0, new String[] {}, new int[] {}, 0);
		}

		{
			int columns;

			columns = 7;
			// The returned composite is the row that the lock checks below are added to, instead
			// of the main area.
			Composite buttonComposite = createWatchdogCheckButtons(compositeMain, new int[] {0x3, 0x4, 0x1F}, columns, 3, new int[] {0x1E});

			String[] checkOptions = new String[]{
					Messages.getString("ConfigDialogCore.CheckNameSecurityLock_Text"),
					Messages.getString("ConfigDialogCore.CheckNameICELock_Text")
					};
			int[] checkMask = new int[]{
					0x1, 0xC
			};

			// The null first argument with the watchdog composite second puts these checks into
			// that row. The Mini51 dialogs, which have no watchdog row, pass compositeMain and
			// null instead.
			createCheckButtons(null, buttonComposite, checkOptions, checkMask, new int[] {}, 0);
		}

		// Created after every option group, so the default one-column GridLayout places it at the
		// bottom.
		createConfigValueGroup(compositeMain, 1);
        
        // Must run after all groups are built; an earlier call gives a smaller minimum and leaves
        // later groups unreachable by scrolling.
        scrolledComposite.setMinSize(compositeMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		return container;		
	}

	@Override	
	protected Point getInitialSize() {		
		int dpi_currrent = Display.getDefault().getDPI().x;
		float dpi_default = 96;
		// Only the width scales with horizontal DPI against a 96 baseline. At 144 DPI, the int
		// product 480*144 = 69120 is divided by 96f to give 720. Height stays at 620.
		return new Point((int)(480*dpi_currrent/dpi_default), 620);
	}	
}

/*
 * Builds the M451 AE chip configuration dialog on ConfigDialogCore. The constructor first seeds
 * four configuration strings. createDialogArea then builds a vertically scrolling column of
 * groups: clock source, brown-out, boot, XT1 pins, IO initial state, data flash, and a watchdog
 * row with a lock check. Each group's labels, mask entries and values are parallel arrays passed
 * to inherited builders, so label position decides the value written. The configuration value
 * group comes last, and the scroll minimum is measured after every group exists.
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

public class ConfigDialogM451AE extends ConfigDialogCore {

	public ConfigDialogM451AE(Shell parentShell, String chip_series, TabStartup caller) {	
		super(parentShell, chip_series, caller);
		// Unlike the all-zero seeds of the other dialogs, the first of the four strings here is
		// "00010000"; the rest are zero.
		specialHandleConfigValue("00010000", "00000000", "00000000", "00000000");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// The cast requires the inherited dialog area to be a Composite, because it parents the
		// scrolled area.
		Composite container = (Composite) super.createDialogArea(parent);

		// Vertical scrolling only; a dialog narrower than the content gets no horizontal bar.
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
			String groupName = Messages.getString("ConfigDialogCore.GroupNameClockSourceOptions_Text");
			columns = 2;

			String[] radioClockSourceOptions = new String[]{
					Messages.getString("ConfigDialogCore.ClockSourceOptions_External_4_20_Text"),
					Messages.getString("ConfigDialogCore.ClockSourceOptions_Internal_22_Text")
					};
			int radioClockSourceMask[] = new int[]{
					0x1A
			};
			// The external source option takes 0x0 and the internal one 0x1 under the single mask
			// entry 0x1A.
			int radioClockSourceValue[] = new int[]{
					0x0, 0x1
			};
			createRadioAndCheckButtonGroup(compositeMain, groupName, columns,
					radioClockSourceOptions, radioClockSourceMask, radioClockSourceValue, 0, new String[] {}, new int[] {}, 0);
		}

		{
			int columns;
			String groupName = Messages.getString("ConfigDialogCore.GroupNameBrownOutVoltageOptions_Text");
			columns = 4;

			String[] radioBrownOutVoltageOptions = new String[] {
					"4.5V", "3.7V", "2.7V", "2.2V"
			};
			int radioBrownOutVoltageMask[] = new int[] {
				0x15, 0x16
			};
			// Two mask entries hold four values, 0x3 down to 0x0, matching 4.5V through 2.2V in
			// label order.
			int radioBrownOutVoltageValue[] = new int[] {
					0x3, 0x2, 0x1, 0x0
			};
			String[] checkBrownOutEnableOptions = new String[] {
				Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Detector_Text"),
				Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Reset_Text")
			};
			// Here 0x17 belongs to the detector check because the voltage field uses only 0x15 and
			// 0x16; the M251 and M480 dialogs use 0x17 as a voltage entry instead.
			int checkBrownOutEnableMask[] = new int[] {
				0x17, 0x14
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
			int radioValue[] = new int[]{
				0x1, 0x3, 0x0, 0x2
			};
			String bootLoaderOptions = Messages.getString("ConfigDialogCore.BootOptions_Loader_Text");
			int bootLoaderMask[] = new int[]{
				0x5
			};
			// The one boot-loader check gets columns/2 = 2 columns, beside the four boot radios
			// driven by 0x06 and 0x07.
			createRadioAndCheckButtonGroup(compositeMain, groupName, columns,
					radioOptions, radioMask, radioValue, columns/2, new String[] {bootLoaderOptions}, bootLoaderMask, 0);
		}

		{
			int columns;
			String groupName = Messages.getString("ConfigDialogCore.GroupNameXT1PinsMultifunctionOptions_Text");
			columns = 2;

			String[] radioOptions = new String[]{
					Messages.getString("ConfigDialogCore.XT1PinsMultifunctionOptions_GPIO_Text"),
					Messages.getString("ConfigDialogCore.XT1PinsMultifunctionOptions_External_M451_M4521_Text")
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
			String[] checkDataFlashEnableOptions = new String[] {
				Messages.getString("ConfigDialogCore.DataFlashOptions_Enable_Text"),
			};
			int checkDataFlashEnableMask[] = new int[] {
				0x0
			};
			// The single enable check is tied to mask entry 0x0, and the inherited builder lays
			// out the whole group.
			createDataFlashGroup(compositeMain, checkDataFlashEnableOptions, checkDataFlashEnableMask);
		}

		{
			int columns;

			columns = 7;
			// The seven-column row built from mask entries 0x3, 0x4 and 0x1F, plus the extra list
			// {0x1E}, receives the lock check below.
			Composite buttonComposite = createWatchdogCheckButtons(compositeMain, new int[] {0x3, 0x4, 0x1F}, columns, 3, new int[] {0x1E});

			String[] checkOptions = new String[]{
					Messages.getString("ConfigDialogCore.CheckNameSecurityLock_Text"),
					};
			int[] checkMask = new int[]{
					0x1
			};

			// Only the security lock is offered here, placed into the watchdog row by passing null
			// as the first container.
			createCheckButtons(null, buttonComposite, checkOptions, checkMask, new int[] {}, 0);
		}

		// Added after all option groups so it sits at the bottom of the single-column layout; this
		// dialog passes 2.
		createConfigValueGroup(compositeMain, 2);
        
        // Measured only once every group exists, so the scroll range covers the full content.
        scrolledComposite.setMinSize(compositeMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		return container;		
	}

	@Override	
	protected Point getInitialSize() {		
		int dpi_currrent = Display.getDefault().getDPI().x;
		float dpi_default = 96;
		// Width 545 scales with DPI over 96: at 120 DPI, 545*120 = 65400, divided by 96f gives
		// 681.25, truncated to 681. Height stays at 700.
		return new Point((int)(545*dpi_currrent/dpi_default), 700);
	}	
}

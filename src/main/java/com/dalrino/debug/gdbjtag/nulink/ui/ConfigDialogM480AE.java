/*
 * Builds the M480 AE chip configuration dialog on ConfigDialogCore. The constructor seeds four
 * configuration strings first. createDialogArea then fills a vertically scrolling column with
 * brown-out, boot, XT1, IO state, data flash, watchdog-and-lock, and two boot-loader pin-select
 * groups. Each group's parallel arrays pair labels with mask entries and values for the inherited
 * builders. A multi-entry lock check reuses the watchdog row. The configuration value group closes
 * the list, and the scroll minimum is taken after every group is built.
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

public class ConfigDialogM480AE extends ConfigDialogCore {

	public ConfigDialogM480AE(Shell parentShell, String chip_series, TabStartup caller) {	
		super(parentShell, chip_series, caller);
		// The third seed string is "0000A5A5" rather than zeros; the other three strings are all
		// zero.
		specialHandleConfigValue("00000000", "00000000", "0000A5A5", "00000000");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// Requires the inherited dialog area to be a Composite so it can parent the scrolled area.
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
			columns = 4;

			String[] radioBrownOutVoltageOptions = new String[] {
					"3.0V", "2.8V", "2.6V", "2.4V", "2.2V", "2.0V", "1.8V", "1.6V"
			};
			int radioBrownOutVoltageMask[] = new int[] {
				0x15, 0x16, 0x17
			};
			// The values 0x7 down to 0x0 cover every pattern of the three mask entries, so 3.0V
			// maps to 0x7 and 1.6V to 0x0.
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
			// columns/2 = 2 columns go to the single boot-loader check on mask entry 0x5.
			createRadioAndCheckButtonGroup(compositeMain, groupName, columns,
					radioOptions, radioMask, radioValue, columns/2, new String[] {bootLoaderOptions}, bootLoaderMask, 0);
		}

		{
			int columns;
			String groupName = Messages.getString("ConfigDialogCore.GroupNameXT1PinsMultifunctionOptions_Text");
			columns = 2;

			String[] radioOptions = new String[]{
					Messages.getString("ConfigDialogCore.XT1PinsMultifunctionOptions_External_Clock_Source_Mode_Text"),
					Messages.getString("ConfigDialogCore.XT1PinsMultifunctionOptions_Crystal_Mode_Text")
					};
			// Clock source mode takes 0x0 and crystal mode 0x1 under the one mask entry 0x1B.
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
			createDataFlashGroup(compositeMain, checkDataFlashEnableOptions, checkDataFlashEnableMask);
		}
		
		{
			int columns;

			columns = 7;
			// The returned row holds all the lock checks added below, in creation order.
			Composite buttonComposite = createWatchdogCheckButtons(compositeMain, new int[] {0x3, 0x4, 0x1F}, columns, 3, new int[] {0x1E});

			String[] checkOptions = new String[]{
					Messages.getString("ConfigDialogCore.CheckNameSecurityLock_Text"),
					Messages.getString("ConfigDialogCore.CheckNameSPROMLock_Text"),
					Messages.getString("ConfigDialogCore.CheckNameICELock_Text")
					};
			int[] checkMask = new int[]{
					0x1, 0xC, 0xB
			};

			// Mask entry 0xC for the SPROM lock is also the only member of the fourth-argument
			// list; the other two checks are not.
			createCheckButtons(null, buttonComposite, checkOptions, checkMask, new int[] {0xC}, 0);
			
			String[] checkOptions1 = new String[]{
					Messages.getString("ConfigDialogCore.CheckNameSecurityBootLock_Text")
					};
			// One option whose mask lists sixteen entries, 0x0 through 0xF, so the single check
			// sets or clears a whole 16-entry field rather than one entry.
			int[][] checkMask1 = new int[][]{
					{//bit for boot loader security lock
						0x0, 0x1, 0x2, 0x3, 0x4, 0x5, 0x6, 0x7, 0x8, 0x9, 0xA, 0xB, 0xC, 0xD, 0xE, 0xF
					}
			};
			// One default per option, in the same order as checkOptions1.
			int[] lockDefaultValue = { 0x5A5A };
			// Unlike createCheckButtons, this takes the per-option default values and a trailing
			// 2, while both calls put their checks into the same watchdog row.
			createCheckButtonsForMultiBits(null, buttonComposite, checkOptions1, checkMask1, new int[] {0x0}, lockDefaultValue, 2);
		}
		
		{
			int columns;

			// A literal, not looked up through Messages like the earlier group names, so it does
			// not change with the message text.
			String groupName = "Boot Loader SPIM CLK/SS/MISO/MOSI Multi-function Pin Select";
			columns = 2;
			
			String[] radioOptions = new String[]{
					"PA.2/PA.3/PA.1/PA.0",
					"PC.2/PC.3/PC.1/PC.0",
					"PG.12/PG.11/PG.13/PG.14",
					"PE.4/PE.5/PE.3/PE.2"
					};
			int radioMask[] = new int[]{
					0x4, 0x5
			};
			// Four values over the two mask entries 0x4 and 0x5, in label order, so
			// PA.2/PA.3/PA.1/PA.0 is 0x0 and PE.4/PE.5/PE.3/PE.2 is 0x3.
			int radioValue[] = new int[]{
					0x0, 0x1, 0x2, 0x3
			};

			createRadioAndCheckButtonGroup(compositeMain, groupName, columns,
					radioOptions, radioMask, radioValue, 0, new String[] {}, new int[] {}, 3);
		}
        
		{
			int columns;

			String groupName = "Boot Loader UART1 TXD/RXD Multi-function Pin Select";
			columns = 4;
			
			String[] radioOptions = new String[]{
					"PB.3/PB.2",
					"PA.9/PA.8",
					"PA.3/PA.2",
					"PB.7/PB.6"
					};
			int radioMask[] = new int[]{
					0x0, 0x1
			};
			// Same four-value pattern as the SPIM group, but over mask entries 0x0 and 0x1.
			int radioValue[] = new int[]{
					0x0, 0x1, 0x2, 0x3
			};

			// Both pin-select groups pass 3 as the last argument, where every group above passes
			// 0.
			createRadioAndCheckButtonGroup(compositeMain, groupName, columns,
					radioOptions, radioMask, radioValue, 0, new String[] {}, new int[] {}, 3);
		}

		// Added after all groups so it lands last in the one-column grid; this dialog passes 4.
		createConfigValueGroup(compositeMain, 4);
        
        // Must follow every group's creation; an earlier measurement would cut the pin-select
        // groups off from scrolling.
        scrolledComposite.setMinSize(compositeMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		return container;		
	}

	@Override	
	protected Point getInitialSize() {		
		int dpi_currrent = Display.getDefault().getDPI().x;
		float dpi_default = 96;
		// Width 470 is scaled by horizontal DPI over 96 and truncated to int, for example
		// 470*192/96f = 940. Height stays at 700.
		return new Point((int)(470*dpi_currrent/dpi_default), 700);
	}	
}

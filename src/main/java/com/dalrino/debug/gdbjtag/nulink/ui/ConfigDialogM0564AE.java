/*
 * Builds the scrolling option layout for one dialog subclass. Beyond the clock, brown-out, boot
 * and IO groups, it adds an XT1 pin group, a data flash check box, a three-position watchdog row
 * and two lock check boxes. createDialogArea places a ScrolledComposite in the inherited dialog
 * area and fills its one-column content composite in order. Each group comes from a
 * ConfigDialogCore helper fed labels, bit positions and select values that pair by index. The
 * watchdog helper's returned composite goes on to the lock check boxes, so the watchdog call must
 * come before them. The minimum scroll size is measured once the configuration value group is in
 * place, and the starting width scales with DPI.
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

/**
 * Option dialog for the M0564 AE series. Each group's labels, select values and check entries pair by
 * index, so their lengths must stay in step.
 */
public class ConfigDialogM0564AE extends ConfigDialogCore {
    public ConfigDialogM0564AE(Shell parentShell, String chipSeries, TabStartup caller) {
        super(parentShell, chipSeries, caller);

        // This runs only after the superclass constructor returns, and it passes the same four
        // strings as the sibling dialog classes.
        specialHandleConfigValue("00000000", "00000000", "00000000", "00000000");
     }

    @Override
    protected Control createDialogArea(Composite parent) {
        // The cast relies on the inherited createDialogArea returning a Composite. The scroller
        // becomes its child, and this outer composite is what the method returns.
        Composite composite = (Composite) super.createDialogArea(parent);
        ScrolledComposite mainScrolled = new ScrolledComposite(composite, SWT.BORDER | SWT.V_SCROLL);
        // The scroller fills the spare height of the dialog area. The expand flags stretch the
        // content to the visible area until it drops below the minimum size set at the end, and
        // then the vertical bar appears.
        GridData gridData = new GridData(GridData.FILL_VERTICAL);
        mainScrolled.setLayoutData(gridData);
        mainScrolled.setExpandHorizontal(true);
        mainScrolled.setExpandVertical(true);

        Composite mainComposite = new Composite(mainScrolled, SWT.NONE);
        mainScrolled.setContent(mainComposite);

        // A default GridLayout has one column, so the order of the builder calls below is the
        // top-to-bottom order of the groups.
        GridLayout mainCompositeGridLayout = new GridLayout();
        mainComposite.setLayout(mainCompositeGridLayout);

        String str_GroupNameClockSourceOptions = Messages.getString("ConfigDialogCore.GroupNameClockSourceOptions_Text");
        String str_ClockSourceOptions_External_4_24 = Messages.getString("ConfigDialogCore.ClockSourceOptions_External_4_24_Text");
        String str_ClockSourceOptions_Internal_22 = Messages.getString("ConfigDialogCore.ClockSourceOptions_Internal_22_Text");
        String[] value_ClockSourceOptionLabel = { str_ClockSourceOptions_External_4_24, str_ClockSourceOptions_Internal_22 };
        // There is a single bit position here, so the only select values are 0 and 1: external pairs
        // with 0 and internal with 1.
        int[] value_ClockSourceOptionBits = {26};
        int[] selectValue_ClockSourceOption = {0, 1};
        // The select values fill the whole one-bit range. The other dialog classes' clock groups
        // instead use 0 and 7 over positions 24 to 26.
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameClockSourceOptions, 2,
                value_ClockSourceOptionLabel, value_ClockSourceOptionBits, selectValue_ClockSourceOption,
                0, new String[]{}, new int[]{}, 0);

        String str_GroupNameBrownOutVoltageOptions = Messages.getString("ConfigDialogCore.GroupNameBrownOutVoltageOptions_Text");
        // The top level here reads 4.5V rather than 4.4V, and it still pairs with select value 3.
        String str_BrownOutVoltageOptions_45V = "4.5V";
        String str_BrownOutVoltageOptions_37V = "3.7V";
        String str_BrownOutVoltageOptions_27V = "2.7V";
        String str_BrownOutVoltageOptions_22V = "2.2V";
        String[] value_BrownOutVoltageOptionLabel = {str_BrownOutVoltageOptions_45V, str_BrownOutVoltageOptions_37V,
                                                     str_BrownOutVoltageOptions_27V, str_BrownOutVoltageOptions_22V};
        int[] value_BrownOutVoltageOptionBits = {21, 22};
        // The select values run opposite to the labels: 4.5V pairs with 3 and 2.2V with 0. That range
        // fits the two bit positions.
        int[] selectValue_BrownOutVoltageOption = {3, 2, 1, 0};
        String str_BrownOutVoltageOptions_Det = Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Detector_Text");
        String str_BrownOutVoltageOptions_Rst = Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Reset_Text");
        String[] checkLabel_BrownOutVoltageOptions = {str_BrownOutVoltageOptions_Det, str_BrownOutVoltageOptions_Rst};
        // Detector pairs with 23 and reset with 20, both clear of the voltage positions 21 and 22.
        int[] checkBits_BrownOutVoltageOptions = {23, 20};
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameBrownOutVoltageOptions, 4,
                value_BrownOutVoltageOptionLabel, value_BrownOutVoltageOptionBits,
                selectValue_BrownOutVoltageOption, 2,
                checkLabel_BrownOutVoltageOptions, checkBits_BrownOutVoltageOptions, 0);


        String str_GroupNameBootOptions = Messages.getString("ConfigDialogCore.GroupNameBootOptions_Text");
        String str_BootOptions_LDROM = Messages.getString("ConfigDialogCore.BootOptions_LDROM_Text");
        String str_BootOptions_APROM = Messages.getString("ConfigDialogCore.BootOptions_APROM_Text");
        String str_BootOptions_LDROM_IAP = Messages.getString("ConfigDialogCore.BootOptions_LDROM_IAP_Text");
        String str_BootOptions_APROM_IAP = Messages.getString("ConfigDialogCore.BootOptions_APROM_IAP_Text");
        String[] value_BootOptionLabel = {str_BootOptions_LDROM, str_BootOptions_APROM,
                str_BootOptions_LDROM_IAP, str_BootOptions_APROM_IAP};
        int[] value_BootOptionBits = {6, 7};
        // The select values are out of label order: LDROM is 1, APROM 3, LDROM with IAP 0 and APROM
        // with IAP 2.
        int[] selectValue_BootOption = {1, 3, 0, 2};
        // Read as two binary digits, the select values give both LDROM labels a high digit of 0
        // and both APROM labels a high digit of 1. The IAP labels are the even values 0 and 2.
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameBootOptions, 4,
                value_BootOptionLabel, value_BootOptionBits,
                selectValue_BootOption, 0, new String[]{}, new int[]{}, 0);
        
        String str_GroupNameXT1PinsMultifunctionOptions = Messages.getString("ConfigDialogCore.GroupNameXT1PinsMultifunctionOptions_Text");
        String str_XT1PinsMultifunctionOptions_GPIO = Messages.getString("ConfigDialogCore.XT1PinsMultifunctionOptions_GPIO_Text");
        String str_XT1PinsMultifunctionOptions_External_4_24 = Messages.getString("ConfigDialogCore.XT1PinsMultifunctionOptions_External_4_24_Text");
        String[] value_XT1PinsMultifunctionOptionLabel = {str_XT1PinsMultifunctionOptions_GPIO, str_XT1PinsMultifunctionOptions_External_4_24};
        // Position 27 sits just above the clock group's 26. Across this dialog, each bit position
        // is listed only once, and a new entry should not reuse one.
        int[] value_XT1PinsMultifunctionOptionBits = {27};
        // GPIO pairs with 0 and the external crystal with 1. The single bit position limits the
        // select values to these two.
        int[] selectValue_XT1PinsMultifunctionOption = {0, 1};
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameXT1PinsMultifunctionOptions, 2,
                value_XT1PinsMultifunctionOptionLabel, value_XT1PinsMultifunctionOptionBits, selectValue_XT1PinsMultifunctionOption,
                0, new String[]{}, new int[]{}, 0);

        String str_GroupNameIOInitialStateOptions = Messages.getString("ConfigDialogCore.GroupNameIOInitialStateOptions_Text");
        String str_IOInitialStateOptions_Tri = Messages.getString("ConfigDialogCore.IOInitialStateOptions_Tri_Text");
        String str_IOInitialStateOptions_Bi = Messages.getString("ConfigDialogCore.IOInitialStateOptions_Bi_Text");
        String[] value_IOInitialStateOptionLabel = {str_IOInitialStateOptions_Tri, str_IOInitialStateOptions_Bi};
        int[] value_IOInitialStateOptionBits = {10};
        // The tri-state label pairs with 0 and the other with 1 at the single position 10.
        int[] selectValue_IOInitialStateOption = {0, 1};
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameIOInitialStateOptions, 2,
                value_IOInitialStateOptionLabel, value_IOInitialStateOptionBits,
                selectValue_IOInitialStateOption, 0, new String[]{}, new int[]{}, 0);
        
        String str_DataFlashOptions_Enable = Messages.getString("ConfigDialogCore.DataFlashOptions_Enable_Text");
        String[] arrDFlashName = {str_DataFlashOptions_Enable};
        int[] arrDFlashBits = {0};
        // Position 0 appears in no other group here. Among these dialog classes, only this one
        // builds a data flash group.
        createDataFlashGroup(mainComposite, arrDFlashName, arrDFlashBits);

        // The first array holds three positions, 3, 4 and 31, and the next argument is 7, which is
        // 111 in binary, the largest value three positions can hold. The returned composite is
        // handed to the lock check boxes below, so this call must precede them.
        Composite  compWdt1 = createWatchdogCheckButtons(mainComposite, new int[]{3,4,31}, 7, 3, new int[]{30});

        String str_CheckName_SecurityLock = Messages.getString("ConfigDialogCore.CheckNameSecurityLock_Text");
        String str_CheckName_ICELock = Messages.getString("ConfigDialogCore.CheckNameICELock_Text");
        String[] arrCheckName = {str_CheckName_SecurityLock, str_CheckName_ICELock};
        // Security lock pairs with 1 and ICE lock with 12 by index. Keep the name and bit arrays
        // the same length when adding a lock.
        int[] arrCheckBits = {1, 12};
        createCheckButtons(null, compWdt1, arrCheckName, arrCheckBits, new int[]{}, 0);
        //For configuration field
        createConfigValueGroup(mainComposite, 2);

        // This is measured after every group, including the configuration value group, so
        // scrolling can reach them all.
        mainScrolled.setMinSize(mainComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        return composite;
    }

    @Override
    protected Point getInitialSize() {
        int dpiCurrent = Display.getDefault().getDPI().x;
        // Width 480 is scaled by the horizontal DPI over 96 and truncated: at 168 DPI, 80640 / 96
        // = 840. The height of 670 stays fixed.
        return new Point((int)(480 * dpiCurrent / (float)96), 670);
    }
}

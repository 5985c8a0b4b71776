/*
 * Builds a scrolling column of option groups for one dialog subclass and scales its starting width
 * to the screen. createDialogArea nests a ScrolledComposite in the inherited dialog area. It then
 * adds clock, brown-out, four-way boot, XT1 pin and IO initial-state groups, a watchdog row, a
 * security lock box and the configuration value group. Each comes from a ConfigDialogCore helper
 * fed labels, bit positions and select values that pair by index. The watchdog call has to precede
 * the lock box, which is built with the composite the watchdog call returns. Only after the last
 * group is the content measured for the scroller's minimum size.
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
 * Option dialog for the M058 SAN series. In every group, label and select value arrays pair by index.
 */
public class ConfigDialogM058SAN extends ConfigDialogCore {
    public ConfigDialogM058SAN(Shell parentShell, String chipSeries, TabStartup caller) {
        super(parentShell, chipSeries, caller);

        // This follows super, as Java requires, with the same four strings the sibling dialog
        // classes pass.
        specialHandleConfigValue("00000000", "00000000", "00000000", "00000000");
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        // The cast relies on the inherited createDialogArea returning a Composite. The method
        // returns this outer composite, not the scroller.
        Composite composite = (Composite) super.createDialogArea(parent);
        ScrolledComposite mainScrolled = new ScrolledComposite(composite, SWT.BORDER | SWT.V_SCROLL);
        // With FILL_VERTICAL and both expand flags, the content stretches to the visible area. The
        // vertical bar shows only when that area is shorter than the minimum size set at the end.
        GridData gridData = new GridData(GridData.FILL_VERTICAL);
        mainScrolled.setLayoutData(gridData);
        mainScrolled.setExpandHorizontal(true);
        mainScrolled.setExpandVertical(true);

        Composite mainComposite = new Composite(mainScrolled, SWT.NONE);
        // setContent makes the ScrolledComposite size and scroll this composite. The groups below
        // are its children and stack in one default GridLayout column, in call order.
        mainScrolled.setContent(mainComposite);

        GridLayout mainCompositeGridLayout = new GridLayout();
        mainComposite.setLayout(mainCompositeGridLayout);

        String str_GroupNameClockSourceOptions = Messages.getString("ConfigDialogCore.GroupNameClockSourceOptions_Text");
        String str_ClockSourceOptions_External_4_24 = Messages.getString("ConfigDialogCore.ClockSourceOptions_External_4_24_Text");
        String str_ClockSourceOptions_Internal_22 = Messages.getString("ConfigDialogCore.ClockSourceOptions_Internal_22_Text");
        String[] value_ClockSourceOptionLabel = { str_ClockSourceOptions_External_4_24, str_ClockSourceOptions_Internal_22 };
        int[] value_ClockSourceOptionBits = {24, 25, 26};
        // 7 is 111 in binary, the top of the range three positions allow, and 0 is the bottom. The
        // external label takes 0 and the internal label takes 7.
        int[] selectValue_ClockSourceOption = {0, 7};
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameClockSourceOptions, 2,
                value_ClockSourceOptionLabel, value_ClockSourceOptionBits, selectValue_ClockSourceOption,
                0, new String[]{}, new int[]{}, 0);

        String str_GroupNameBrownOutVoltageOptions = Messages.getString("ConfigDialogCore.GroupNameBrownOutVoltageOptions_Text");
        String str_BrownOutVoltageOptions_44V = "4.4V";
        String str_BrownOutVoltageOptions_37V = "3.7V";
        String str_BrownOutVoltageOptions_27V = "2.7V";
        String str_BrownOutVoltageOptions_22V = "2.2V";
        String[] value_BrownOutVoltageOptionLabel = {str_BrownOutVoltageOptions_44V, str_BrownOutVoltageOptions_37V,
                                                     str_BrownOutVoltageOptions_27V, str_BrownOutVoltageOptions_22V};
        int[] value_BrownOutVoltageOptionBits = {21, 22};
        // These select values reverse the label order: 4.4V is 3 and 2.2V is 0. Both ends lie within
        // the 0 to 3 range given by two bit positions.
        int[] selectValue_BrownOutVoltageOption = {3, 2, 1, 0};
        String str_BrownOutVoltageOptions_Det = Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Detector_Text");
        String str_BrownOutVoltageOptions_Rst = Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Reset_Text");
        String[] checkLabel_BrownOutVoltageOptions = {str_BrownOutVoltageOptions_Det, str_BrownOutVoltageOptions_Rst};
        // Detector pairs with 23 and reset with 20, clear of the voltage positions 21 and 22.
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
        // LDROM is 1, APROM 3, LDROM with IAP 0 and APROM with IAP 2. Reordering the labels
        // requires reordering these select values too.
        int[] selectValue_BootOption = {1, 3, 0, 2};
        // Viewed as two binary digits, the LDROM labels have a high digit of 0 and the APROM
        // labels a high digit of 1. The two IAP labels take the even values 0 and 2.
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameBootOptions, 4,
                value_BootOptionLabel, value_BootOptionBits,
                selectValue_BootOption, 0, new String[]{}, new int[]{}, 0);
        
        String str_GroupNameXT1PinsMultifunctionOptions = Messages.getString("ConfigDialogCore.GroupNameXT1PinsMultifunctionOptions_Text");
        String str_XT1PinsMultifunctionOptions_GPIO = Messages.getString("ConfigDialogCore.XT1PinsMultifunctionOptions_GPIO_Text");
        String str_XT1PinsMultifunctionOptions_External_4_24 = Messages.getString("ConfigDialogCore.XT1PinsMultifunctionOptions_External_4_24_Text");
        String[] value_XT1PinsMultifunctionOptionLabel = {str_XT1PinsMultifunctionOptions_GPIO, str_XT1PinsMultifunctionOptions_External_4_24};
        int[] value_XT1PinsMultifunctionOptionBits = {27};
        // GPIO pairs with 0 and the external crystal with 1 at position 27, one above the clock
        // group's highest position 26. No bit position repeats across this dialog's groups.
        int[] selectValue_XT1PinsMultifunctionOption = {0, 1};
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameXT1PinsMultifunctionOptions, 2,
                value_XT1PinsMultifunctionOptionLabel, value_XT1PinsMultifunctionOptionBits, selectValue_XT1PinsMultifunctionOption,
                0, new String[]{}, new int[]{}, 0);

        String str_GroupNameIOInitialStateOptions = Messages.getString("ConfigDialogCore.GroupNameIOInitialStateOptions_Text");
        String str_IOInitialStateOptions_Tri = Messages.getString("ConfigDialogCore.IOInitialStateOptions_Tri_Text");
        String str_IOInitialStateOptions_Bi = Messages.getString("ConfigDialogCore.IOInitialStateOptions_Bi_Text");
        String[] value_IOInitialStateOptionLabel = {str_IOInitialStateOptions_Tri, str_IOInitialStateOptions_Bi};
        int[] value_IOInitialStateOptionBits = {10};
        // The tri-state label pairs with 0 and the other with 1 at position 10.
        int[] selectValue_IOInitialStateOption = {0, 1};
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameIOInitialStateOptions, 2,
                value_IOInitialStateOptionLabel, value_IOInitialStateOptionBits,
                selectValue_IOInitialStateOption, 0, new String[]{}, new int[]{}, 0);

        // The composite returned here is passed to the lock box below, so this call must come
        // first. 1 is the largest one-digit binary value, matching the single position 31.
        Composite  compWdt1 = createWatchdogCheckButtons(mainComposite, new int[]{31}, 1, 0, new int[]{30});

        String str_CheckName_SecurityLock = Messages.getString("ConfigDialogCore.CheckNameSecurityLock_Text");
        String[] arrCheckName = {str_CheckName_SecurityLock};
        int[] arrCheckBits = {1};
        // The lock box gets null as the first argument and the watchdog composite as the second,
        // and its label pairs with position 1.
        createCheckButtons(null, compWdt1, arrCheckName, arrCheckBits, new int[]{}, 0);

        //For configuration field
        createConfigValueGroup(mainComposite, 1);

        // This runs after the configuration value group, so the measured natural size includes
        // every control.
        mainScrolled.setMinSize(mainComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        return composite;
    }

    @Override
    protected Point getInitialSize() {
        int dpiCurrent = Display.getDefault().getDPI().x;
        // Width 480 is scaled by the horizontal DPI over 96 and truncated: at 120 DPI, 57600 / 96
        // = 600. The height of 710 is fixed and is the tallest of these dialogs.
        return new Point((int)(480 * dpiCurrent / (float)96), 710);
    }
}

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
 * Option dialog for the M058 SAN series. In every group, label and default arrays pair by index.
 */
public class ConfigDialogM058SAN extends ConfigDialogCore {
    /**
     * All four configuration words start from one shared zero string. Since String is immutable,
     * no word can alter another through that sharing.
     */
    public ConfigDialogM058SAN(Shell parentShell, String chipSeries, TabStartup caller) {
        super(parentShell, chipSeries, caller);

        String conf0 = "00000000";
        String conf1 = conf0;
        String conf2 = conf0;
        String conf3 = conf0;
        specialHandleConfigValue(conf0, conf1, conf2, conf3);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        // Only vertical scrolling is available, so the width from getInitialSize decides the
        // horizontal room.
        ScrolledComposite mainScrolled = new ScrolledComposite(composite, SWT.BORDER | SWT.V_SCROLL);
        GridData gridData = new GridData(GridData.FILL_VERTICAL);
        mainScrolled.setLayoutData(gridData);
        mainScrolled.setExpandHorizontal(true);
        mainScrolled.setExpandVertical(true);

        Composite mainComposite = new Composite(mainScrolled, SWT.NONE);
        mainScrolled.setContent(mainComposite);

        GridLayout mainCompositeGridLayout = new GridLayout();
        // The layout has one column by default, so the groups show in the order they are created.
        mainComposite.setLayout(mainCompositeGridLayout);

        String str_GroupNameClockSourceOptions = Messages.getString("ConfigDialogCore.GroupNameClockSourceOptions_Text");
        String str_ClockSourceOptions_External_4_24 = Messages.getString("ConfigDialogCore.ClockSourceOptions_External_4_24_Text");
        String str_ClockSourceOptions_Internal_22 = Messages.getString("ConfigDialogCore.ClockSourceOptions_Internal_22_Text");
        String[] value_ClockSourceOptionLabel = { str_ClockSourceOptions_External_4_24, str_ClockSourceOptions_Internal_22 };
        int[] value_ClockSourceOptionValue = {24, 25, 26};
        // The external clock pairs with 0 and the internal one with 7.
        int[] defaultSelectValue_ClockSourceOption = {0, 7};
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameClockSourceOptions, 2,
                value_ClockSourceOptionLabel, value_ClockSourceOptionValue, defaultSelectValue_ClockSourceOption,
                0, new String[]{}, new int[]{}, 0);

        String str_GroupNameBrownOutVoltageOptions = Messages.getString("ConfigDialogCore.GroupNameBrownOutVoltageOptions_Text");
        // The voltage labels are fixed literals, not Messages lookups.
        String str_BrownOutVoltageOptions_44V = "4.4V";
        String str_BrownOutVoltageOptions_37V = "3.7V";
        String str_BrownOutVoltageOptions_27V = "2.7V";
        String str_BrownOutVoltageOptions_22V = "2.2V";
        String[] value_BrownOutVoltageOptionLabel = {str_BrownOutVoltageOptions_44V, str_BrownOutVoltageOptions_37V,
                                                     str_BrownOutVoltageOptions_27V, str_BrownOutVoltageOptions_22V};
        int[] value_BrownOutVoltageOptionValue = {21, 22};
        // These defaults reverse the label order: 4.4V is 3 and 2.2V is 0. Both ends lie within
        // the 0 to 3 range given by two value entries.
        int[] defaultSelectValue_BrownOutVoltageOption = {3, 2, 1, 0};
        String str_BrownOutVoltageOptions_Det = Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Detector_Text");
        String str_BrownOutVoltageOptions_Rst = Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Reset_Text");
        String[] checkLabel_BrownOutVookrageOptions = {str_BrownOutVoltageOptions_Det, str_BrownOutVoltageOptions_Rst};
        // Detector pairs with 23 and reset with 20.
        int[] checkValue_BrownOutVoltageOptions = {23, 20};
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameBrownOutVoltageOptions, 4,
                value_BrownOutVoltageOptionLabel, value_BrownOutVoltageOptionValue,
                defaultSelectValue_BrownOutVoltageOption, 2,
                checkLabel_BrownOutVookrageOptions, checkValue_BrownOutVoltageOptions, 0);


        String str_GroupNameBootOptions = Messages.getString("ConfigDialogCore.GroupNameBootOptions_Text");
        String str_BootOptions_LDROM = Messages.getString("ConfigDialogCore.BootOptions_LDROM_Text");
        String str_BootOptions_APROM = Messages.getString("ConfigDialogCore.BootOptions_APROM_Text");
        String str_BootOptions_LDROM_IAP = Messages.getString("ConfigDialogCore.BootOptions_LDROM_IAP_Text");
        String str_BootOptions_APROM_IAP = Messages.getString("ConfigDialogCore.BootOptions_APROM_IAP_Text");
        String[] value_BootOptionLabel = {str_BootOptions_LDROM, str_BootOptions_APROM,
                str_BootOptions_LDROM_IAP, str_BootOptions_APROM_IAP};
        int[] value_BootOptionValue = {6, 7};
        // LDROM is 1, APROM 3, LDROM with IAP 0 and APROM with IAP 2. Reordering the labels
        // requires reordering these defaults too.
        int[] defaultSelectValue_BootOption = {1, 3, 0, 2};
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameBootOptions, 4,
                value_BootOptionLabel, value_BootOptionValue,
                defaultSelectValue_BootOption, 0, new String[]{}, new int[]{}, 0);
        
        String str_GroupNameXT1PinsMultifunctionOptions = Messages.getString("ConfigDialogCore.GroupNameXT1PinsMultifunctionOptions_Text");
        String str_XT1PinsMultifunctionOptions_GPIO = Messages.getString("ConfigDialogCore.XT1PinsMultifunctionOptions_GPIO_Text");
        String str_XT1PinsMultifunctionOptions_External_4_24 = Messages.getString("ConfigDialogCore.XT1PinsMultifunctionOptions_External_4_24_Text");
        String[] value_XT1PinsMultifunctionOptionLabel = {str_XT1PinsMultifunctionOptions_GPIO, str_XT1PinsMultifunctionOptions_External_4_24};
        int[] value_XT1PinsMultifunctionOptionValue = {27};
        // GPIO pairs with 0 and the external crystal with 1.
        int[] defaultSelectValue_XT1PinsMultifunctionOption = {0, 1};
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameXT1PinsMultifunctionOptions, 2,
                value_XT1PinsMultifunctionOptionLabel, value_XT1PinsMultifunctionOptionValue, defaultSelectValue_XT1PinsMultifunctionOption,
                0, new String[]{}, new int[]{}, 0);

        String str_GroupNameIOInitialStateOptions = Messages.getString("ConfigDialogCore.GroupNameIOInitialStateOptions_Text");
        String str_IOInitialStateOptions_Tri = Messages.getString("ConfigDialogCore.IOInitialStateOptions_Tri_Text");
        String str_IOInitialStateOptions_Bi = Messages.getString("ConfigDialogCore.IOInitialStateOptions_Bi_Text");
        String[] value_IOInitialStateOptionLabel = {str_IOInitialStateOptions_Tri, str_IOInitialStateOptions_Bi};
        int[] value_IOInitialStateOptionValue = {10};
        // Tri-state pairs with 0 and bidirectional with 1.
        int[] defaultSelectValue_IOInitialStateOption = {0, 1};
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameIOInitialStateOptions, 2,
                value_IOInitialStateOptionLabel, value_IOInitialStateOptionValue,
                defaultSelectValue_IOInitialStateOption, 0, new String[]{}, new int[]{}, 0);

        // The lock box below is placed in the composite returned here, so this call has to precede
        // createCheckButtons.
        Composite  compWdt1 = createWatchdogCheckButtons(mainComposite, new int[]{31}, 1, 0, new int[]{30});

        String str_CheckName_SecurityLock = Messages.getString("ConfigDialogCore.CheckNameSecurityLock_Text");
        String[] arrCheckName = {str_CheckName_SecurityLock};
        int[] arrCheckValue = {1};
        // With null as the first argument, the box lands in compWdt1 rather than mainComposite.
        createCheckButtons(null, compWdt1, arrCheckName, arrCheckValue, new int[]{}, 0);

        //For configuration field
        createConfigValueGroup(mainComposite, 1);

        // Measuring after all groups are built keeps every group inside the scroll range.
        mainScrolled.setMinSize(mainComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        return composite;
    }

    @Override
    protected Point getInitialSize() {
        // The width scales with horizontal DPI over 96, and the height of 710 does not. At 120 DPI
        // the width is 480 * 120 / 96 = 600.
        int dpiCurrent = Display.getDefault().getDPI().x;
        return new Point((int)(480 * dpiCurrent / (float)96), 710);
    }
}

/*
 * Lays out a scrolling column of option groups for one dialog subclass and sizes the dialog from
 * the screen DPI. createDialogArea nests a ScrolledComposite in the inherited dialog area. It then
 * adds clock, brown-out, four-way boot and IO initial-state groups, a watchdog row and the
 * configuration value group. Each comes from a ConfigDialogCore helper given parallel arrays of
 * labels, bit positions and select values. The watchdog helper returns the composite that the
 * security lock check box is built with, so that call has to come first. The minimum scroll size
 * is measured after the last group.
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
 * Option dialog for the M051 DN/DE series. Every group pairs its arrays by index, so adding a
 * label also needs a matching select value.
 */
public class ConfigDialogM051DNDE extends ConfigDialogCore {
    public ConfigDialogM051DNDE(Shell parentShell, String chipSeries, TabStartup caller) {
        super(parentShell, chipSeries, caller);

        // This runs after super, as Java requires, and passes the same four strings as the other
        // dialog classes.
        specialHandleConfigValue("00000000", "00000000", "00000000", "00000000");
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        // The cast relies on the inherited createDialogArea returning a Composite. That outer
        // composite, not the scroller, is what this method returns.
        Composite composite = (Composite) super.createDialogArea(parent);
        ScrolledComposite mainScrolled = new ScrolledComposite(composite, SWT.BORDER | SWT.V_SCROLL);
        GridData gridData = new GridData(GridData.FILL_VERTICAL);
        mainScrolled.setLayoutData(gridData);
        mainScrolled.setExpandHorizontal(true);
        mainScrolled.setExpandVertical(true);

        Composite mainComposite = new Composite(mainScrolled, SWT.NONE);
        mainScrolled.setContent(mainComposite);

        // A default GridLayout has one column, so groups stack top to bottom in the order of the
        // builder calls below. Reordering the calls reorders the dialog.
        GridLayout mainCompositeGridLayout = new GridLayout();
        mainComposite.setLayout(mainCompositeGridLayout);

        String str_GroupNameClockSourceOptions = Messages.getString("ConfigDialogCore.GroupNameClockSourceOptions_Text");
        String str_ClockSourceOptions_External_4_24 = Messages.getString("ConfigDialogCore.ClockSourceOptions_External_4_24_Text");
        String str_ClockSourceOptions_Internal_22 = Messages.getString("ConfigDialogCore.ClockSourceOptions_Internal_22_Text");
        String[] value_ClockSourceOptionLabel = { str_ClockSourceOptions_External_4_24, str_ClockSourceOptions_Internal_22 };
        int[] value_ClockSourceOptionBits = {24, 25, 26};
        // In binary, 7 is 111, the largest value three bit positions can hold, and 0 is the
        // smallest. The two clock labels therefore sit at opposite ends of that range.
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
        // The select values are the reverse of the label order: 4.4V pairs with 3 and 2.2V with 0. Two
        // bit positions give room for 0 to 3.
        int[] selectValue_BrownOutVoltageOption = {3, 2, 1, 0};
        String str_BrownOutVoltageOptions_Det = Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Detector_Text");
        String str_BrownOutVoltageOptions_Rst = Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Reset_Text");
        String[] checkLabel_BrownOutVoltageOptions = {str_BrownOutVoltageOptions_Det, str_BrownOutVoltageOptions_Rst};
        // Detector pairs with 23 and reset with 20, both outside the voltage positions 21 and 22.
        // No bit position is listed twice in this dialog.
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
        // The select values do not follow label order: LDROM is 1, APROM 3, LDROM with IAP 0 and APROM
        // with IAP 2. All four stay within 0 to 3 for the two bit positions.
        int[] selectValue_BootOption = {1, 3, 0, 2};
        // Among the boot select values, the LDROM labels take 0 and 1 and the APROM labels take 2
        // and 3. The two IAP labels take the even values 0 and 2.
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameBootOptions, 4,
                value_BootOptionLabel, value_BootOptionBits,
                selectValue_BootOption, 0, new String[]{}, new int[]{}, 0);

        String str_GroupNameIOInitialStateOptions = Messages.getString("ConfigDialogCore.GroupNameIOInitialStateOptions_Text");
        String str_IOInitialStateOptions_Tri = Messages.getString("ConfigDialogCore.IOInitialStateOptions_Tri_Text");
        String str_IOInitialStateOptions_Bi = Messages.getString("ConfigDialogCore.IOInitialStateOptions_Bi_Text");
        String[] value_IOInitialStateOptionLabel = {str_IOInitialStateOptions_Tri, str_IOInitialStateOptions_Bi};
        int[] value_IOInitialStateOptionBits = {10};
        // The tri-state label pairs with 0 and the other with 1, which covers the whole range of
        // the single position 10.
        int[] selectValue_IOInitialStateOption = {0, 1};
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameIOInitialStateOptions, 2,
                value_IOInitialStateOptionLabel, value_IOInitialStateOptionBits,
                selectValue_IOInitialStateOption, 0, new String[]{}, new int[]{}, 0);

        // This must run before the lock check box, because createCheckButtons below receives the
        // composite it returns. Positions 31 and 30 go in separate arrays, with 1 and 0 between
        // them. 1 is the largest one-digit binary value, matching the one-entry first array.
        Composite  compWdt1 = createWatchdogCheckButtons(mainComposite, new int[]{31}, 1, 0, new int[]{30});

        String str_CheckName_SecurityLock = Messages.getString("ConfigDialogCore.CheckNameSecurityLock_Text");
        String[] arrCheckName = {str_CheckName_SecurityLock};
        int[] arrCheckBits = {1};
        // null goes first and the watchdog composite second. ConfigDialogM051BN, which has no
        // watchdog row, reverses this by passing mainComposite first.
        createCheckButtons(null, compWdt1, arrCheckName, arrCheckBits, new int[]{}, 0);
        //For configuration field
        createConfigValueGroup(mainComposite, 1);

        // This is kept after the configuration value group so the measured size covers every
        // control.
        mainScrolled.setMinSize(mainComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        return composite;
    }

    @Override
    protected Point getInitialSize() {
        int dpiCurrent = Display.getDefault().getDPI().x;
        // Width 480 is scaled by the horizontal DPI over 96 and truncated: at 120 DPI, 57600 / 96
        // = 600; at 144 DPI, 720. The height of 630 is not scaled.
        return new Point((int)(480 * dpiCurrent / (float)96), 630);
    }
}

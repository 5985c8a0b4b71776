/*
 * Builds a vertically scrolling column of option groups and sets a DPI-scaled starting width.
 * createDialogArea places a ScrolledComposite inside the inherited dialog area. It then fills a
 * one-column content composite, in order, with a clock group, a brown-out group with two check
 * boxes, a boot group, one lock check box and the configuration value group. Each is built by a
 * ConfigDialogCore helper from label text, bit positions and select values. The scroller's minimum
 * size is measured only after the last group exists. The constructor passes four values to
 * specialHandleConfigValue after the superclass constructor has run.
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
 * Option dialog for the M051 BN series. Each group is built from parallel arrays whose entries
 * pair up by index: labels with select values, and check labels with check bits.
 */
public class ConfigDialogM051BN extends ConfigDialogCore {
    public ConfigDialogM051BN(Shell parentShell, String chipSeries, TabStartup caller) {
        super(parentShell, chipSeries, caller);

        // Java runs the superclass constructor first, so this call comes after ConfigDialogCore
        // has received the shell, series and caller. The other dialog classes pass the same four
        // strings.
        specialHandleConfigValue("00000000", "00000000", "00000000", "00000000");
     }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        ScrolledComposite mainScrolled = new ScrolledComposite(composite, SWT.BORDER | SWT.V_SCROLL);
        // FILL_VERTICAL lets the scroller take the spare height. With both expand flags, the
        // content stretches to the visible area, and the scroll bar appears only when that area is
        // shorter than the minimum size set at the end.
        GridData gridData = new GridData(GridData.FILL_VERTICAL);
        mainScrolled.setLayoutData(gridData);
        mainScrolled.setExpandHorizontal(true);
        mainScrolled.setExpandVertical(true);

        Composite mainComposite = new Composite(mainScrolled, SWT.NONE);
        mainScrolled.setContent(mainComposite);

        GridLayout mainCompositeGridLayout = new GridLayout();
        mainComposite.setLayout(mainCompositeGridLayout);

        String str_GroupNameClockSourceOptions = Messages.getString("ConfigDialogCore.GroupNameClockSourceOptions_Text");
        String str_ClockSourceOptions_External_4_24 = Messages.getString("ConfigDialogCore.ClockSourceOptions_External_4_24_Text");
        String str_ClockSourceOptions_Internal_22 = Messages.getString("ConfigDialogCore.ClockSourceOptions_Internal_22_Text");
        String[] value_ClockSourceOptionLabel = { str_ClockSourceOptions_External_4_24, str_ClockSourceOptions_Internal_22 };
        int[] value_ClockSourceOptionBits = {24, 25, 26};
        // The first clock label pairs with select value 0 and the second with 7. The bit position
        // array beside it has three entries.
        int[] selectValue_ClockSourceOption = {0, 7};
        // This group passes 1 as the third argument, while the other dialog classes pass 2 for the
        // same two-label clock group. The 0 after the select values goes with empty check arrays
        // here. The brown-out group, which has check labels, passes 2 in that place.
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameClockSourceOptions, 1,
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
        // The select values run opposite to the labels: 4.4V pairs with 3 and 2.2V with 0. Values 0 to
        // 3 fit in two binary digits, matching the two bit positions.
        int[] selectValue_BrownOutVoltageOption = {3, 2, 1, 0};
        String str_BrownOutVoltageOptions_Det = Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Detector_Text");
        String str_BrownOutVoltageOptions_Rst = Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Reset_Text");
        String[] checkLabel_BrownOutVoltageOptions = {str_BrownOutVoltageOptions_Det, str_BrownOutVoltageOptions_Rst};
        // These pair with the check labels by index: detector with 23 and reset with 20. Neither
        // collides with 21 and 22 from the voltage group, and no bit position in this dialog is
        // listed twice.
        int[] checkBits_BrownOutVoltageOptions = {23, 20};
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameBrownOutVoltageOptions, 4,
                value_BrownOutVoltageOptionLabel, value_BrownOutVoltageOptionBits,
                selectValue_BrownOutVoltageOption, 2,
                checkLabel_BrownOutVoltageOptions, checkBits_BrownOutVoltageOptions, 0);


        String str_GroupNameBootOptions = Messages.getString("ConfigDialogCore.GroupNameBootOptions_Text");
        String str_BootOptions_LDROM = Messages.getString("ConfigDialogCore.BootOptions_LDROM_Text");
        String str_BootOptions_APROM = Messages.getString("ConfigDialogCore.BootOptions_APROM_Text");
        String[] value_BootOptionLabel = {str_BootOptions_LDROM, str_BootOptions_APROM};
        int[] value_BootOptionBits = {7};
        // LDROM pairs with 0 and APROM with 1, which fits the single bit position.
        int[] selectValue_BootOption = {0, 1};
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameBootOptions, 4,
                value_BootOptionLabel, value_BootOptionBits,
                selectValue_BootOption, 0, new String[]{}, new int[]{}, 0);

        String str_CheckName_SecurityLock = Messages.getString("ConfigDialogCore.CheckNameSecurityLock_Text");
        String[] arrCheckName = {str_CheckName_SecurityLock};
        int[] arrCheckBits = {1};
        // mainComposite goes first and null second. The dialog classes that build a watchdog row
        // pass null first and the watchdog composite second.
        createCheckButtons(mainComposite, null, arrCheckName, arrCheckBits, new int[]{}, 0);

        //For configuration field
        createConfigValueGroup(mainComposite, 1);

        // This runs last so the natural size includes every group above. Called earlier, it would
        // leave later groups out of the minimum size, and the scroll bar could not reach them.
        mainScrolled.setMinSize(mainComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        return composite;
    }

    @Override
    protected Point getInitialSize() {
        // Only the width follows the screen. The code computes 315 times the horizontal DPI as an
        // int, divides by 96 as a float, and the cast truncates. At 144 DPI that is 45360 / 96 =
        // 472.5, giving 472; at 96 DPI it stays 315. The height of 530 is fixed.
        int dpiCurrent = Display.getDefault().getDPI().x;
        return new Point((int)(315 * dpiCurrent / (float)96), 530);
    }
}

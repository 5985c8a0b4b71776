/*
 * Builds the scrolling option layout for one dialog subclass. It has no clock group, but it has an
 * eight-level brown-out group, a boot group with a loader check box, HXT mode and IO initial-state
 * groups, a watchdog row with an ICE lock box and a boot-loader UART1 pin group. createDialogArea
 * nests a ScrolledComposite in the inherited dialog area and adds each group in order through
 * ConfigDialogCore helpers that receive labels, bit positions and select values paired by index.
 * The watchdog helper returns the composite the ICE lock box is built with, so the two calls keep
 * that order. The minimum scroll size is measured after the configuration value group, and the
 * starting width scales with DPI.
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
 * Option dialog for the M2351 series. Labels, select values and check bits pair by index in every
 * group.
 */
public class ConfigDialogM2351 extends ConfigDialogCore {
    public ConfigDialogM2351(Shell parentShell, String chipSeries, TabStartup caller) {
        super(parentShell, chipSeries, caller);

        // This is called after super, as Java requires, and the four strings match those the other
        // dialog classes pass.
        specialHandleConfigValue("00000000", "00000000", "00000000", "00000000");
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        // The scroller fills the spare height. Its content stretches to the visible area, and it
        // scrolls vertically only when that area is shorter than the minimum size set at the end.
        ScrolledComposite mainScrolled = new ScrolledComposite(composite, SWT.BORDER | SWT.V_SCROLL);
        GridData gridData = new GridData(GridData.FILL_VERTICAL);
        mainScrolled.setLayoutData(gridData);
        mainScrolled.setExpandHorizontal(true);
        mainScrolled.setExpandVertical(true);

        Composite mainComposite = new Composite(mainScrolled, SWT.NONE);
        mainScrolled.setContent(mainComposite);

        GridLayout mainCompositeGridLayout = new GridLayout();
        mainComposite.setLayout(mainCompositeGridLayout);

        String str_GroupNameBrownOutVoltageOptions = Messages.getString("ConfigDialogCore.GroupNameBrownOutVoltageOptions_Text");
        String str_BrownOutVoltageOptions_30V = "3.0V";
        String str_BrownOutVoltageOptions_28V = "2.8V";
        String str_BrownOutVoltageOptions_26V = "2.6V";
        String str_BrownOutVoltageOptions_24V = "2.4V";
        String str_BrownOutVoltageOptions_22V = "2.2V";
        String str_BrownOutVoltageOptions_20V = "2.0V";
        String str_BrownOutVoltageOptions_18V = "1.8V";
        String str_BrownOutVoltageOptions_16V = "1.6V";
        String[] value_BrownOutVoltageOptionLabel = {str_BrownOutVoltageOptions_30V, str_BrownOutVoltageOptions_28V,
                                                     str_BrownOutVoltageOptions_26V, str_BrownOutVoltageOptions_24V,
                                                     str_BrownOutVoltageOptions_22V, str_BrownOutVoltageOptions_20V,
                                                     str_BrownOutVoltageOptions_18V, str_BrownOutVoltageOptions_16V};
        int[] value_BrownOutVoltageOptionBits = {21, 22, 23};
        // The select values reverse the label order: 3.0V pairs with 7 and 1.6V with 0. Three bit
        // positions allow the range 0 to 7.
        int[] selectValue_BrownOutVoltageOption = {7, 6, 5, 4, 3, 2, 1, 0};
        String str_BrownOutVoltageOptions_Det = Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Detector_Text");
        String str_BrownOutVoltageOptions_Rst = Messages.getString("ConfigDialogCore.BrownOutVoltageOptions_Reset_Text");
        String[] checkLabel_BrownOutVoltageOptions = {str_BrownOutVoltageOptions_Det, str_BrownOutVoltageOptions_Rst};
        // Detector pairs with 19 and reset with 20. The other dialog classes use 23 for detector,
        // but here 23 is already one of the three voltage positions above.
        int[] checkBits_BrownOutVoltageOptions = {19, 20};
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameBrownOutVoltageOptions, 4,
                value_BrownOutVoltageOptionLabel, value_BrownOutVoltageOptionBits,
                selectValue_BrownOutVoltageOption, 2,
                checkLabel_BrownOutVoltageOptions, checkBits_BrownOutVoltageOptions, 0);


        String str_GroupNameBootOptions = Messages.getString("ConfigDialogCore.GroupNameBootOptions_Text");
        String str_BootOptions_LDROM_IAP = Messages.getString("ConfigDialogCore.BootOptions_LDROM_IAP_Text");
        String str_BootOptions_APROM_IAP = Messages.getString("ConfigDialogCore.BootOptions_APROM_IAP_Text");
        String[] value_BootOptionLabel = {str_BootOptions_LDROM_IAP, str_BootOptions_APROM_IAP};
        int[] value_BootOptionBits = {7};
        // LDROM with IAP pairs with 0 and APROM with IAP with 1. The labels without IAP do not
        // appear in this group.
        int[] selectValue_BootOption = {0, 1};

        String str_BootOptions_Loader = Messages.getString("ConfigDialogCore.BootOptions_Loader_Text");
        String[] checkLabel_BootOption = {str_BootOptions_Loader};
        int[] checkBits_BootOption = {5};
        // The single loader check label pairs with position 5. The 2 after the select values
        // matches the brown-out group, the other group here with check labels.
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameBootOptions, 4,
                value_BootOptionLabel, value_BootOptionBits,
                selectValue_BootOption, 2, checkLabel_BootOption, checkBits_BootOption, 0);

        String str_GroupNameHXTModeOptions = Messages.getString("ConfigDialogCore.GroupNameHXTModeOptions_Text");
        String str_HXTModeOptions_External = Messages.getString("ConfigDialogCore.HXTModeOptions_External_Text");
        String str_HXTModeOptions_Crystal = Messages.getString("ConfigDialogCore.HXTModeOptions_Crystal_Text");
        String[] value_HXTModeOptionLabel = {str_HXTModeOptions_External, str_HXTModeOptions_Crystal};
        int[] value_HXTModeOptionBits = {27};
        // The external label pairs with 0 and the crystal label with 1 at position 27.
        int[] selectValue_HXTModeOption = {0, 1};
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameHXTModeOptions, 2,
                value_HXTModeOptionLabel, value_HXTModeOptionBits,
                selectValue_HXTModeOption, 0, new String[]{}, new int[]{}, 0);

        String str_GroupNameIOInitialStateOptions = Messages.getString("ConfigDialogCore.GroupNameIOInitialStateOptions_Text");
        String str_IOInitialStateOptions_Tri = Messages.getString("ConfigDialogCore.IOInitialStateOptions_Tri_Text");
        String str_IOInitialStateOptions_Bi = Messages.getString("ConfigDialogCore.IOInitialStateOptions_Bi_Text");
        String[] value_IOInitialStateOptionLabel = {str_IOInitialStateOptions_Tri, str_IOInitialStateOptions_Bi};
        int[] value_IOInitialStateOptionBits = {10};
        // Unlike the other dialog classes, this pairing is reversed: the tri-state label takes 1
        // and the other label takes 0.
        int[] selectValue_IOInitialStateOption = {1, 0};
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameIOInitialStateOptions, 2,
                value_IOInitialStateOptionLabel, value_IOInitialStateOptionBits,
                selectValue_IOInitialStateOption, 0, new String[]{}, new int[]{}, 0);

        // 7 is 111 in binary, the largest value the three positions 3, 4 and 31 can hold. The
        // returned composite is passed to the ICE lock box, so this call must come first.
        Composite  compWdt1 = createWatchdogCheckButtons(mainComposite, new int[]{3,4,31}, 7, 3, new int[]{30});

        String str_CheckName_ICELock = Messages.getString("ConfigDialogCore.CheckNameICELock_Text");
        String[] arrCheckName = {str_CheckName_ICELock};
        int[] arrCheckBits = {11};
        // Only an ICE lock box appears here, at position 11. ConfigDialogM0564AE puts its ICE lock
        // at 12 and adds a security lock at 1.
        createCheckButtons(null, compWdt1, arrCheckName, arrCheckBits, new int[]{}, 0);

        //For Boot Loader UART1 TXD/RXD Multi-function Pin Select
        String str_GroupNameUART1Pin = "Boot Loader UART1 TXD/RXD Multi-function Pin Select";
        // The group name and these pin labels are literal strings, not Messages lookups like the
        // other group names.
        String str_UART1Pin_0 = "PB.7/PB.6";
        String str_UART1Pin_1 = "PA.9/PA.8";
        String str_UART1Pin_2 = "PF.0/PF.1";
        String str_UART1Pin_3 = "PB.3/PB.2";
        String str_UART1Pin_7 = "PA.3/PA.2";
        String[] value_UART1PinOptionLabel = {str_UART1Pin_0, str_UART1Pin_1, str_UART1Pin_2, str_UART1Pin_3, str_UART1Pin_7};
        // Positions 0, 1 and 2 are used by no other group in this dialog.
        int[] value_UART1PinOptionBits = {0, 1, 2};
        // There are five labels, but the select values skip 4 to 6, so the last label pairs with 7, not
        // 4. Three bit positions allow the range 0 to 7. This is the only group passing 3 as the
        // last argument.
        int[] selectValue_UART1PinOption = {0, 1, 2, 3, 7};
        createRadioAndCheckButtonGroup(mainComposite, str_GroupNameUART1Pin, 3, value_UART1PinOptionLabel,
                value_UART1PinOptionBits, selectValue_UART1PinOption, 0, new String[]{}, new int[]{}, 3);
        

        //For configuration field
        createConfigValueGroup(mainComposite, 4);

        // This is measured last so the minimum size covers the UART1 group and the configuration
        // value group too.
        mainScrolled.setMinSize(mainComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        return composite;
    }

    @Override
    protected Point getInitialSize() {
        int dpiCurrent = Display.getDefault().getDPI().x;
        // Width 450 is scaled by the horizontal DPI over 96 and truncated: at 144 DPI, 64800 / 96
        // = 675. The height of 650 is not scaled.
        return new Point((int)(450 * dpiCurrent / (float)96), 650);
    }
}

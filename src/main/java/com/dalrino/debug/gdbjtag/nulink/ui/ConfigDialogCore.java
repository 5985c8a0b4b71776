/*
 * Shows a dialog for editing four 32-bit chip configuration words as named bit fields. The
 * constructor parses the caller's four hex strings into fConfigValueArray, which is the working
 * state shared by every control. The protected builders add radio buttons, checkboxes and a
 * base-address field. Their listeners unpack bits with getConfigFieldValue, write bits with
 * setConfigFieldValue, and refresh the read-only hex display of the changed word, so
 * createConfigValueGroup must have created that display. On OK, saveResult hands the displayed
 * text back to the caller, and for NUC400AE it fills Config3 with a CRC of Config0..Config2.
 */
package com.dalrino.debug.gdbjtag.nulink.ui;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ConfigDialogCore extends TitleAreaDialog {
	/**
	 * Defaults to the empty string so the title text and the equals test in saveResult never meet
	 * null.
	 */
	private String fChipSeries = "";
	private TabStartup fTabStartup;
	/**
	 * Working copy of Config0..Config3 that the listeners edit in place; the caller sees it only
	 * when saveResult runs on OK.
	 */
	private long fConfigValueArray[] = new long[4];
	private Button fCheckWatchdog;
	private Button fCheckWatchdogPowerDown;
	/**
	 * Edits Config1 as a whole hex word rather than as bit fields.
	 */
	private Text fBaseAddress = null;
	/**
	 * The display fields stay null until createConfigValueGroup creates them; saveResult tests for
	 * null so that words not shown are not written back.
	 */
	private Text fDisplayConfig0 = null;
	private Text fDisplayConfig1 = null;
	private Text fDisplayConfig2 = null;
	private Text fDisplayConfig3 = null;
	/**
	 * Sizes of the per-group Button arrays, so a group can hold at most 15 radio buttons or 15
	 * checkboxes.
	 */
	private final int radioButtonMax = 15;
	private final int checkButtonMax = 15;
	/**
	 * Fixed width for checkboxes spanning two grid columns, so that the two checkboxes in a row
	 * line up from one row to the next.
	 */
	private final int controlWidthHint = 200;

	public ConfigDialogCore(Shell parentShell, String chipSeries, TabStartup caller) {
		super(parentShell);
		
		setHelpAvailable(false);
		
		if (chipSeries != null) {
			fChipSeries = chipSeries;
		}
		// With no caller, all four words stay zero and fTabStartup stays null.
		if (caller != null) {
			fTabStartup = caller;
			// Each initial string is read as hex; Long.parseLong throws NumberFormatException for
			// empty or non-hex text, so the caller must supply valid hex.
			fConfigValueArray[0] = Long.parseLong(fTabStartup.getInitialInitialConfig0(), 16);
			fConfigValueArray[1] = Long.parseLong(fTabStartup.getInitialInitialConfig1(), 16);
			fConfigValueArray[2] = Long.parseLong(fTabStartup.getInitialInitialConfig2(), 16);
			fConfigValueArray[3] = Long.parseLong(fTabStartup.getInitialInitialConfig3(), 16);
		}
	}
	
	/**
	 * Gathers the bits at bitPositions into a compact field, where bit i of the result is bit
	 * bitPositions[i] of the word. Example: positions {6,7} on 0x80 give 0 from bit 6 and 0x80 >>
	 * 6 = 2 from bit 7, so the field is 2. Each position must be at least its index i for the
	 * right shift to be valid.
	 */
	private long getConfigFieldValue(long configValue, final int[] bitPositions) {
		long fieldValue = 0;
		for (int i = 0; i < bitPositions.length; i++) {
			long mask = (long)1 << bitPositions[i];
			// Shifting the masked bit right by (position - i) moves it straight to bit i; the bits
			// never overlap, so adding them is the same as OR.
			fieldValue += (configValue & mask) >> (bitPositions[i] - i);
		}
		return fieldValue;
	}
	
	/**
	 * Inverse of getConfigFieldValue: each listed bit is first cleared, then set if bit i of
	 * controlValue is 1. Example: positions {6,7} and value 2 on 0xFF clear 0x40, then clear and
	 * set 0x80 again, giving 0xBF.
	 */
	private long setConfigFieldValue(long configValue, final int[] bitPositions, int controlValue) {
		for (int i = 0; i < bitPositions.length; i++) {
			long mask = (long)1 << bitPositions[i];
			configValue &= ~mask;
			if ((controlValue & (1 << i)) != 0) {
				// The bit was cleared just above, so adding the mask sets it without carrying into
				// other bits.
				configValue += mask;
			}
		}
		return configValue;
	}
	
	/**
	 * Shows the word as uppercase hex without leading zeros; the four methods only differ in which
	 * word and which Text field they use.
	 */
	private void updateDisplayConfig0() {
		fDisplayConfig0.setText(Long.toHexString(fConfigValueArray[0]).toUpperCase());
	}
	
	private void updateDisplayConfig1() {
		fDisplayConfig1.setText(Long.toHexString(fConfigValueArray[1]).toUpperCase());
	}
	
	private void updateDisplayConfig2() {
		fDisplayConfig2.setText(Long.toHexString(fConfigValueArray[2]).toUpperCase());
	}
	
	private void updateDisplayConfig3() {
		fDisplayConfig3.setText(Long.toHexString(fConfigValueArray[3]).toUpperCase());
	}
	
	/**
	 * Clears every bit that is set in each hex mask from the working words. The displays are not
	 * refreshed here, and each mask must parse as hex.
	 */
	protected void specialHandleConfigValue(String MaskConfig0, String MaskConfig1, String MaskConfig2, String MaskConfig3) {
		fConfigValueArray[0] &= ~Long.parseLong(MaskConfig0, 16);
		fConfigValueArray[1] &= ~Long.parseLong(MaskConfig1, 16);
		fConfigValueArray[2] &= ~Long.parseLong(MaskConfig2, 16);
		fConfigValueArray[3] &= ~Long.parseLong(MaskConfig3, 16);
	}

	/**
	 * Writes back the display text, not the array, for each word that has a display. Config3 is
	 * handled differently for NUC400AE.
	 */
	private void saveResult() {
		// Snapshot of Config0..Config2 in order, used as the CRC input for NUC400AE.
		long configValues012[] = new long[3];
		configValues012[0] = fConfigValueArray[0];
		configValues012[1] = fConfigValueArray[1];
		configValues012[2] = fConfigValueArray[2];
		
		if (fDisplayConfig0 != null) {
			fTabStartup.putInitialInitialConfig0(fDisplayConfig0.getText());
		}
		if (fDisplayConfig1 != null) {
			fTabStartup.putInitialInitialConfig1(fDisplayConfig1.getText());
		}
		if (fDisplayConfig2 != null) {
			fTabStartup.putInitialInitialConfig2(fDisplayConfig2.getText());
		}
		// For NUC400AE, Config3 is recomputed from the other three words on every save, whatever
		// its own display shows.
		if (fChipSeries.equals("NUC400AE")) {
			// NUC400AE: Config3 is a checksum of Config0..Config2
			fConfigValueArray[3] = getCRC8(configValues012, 3);
			String configString3 = Long.toHexString(fConfigValueArray[3]).toUpperCase();
			if (configString3.length() < 8) {
				// Pads with zeros on the left up to eight digits; for example, "1A" takes
				// "00000000".substring(2), which is six zeros, giving "0000001A".
				configString3 = "00000000".substring(configString3.length()) + configString3;
			}
			// Keeps only the last eight digits, so the stored string is exactly eight hex
			// characters whatever length toHexString produced.
			configString3 = configString3.substring(configString3.length()-8);
			fTabStartup.putInitialInitialConfig3(configString3);
		}
		else {
			if (fDisplayConfig3 != null) {
				fTabStartup.putInitialInitialConfig3(fDisplayConfig3.getText());
			}
		}
	}
	
	// CRC-8 (polynomial 0x07) computed separately for each byte lane of the config words
	private long getCRC8(long data[], int count) {
		// Each of the four byte lanes has its own register starting at 0xFF. Lane n is fed byte n
		// of each of the first count words, so count must not exceed data.length.
		int crc[] = {0xFF,0xFF,0xFF,0xFF};
		for (int byteIdx = 0; byteIdx < 4; byteIdx++) {
			for (int localCount = 0; localCount < count; localCount++) {
				// Walks the input byte from its top bit (128) down to bit 0, one shift of the
				// register per bit.
				for (int i = 128; i != 0; i /= 2) {
					if ((crc[byteIdx] & 0x80) != 0) {
						// The register is never masked to eight bits; only bit 7 is tested and the
						// low byte is kept at the end, so higher bits left by shifting do not
						// change the result.
						crc[byteIdx] *= 2;
						crc[byteIdx] ^= 0x7;
					} 
					else {
						crc[byteIdx] *= 2;
					}
					// Picks byte lane byteIdx of the current word, for example (w >> 16) & 0xFF
					// for lane 2.
					long inData = (data[localCount] >> (byteIdx * 8)) & 0xFF;
					if ((inData & i) != 0) { 
						crc[byteIdx] ^= 0x7;
					}
				}
			}
		}
		// Packs lane n's low byte into byte n of the result, so lane 0 ends up in the lowest byte.
		return (crc[0] & 0xFF) | (crc[1] & 0xFF) << 8 | (crc[2] & 0xFF) << 16 | (crc[3] & 0xFF) << 24;
	}
	
	/**
	 * Linear search that returns the index of the first match, or -1 when the value is absent or
	 * the array is empty.
	 */
	private int getIntArrayIndex(int[] arr, int value) {
		int k = -1;
		
		for (int i = 0; i < arr.length; i++) {
			if (arr[i] == value) {
				k = i;
				break;
			}
		}
		return k;
	}
	
	public void create() {
		super.create();
		// setTitle and setMessage need the title area that super.create() builds, so they must
		// follow it.
		setTitle("Chip Options - " + fChipSeries + " Series");
		setMessage("Please note that these options do not reflect the actucal ones on the target chip.", IMessageProvider.NONE);
	}
	
	//*****************************
	//*	Create Dialog Area		 
	//*****************************	
	
	protected Control createDialogArea(Composite parent) {
		// Adds nothing to the base area; the protected builders below fill whatever composite they
		// are given.
		Composite area = (Composite) super.createDialogArea(parent);
		
		return area;
	}
	
	/**
	 * Builds one titled group for word whichConfig: radio buttons for a single multi-bit field,
	 * then checkboxes with one bit each. The names arrays decide how many controls are made; the
	 * positions and values arrays must be at least as long, and no more than 15 of each kind are
	 * allowed.
	 */
	protected void createRadioAndCheckButtonGroup (Composite parentDialogArea, String GroupNameText,
												int numRadioColumn, final String radioControlNames[], final int radioBitPositions[], final int radioControlValues[],
												int numCheckColumn, final String checkControlNames[], final int checkBitPositions[],
												final int whichConfig) {
		// Group
		Group group = new Group(parentDialogArea, SWT.NONE);
		group.setText(GroupNameText);
		GridLayout layout = new GridLayout();
		group.setLayout(layout);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		group.setLayoutData(gd);
		
		// Local Composite for all controls
		Composite comp = new Composite(group, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		comp.setLayout(layout);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		comp.setLayoutData(gd);
		
		// Local Composite for Radio Buttons
		if (radioControlNames.length > 0) {
			Composite local = new Composite(comp, SWT.NONE);
			layout = new GridLayout();
			layout.numColumns = numRadioColumn;
			local.setLayout(layout);
			
			// All radios share the composite local, so SWT makes them mutually exclusive within
			// this group.
			Button radios[] = new Button[radioButtonMax];
			long fieldValue = getConfigFieldValue(fConfigValueArray[whichConfig], radioBitPositions);
			for (int i = 0; i < radioControlNames.length; i++) {
				radios[i] = new Button(local, SWT.RADIO);
				radios[i].setText(radioControlNames[i]);
				// The field is read once for the whole set; the radio whose value equals it starts
				// selected, and if none matches, no radio starts selected.
				if (radioControlValues[i] == fieldValue) {
					radios[i].setSelection(true);
				}
				// Copied to a final local so each listener writes its own radio's value into the
				// field.
				final int controlValue = radioControlValues[i];
				radios[i].addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						fConfigValueArray[whichConfig] = setConfigFieldValue(fConfigValueArray[whichConfig], radioBitPositions, controlValue);
						// A whichConfig outside 0..3 refreshes the Config0 display.
						switch (whichConfig) {
						case 0:
							updateDisplayConfig0();
							break;
						case 1:
							updateDisplayConfig1();
							break;
						case 2:
							updateDisplayConfig2();
							break;
						case 3:
							updateDisplayConfig3();
							break;
						default:
							updateDisplayConfig0();
							break;
						}
					}
				});
			}
		}
		
		// Local Composite for CheckBox Buttons
		if (checkControlNames.length > 0) {
			Composite local = new Composite(comp, SWT.NONE);
			layout = new GridLayout();
			layout.numColumns = numCheckColumn;
			local.setLayout(layout);
			
			Button checks[] = new Button[checkButtonMax];
			long fieldValue = 0;
			for (int i = 0; i < checkControlNames.length; i++) {
				final int[] localBitPositions = new int[1];
				localBitPositions[0] = checkBitPositions[i];
				fieldValue = getConfigFieldValue(fConfigValueArray[whichConfig], localBitPositions);
				checks[i] = new Button(local, SWT.CHECK);
				checks[i].setText(checkControlNames[i]);
				// These checkboxes are active-low: checked means the bit is 0, and unchecking
				// writes 1.
				if (fieldValue == 0) {
					checks[i].setSelection(true);
				} else {
					checks[i].setSelection(false);
				}
				checks[i].addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						Button btn = (Button)e.getSource();
						if (btn.getSelection() == false) {
							fConfigValueArray[whichConfig] = setConfigFieldValue(fConfigValueArray[whichConfig], localBitPositions, 1);
						} else {
							fConfigValueArray[whichConfig] = setConfigFieldValue(fConfigValueArray[whichConfig], localBitPositions, 0);
						}
						switch (whichConfig) {
						case 0:
							updateDisplayConfig0();
							break;
						case 1:
							updateDisplayConfig1();
							break;
						case 2:
							updateDisplayConfig2();
							break;
						case 3:
							updateDisplayConfig3();
							break;
						default:
							updateDisplayConfig0();
							break;
						}
					}
				});
			}
		}
	}
	
	/**
	 * Data-flash controls, which all act on Config0 except the base address, which edits Config1.
	 * checkControlNames[0] and checkBitPositions[0] give the enable checkbox; a second position
	 * adds the optional second checkbox.
	 */
	protected void createDataFlashGroup (Composite parentDialogArea, final String[] checkControlNames, final int[] checkBitPositions) {
		// Group
		Group group = new Group(parentDialogArea, SWT.NONE);
		group.setText(Messages.getString("ConfigDialogCore.GroupNameDataFlashOptions_Text"));
		GridLayout layout = new GridLayout();
		group.setLayout(layout);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		group.setLayoutData(gd);
		
		// Local Composite for all controls
		Composite comp = new Composite(group, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		comp.setLayout(layout);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		comp.setLayoutData(gd);
		
		// Local Composite for DFEN and base address
		Composite local = new Composite(comp, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 4;
		local.setLayout(layout);

		// Create DFEN
		Button checkDFEN;
		checkDFEN = new Button(local, SWT.CHECK);
		checkDFEN.setText(checkControlNames[0]);
		gd = new GridData();
		// In the four-column row the enable checkbox takes two columns, and the label and the
		// address field take one each.
		gd.horizontalSpan = 2;
		gd.widthHint = controlWidthHint;
		checkDFEN.setLayoutData(gd);
		
		// Create Base Address description string
		Label label;
		label = new Label(local, SWT.NONE);
		label.setText(Messages.getString("ConfigDialogCore.DataFlashOptions_Base_Text"));
		
		// Create editable Text showing Base Address
		fBaseAddress = new Text(local, SWT.BORDER);
		gd = new GridData();
		gd.widthHint = 70;
		fBaseAddress.setLayoutData(gd);
		// The text is filled before the modify listener is added, so this first fill does not
		// re-parse the value back into Config1.
		fBaseAddress.setText(Long.toHexString(fConfigValueArray[1]).toUpperCase());
		fBaseAddress.setEnabled(true);
		
		final int[] localBitPositions = new int[1];
		localBitPositions[0] = checkBitPositions[0];
		// As with the other single-bit checkboxes, the enable box is checked when its bit is 0.
		long fieldDFENValue = getConfigFieldValue(fConfigValueArray[0], localBitPositions);
		if (fieldDFENValue == 0) {
			checkDFEN.setSelection(true);
		} else {
			checkDFEN.setSelection(false);
		}
		checkDFEN.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				Button btn = (Button)e.getSource();
				if (btn.getSelection() == false) {
					fConfigValueArray[0] = setConfigFieldValue(fConfigValueArray[0], localBitPositions, 1);
				} else {
					fConfigValueArray[0] = setConfigFieldValue(fConfigValueArray[0], localBitPositions, 0);
				}
				updateDisplayConfig0();
			}
		});
		
		fBaseAddress.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Text that is not hex, such as an empty field while it is retyped, leaves Config1 as it is.
				try {
					// The whole field is parsed as hex and replaces Config1; for example, typing
					// "1F000" sets Config1 to 0x1F000.
					fConfigValueArray[1] = Long.parseLong(fBaseAddress.getText(), 16);
				} catch (NumberFormatException ex) {
					return;
				}
				updateDisplayConfig1();
			}
		});
		
		// Create DFVSEN
		if (checkBitPositions.length > 1) {
			Button checkDFVSEN;
			checkDFVSEN = new Button(local, SWT.CHECK);
			checkDFVSEN.setText(checkControlNames[1]);
			gd = new GridData();
			gd.horizontalSpan = 2;
			checkDFVSEN.setLayoutData(gd);
			
			final int[] localBitPositions1 = new int[1];
			localBitPositions1[0] = checkBitPositions[1];
			long fieldDFVSENValue = getConfigFieldValue(fConfigValueArray[0], localBitPositions1);
			if (fieldDFVSENValue == 0) {
				checkDFVSEN.setSelection(true);
			} else {
				checkDFVSEN.setSelection(false);
			}
			checkDFVSEN.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					Button btn = (Button)e.getSource();
					if (btn.getSelection() == false) {
						fConfigValueArray[0] = setConfigFieldValue(fConfigValueArray[0], localBitPositions1, 1);
					} else {
						fConfigValueArray[0] = setConfigFieldValue(fConfigValueArray[0], localBitPositions1, 0);
					}
					updateDisplayConfig0();
				}
			});
		}
	}
	
	/**
	 * Two linked checkboxes for a watchdog field and a power-down field in Config0. The composite
	 * they sit in is returned so createCheckButtons can add more checkboxes to the same
	 * four-column grid.
	 */
	protected Composite createWatchdogCheckButtons(Composite parentDialogArea, final int[] watchdogBitPositions, final int watchdogDisableValue, final int watchdogEnableValue, final int[] watchdogPowerDownBitPositions) {
		// Local Composite for all controls
		Composite comp = new Composite(parentDialogArea, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		comp.setLayout(layout);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		comp.setLayoutData(gd);

		// Local Composite for Watchdog buttons
		Composite local = new Composite(comp, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 4;
		local.setLayout(layout);

		fCheckWatchdog = new Button(local, SWT.CHECK);
		gd = new GridData();
		gd.horizontalIndent = 8;
		gd.horizontalSpan = 2;
		gd.widthHint = controlWidthHint;
		fCheckWatchdog.setLayoutData(gd);
		fCheckWatchdog.setText(Messages.getString("ConfigDialogCore.CheckNameWatchdog_Text"));
		
		long fieldValue = 0;
		fieldValue = getConfigFieldValue(fConfigValueArray[0], watchdogBitPositions);
		// The watchdog box is unchecked only when the field exactly equals watchdogDisableValue;
		// any other value shows it as checked.
		if (fieldValue == watchdogDisableValue) {
			fCheckWatchdog.setSelection(false);
		} else {
			fCheckWatchdog.setSelection(true);
		}
		
		fCheckWatchdogPowerDown = new Button(local, SWT.CHECK);
		gd = new GridData();
		gd.horizontalSpan = 2;
		fCheckWatchdogPowerDown.setLayoutData(gd);
		fCheckWatchdogPowerDown.setText(Messages.getString("ConfigDialogCore.CheckNameWatchdogPowerDown_Text"));
		
		fieldValue = getConfigFieldValue(fConfigValueArray[0], watchdogPowerDownBitPositions);
		// Power-down is active-low: it is checked when its field reads 0.
		if (fieldValue == 0) {
			fCheckWatchdogPowerDown.setSelection(true);
		} else {
			fCheckWatchdogPowerDown.setSelection(false);
		}
		
		// Add listener for Watchdog button
		fCheckWatchdog.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				Button btn = (Button)e.getSource();
				// Checking the watchdog box writes 0 into the watchdog field.
				if (btn.getSelection() == true) {
					fConfigValueArray[0] = setConfigFieldValue(fConfigValueArray[0], watchdogBitPositions, 0);
				} else {
					if (fCheckWatchdogPowerDown.getSelection()) {
						// setSelection does not raise a selection event in SWT, so the power-down
						// bits are written here directly rather than by that checkbox's listener.
						fCheckWatchdogPowerDown.setSelection(false);
						fConfigValueArray[0] = setConfigFieldValue(fConfigValueArray[0], watchdogPowerDownBitPositions, 1);
					}
					// The disable value is written after the power-down bits, so turning the
					// watchdog off always also turns power-down off.
					fConfigValueArray[0] = setConfigFieldValue(fConfigValueArray[0], watchdogBitPositions, watchdogDisableValue);
				}
				updateDisplayConfig0();
			}
		});
		
		// Add listener for Watchdog Power Down button
		fCheckWatchdogPowerDown.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				Button btn = (Button)e.getSource();
				if (btn.getSelection() == true) {
					if (!fCheckWatchdog.getSelection()) {
						// Power-down needs the watchdog, so the watchdog box is ticked too, again
						// without firing its listener.
						fCheckWatchdog.setSelection(true);
					}
					fConfigValueArray[0] = setConfigFieldValue(fConfigValueArray[0], watchdogBitPositions, watchdogEnableValue);
					fConfigValueArray[0] = setConfigFieldValue(fConfigValueArray[0], watchdogPowerDownBitPositions, 0);
				} else {
					// Clearing power-down writes 0 into the watchdog field and sets the power-down
					// bits to 1.
					fConfigValueArray[0] = setConfigFieldValue(fConfigValueArray[0], watchdogBitPositions, 0);
					fConfigValueArray[0] = setConfigFieldValue(fConfigValueArray[0], watchdogPowerDownBitPositions, 1);
				}
				updateDisplayConfig0();
			}
		});
		return local;
	}

	/**
	 * Adds single-bit checkboxes for word whichConfig. Bits listed in inverseBitPositions are
	 * active-high and all others are active-low. inverseBitPositions must not be null, though it
	 * may be empty.
	 */
	protected void createCheckButtons(Composite parentDialogArea, Composite parentLocal,
										final String checkControlNames[], final int[] checkBitPositions, final int[] inverseBitPositions, final int whichConfig) {
		Composite local = null;
		// Reusing the caller's composite, such as the one returned by createWatchdogCheckButtons,
		// keeps these checkboxes in the same grid.
		if (parentLocal != null) {
			local = parentLocal;
		} else {
			// Local Composite for all controls
			Composite comp = new Composite(parentDialogArea, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.numColumns = 1;
			comp.setLayout(layout);
			GridData gd = new GridData(GridData.FILL_HORIZONTAL);
			comp.setLayoutData(gd);
			
			// Local Composite for Check buttons
			local = new Composite(comp, SWT.NONE);
			layout = new GridLayout();
			layout.numColumns = 4;
			local.setLayout(layout);
		}
		
		if (checkControlNames.length > 0) {
			Button checks[] = new Button[checkButtonMax];
			long fieldValue = 0;
			for (int i = 0; i < checkControlNames.length; i++) {
				final int[] localBitPositions = new int[1];
				localBitPositions[0] = checkBitPositions[i];
				fieldValue = getConfigFieldValue(fConfigValueArray[whichConfig], localBitPositions);
				checks[i] = new Button(local, SWT.CHECK);
				GridData gd = new GridData();
				if ((i % 2) == 0) //2 checkboxes in 1 line, indent the first checkbox
					gd.horizontalIndent = 8;
				gd.horizontalSpan = 2;
				gd.widthHint = controlWidthHint;
				checks[i].setLayoutData(gd);
				checks[i].setText(checkControlNames[i]);
				
				// The lookup is by bit position, not by index, so a position in
				// inverseBitPositions makes its checkbox checked when the bit is 1.
				if (getIntArrayIndex(inverseBitPositions, checkBitPositions[i]) == -1) {
					if (fieldValue == 0) {
						checks[i].setSelection(true);
					} else {
						checks[i].setSelection(false);
					}
				} else {
					if (fieldValue == 0) {
						checks[i].setSelection(false);
					} else {
						checks[i].setSelection(true);
					}
				}
				
				checks[i].addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						Button btn = (Button)e.getSource();
						// Uses the same inverse test as the initial state above, so what the user
						// toggles always matches what was first shown.
						if (getIntArrayIndex(inverseBitPositions, localBitPositions[0]) == -1) {
							if (btn.getSelection() == false) {
								fConfigValueArray[whichConfig] = setConfigFieldValue(fConfigValueArray[whichConfig], localBitPositions, 1);
							} else {
								fConfigValueArray[whichConfig] = setConfigFieldValue(fConfigValueArray[whichConfig], localBitPositions, 0);
							}
						} else {
							if (btn.getSelection() == false) {
								fConfigValueArray[whichConfig] = setConfigFieldValue(fConfigValueArray[whichConfig], localBitPositions, 0);
							} else {
								fConfigValueArray[whichConfig] = setConfigFieldValue(fConfigValueArray[whichConfig], localBitPositions, 1);
							}
						}
						switch (whichConfig) {
						case 0:
							updateDisplayConfig0();
							break;
						case 1:
							updateDisplayConfig1();
							break;
						case 2:
							updateDisplayConfig2();
							break;
						case 3:
							updateDisplayConfig3();
							break;
						default:
							updateDisplayConfig0();
							break;
						}
					}
				});
			}
		}
	}

	/**
	 * Each checkbox drives a multi-bit field given by checkBitPositions[i]. Checking writes
	 * checkedValues[i] and unchecking writes uncheckedValues[i]; the three arrays must be at least
	 * as long as the names.
	 */
	protected void createCheckButtonsForMultiBits(Composite parentDialogArea, Composite parentLocal,
										final String checkControlNames[], final int[][] checkBitPositions, final int checkedValues[], final int uncheckedValues[], final int whichConfig) {
		Composite local = null;
		if (parentLocal != null) {
			local = parentLocal;
		} else {
			// Local Composite for all controls
			Composite comp = new Composite(parentDialogArea, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.numColumns = 1;
			comp.setLayout(layout);
			GridData gd = new GridData(GridData.FILL_HORIZONTAL);
			comp.setLayoutData(gd);
			
			// Local Composite for Check buttons
			local = new Composite(comp, SWT.NONE);
			layout = new GridLayout();
			layout.numColumns = 4;
			local.setLayout(layout);
		}
		
		if (checkControlNames.length > 0) {
			Button checks[] = new Button[checkButtonMax];
			long fieldValue = 0;
			for (int i = 0; i < checkControlNames.length; i++) {
				final int[] localBitPositions = checkBitPositions[i];
				final int localcheckedValue = checkedValues[i];
				final int localuncheckedValue = uncheckedValues[i];
				fieldValue = getConfigFieldValue(fConfigValueArray[whichConfig], localBitPositions);
				checks[i] = new Button(local, SWT.CHECK);
				GridData gd = new GridData();
				gd.horizontalSpan = 2;
				gd.widthHint = controlWidthHint;
				checks[i].setLayoutData(gd);
				checks[i].setText(checkControlNames[i]);
		
				// Only an exact match with the checked value shows as checked. For example,
				// positions {4,5} with checked value 3 and unchecked value 0 read a field of 1 as
				// unchecked, and checking the box then writes 3.
				if (fieldValue == checkedValues[i]) {
					checks[i].setSelection(true);
				} else {
					checks[i].setSelection(false);
				}
				
				checks[i].addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						Button btn = (Button)e.getSource();
						if (btn.getSelection() == true) {
							fConfigValueArray[whichConfig] = setConfigFieldValue(fConfigValueArray[whichConfig], localBitPositions, localcheckedValue);
						} else {
							fConfigValueArray[whichConfig] = setConfigFieldValue(fConfigValueArray[whichConfig], localBitPositions, localuncheckedValue);
						}
						switch (whichConfig) {
						case 0:
							updateDisplayConfig0();
							break;
						case 1:
							updateDisplayConfig1();
							break;
						case 2:
							updateDisplayConfig2();
							break;
						case 3:
							updateDisplayConfig3();
							break;
						default:
							updateDisplayConfig0();
							break;
						}
					}
				});
			}
		}
	}

	/**
	 * Creates read-only hex displays for Config0 up to Config(numConfigToShow-1). Values of 1 or
	 * less show only Config0, and values of 4 or more show all four; displays that are not created
	 * stay null.
	 */
	protected void createConfigValueGroup(Composite parentDialogArea, int numConfigToShow) {
		// Group
		Group group = new Group(parentDialogArea, SWT.NONE);
		group.setText(Messages.getString("ConfigDialogCore.GroupNameDisplayConfig_Text"));
		GridLayout layout = new GridLayout();
		group.setLayout(layout);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		group.setLayoutData(gd);
		
		// Local Composite for all controls
		Composite comp = new Composite(group, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		comp.setLayout(layout);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		comp.setLayoutData(gd);
		
		// Local Composite for Display Config value
		Composite local = new Composite(comp, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 4;
		local.setLayout(layout);
		
		Label label;
		label = new Label(local, SWT.NONE);
		label.setText(Messages.getString("ConfigDialogCore.DisplayConfig_0_Text"));
		fDisplayConfig0 = new Text(local, SWT.BORDER | SWT.READ_ONLY);
		gd = new GridData();
		gd.widthHint = 70;
		fDisplayConfig0.setLayoutData(gd);
		updateDisplayConfig0();
		
		// Each word takes a label and a text, so two words fit in each four-column row; the second
		// label in a row is indented to separate the pair.
		if (numConfigToShow > 1) {
			label = new Label(local, SWT.NONE);
			gd = new GridData();
			gd.horizontalIndent = 55;
			label.setLayoutData(gd);
			label.setText(Messages.getString("ConfigDialogCore.DisplayConfig_1_Text"));
			fDisplayConfig1 = new Text(local, SWT.BORDER | SWT.READ_ONLY);
			gd = new GridData();
			gd.widthHint = 70;
			fDisplayConfig1.setLayoutData(gd);
			updateDisplayConfig1();
		}

		if (numConfigToShow > 2) {
			label = new Label(local, SWT.NONE);
			label.setText(Messages.getString("ConfigDialogCore.DisplayConfig_2_Text"));
			fDisplayConfig2 = new Text(local, SWT.BORDER | SWT.READ_ONLY);
			gd = new GridData();
			gd.widthHint = 70;
			fDisplayConfig2.setLayoutData(gd);
			updateDisplayConfig2();
		}
		if (numConfigToShow > 3) {
			label = new Label(local, SWT.NONE);
			gd = new GridData();
			gd.horizontalIndent = 55;
			label.setLayoutData(gd);
			label.setText(Messages.getString("ConfigDialogCore.DisplayConfig_3_Text"));
			fDisplayConfig3 = new Text(local, SWT.BORDER | SWT.READ_ONLY);
			gd = new GridData();
			gd.widthHint = 70;
			fDisplayConfig3.setLayoutData(gd);
			updateDisplayConfig3();
		}
	}
	
	protected void okPressed() {
		// Saving comes first because super.okPressed closes the dialog, which disposes the Text
		// fields that saveResult reads.
		saveResult();
		super.okPressed();
	}
}

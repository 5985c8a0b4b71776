/*
 * Builds the lists of GDB client and "monitor" command strings for a NuLink debug launch, taking
 * every choice from the launch attributes held in fAttributes. The reset phase runs the first
 * reset and configuration steps, then symbol loading, then image loading. The start phase runs the
 * second reset, an optional RAM image load, the user run commands, the PC and stop settings, and
 * an optional continue. The doDebugInRam flag decides which phase loads the image: flash loading
 * happens in the reset phase only when it is false, and the RAM load in the start phase only when
 * it is true. Each method appends to the list it is given and returns either OK or the first
 * failing status. Chip identifiers may be names or hex codes, and isNumeric is used to tell which.
 */
package com.dalrino.debug.gdbjtag.nulink.dsf;

import com.dalrino.debug.gdbjtag.nulink.ui.TabStartup;

import ilg.gnuarmeclipse.core.EclipseUtils;
import ilg.gnuarmeclipse.core.StringUtils;
import ilg.gnuarmeclipse.debug.gdbjtag.Activator;
import ilg.gnuarmeclipse.debug.gdbjtag.DebugUtils;
import ilg.gnuarmeclipse.debug.gdbjtag.dsf.GnuArmDebuggerCommandsService;

import java.util.List;

import org.eclipse.cdt.debug.core.CDebugUtils;
import org.eclipse.cdt.debug.gdbjtag.core.Messages;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.osgi.framework.BundleContext;

@SuppressWarnings("restriction")
public class DebuggerCommands extends GnuArmDebuggerCommandsService
{
	/* Checks whether the string is a (optionally negative) hexadecimal number */
	static public boolean isNumeric(String cadena) {
	 // An empty string is rejected first so that charAt(0) below cannot throw.
	 if (cadena.length()==0) return false;
	 // The first character may be '-' or a hex digit, so "G1" returns false.
	 if ((cadena.charAt(0)!='-')&&(Character.digit(cadena.charAt(0),16)==-1)) return false;
	 // A lone "-" has no digits, so it is not a number.
	 if ((cadena.length()==1)&&(cadena.charAt(0)=='-')) return false;
	 // The first character was already checked, so the loop starts at 1 and every later character
	 // must be a hex digit: "-1F" passes and "1-F" fails.
	 for (int i = 1; i < cadena.length(); i++) {
	   if (Character.digit(cadena.charAt(i),16)==-1) return false;
	  }
	 return true;
	}
	public DebuggerCommands(DsfSession session, ILaunchConfiguration lc,
			String mode) {
		super(session, lc, mode, true);
	}
	
	@Override
	protected BundleContext getBundleContext() {
		// The bundle context is taken from the gdbjtag Activator singleton's bundle.
		return Activator.getInstance().getBundle().getBundleContext();
	}
	
	/*
	Add the other GDB client commands
	*/
	@Override
    public IStatus addGdbInitCommandsCommands(List<String> commandsList) {
		
        // When the attribute is unset, the single line "set mem inaccessible-by-default off" is
        // used; trim also removes that default's trailing newline. Unlike the init and run command
        // blocks below, backslashes are not doubled on Windows here.
        String otherInits = ((String) CDebugUtils.getAttribute(
                fAttributes,
                "com.dalrino.debug.gdbjtag.nulink.gdbClientOtherCommands", "set mem inaccessible-by-default off\n")).trim();
		
		//resolve macros
        otherInits = DebugUtils.resolveAll(otherInits, fAttributes);
		
		//add line by line
		DebugUtils.addMultiLine(otherInits, commandsList);
		
        return Status.OK_STATUS;
    }
	
	@Override
	public IStatus addGnuArmResetCommands(List<String> commandsList) {
	    IStatus status;

		// The steps run in a fixed order: reset and configuration, then symbols, then images. The
		// first non-OK status is returned at once, so later steps are skipped and the list keeps
		// what was already added.
		status = addFirstResetCommands(commandsList);
		if (!status.isOK())
			return status;

		status = addLoadSymbolsCommands(commandsList);
		if (!status.isOK())
			return status;

		// The flash write is used only when nulink.loadImage is on (default true) and doDebugInRam
		// is off. In RAM mode the image is loaded in addStartRestartCommands instead.
		if ((Boolean) CDebugUtils.getAttribute(fAttributes,	
				"com.dalrino.debug.gdbjtag.nulink.loadImage", true) 
			&& !(Boolean) CDebugUtils.getAttribute(fAttributes,
				"com.dalrino.debug.gdbjtag.nulink.doDebugInRam", false)) {
			status = addLoadImageToFlashCommands(commandsList);
			if (!status.isOK())
				return status;
		}

		/* GDB client image load */			
		if ((Boolean) CDebugUtils.getAttribute(fAttributes,	
				"org.eclipse.cdt.debug.gdbjtag.core.loadImage", true)
			&& !(Boolean) CDebugUtils.getAttribute(fAttributes,
				"com.dalrino.debug.gdbjtag.nulink.doDebugInRam", false)) {
			// With both load flags at their defaults and RAM mode off, the image goes out twice:
			// once through monitor flash write_image and again through the base class's
			// client-side load.
			status = addLoadImageCommands(commandsList);
			if (!status.isOK())
				return status;
		}

		return Status.OK_STATUS;
	}
	
	@Override
	public IStatus addGnuArmStartCommands(List<String> commandsList) {

		IStatus status;
		// Passing true makes addStartRestartCommands consider the second reset.
		status = addStartRestartCommands(true, commandsList);
		if (!status.isOK())
			return status;
		
		return Status.OK_STATUS;
	}
	
	@Override
	public IStatus addFirstResetCommands(List<String> commandsList) {
		
		// The first reset is on by default. It emits "monitor reset <type>" followed by "monitor
		// halt"; for example, a type of "halt" gives "monitor reset halt", and the default is
		// "monitor reset init".
		if ((Boolean) CDebugUtils.getAttribute(fAttributes, 
				"com.dalrino.debug.gdbjtag.nulink.doFirstReset", true)) 
		{		    
			String commandStr = "monitor reset ";
			String resetType = (String) CDebugUtils.getAttribute(
					fAttributes,
					"com.dalrino.debug.gdbjtag.nulink.firstResetType", "init");
			
			commandsList.add(commandStr + resetType);
			
			commandStr = "monitor halt";
			commandsList.add(commandStr);
			
		}

		/* other init commands */
        String otherInits = ((String) CDebugUtils.getAttribute(
                fAttributes,
                "com.dalrino.debug.gdbjtag.nulink.otherInitCommands", "")).trim();
		
		//resolve macros
        otherInits = DebugUtils.resolveAll(otherInits, fAttributes);
        // Backslashes are doubled only when the base field fDoDoubleBackslash is set and the host
        // is Windows.
        if (fDoDoubleBackslash && EclipseUtils.isWindows()) {
            otherInits = StringUtils.duplicateBackslashes(otherInits);
		}
		//add line by line
		DebugUtils.addMultiLine(otherInits, commandsList);
		
		
	    // Semihosting is enabled unless the attribute is explicitly false.
	    if ((Boolean) CDebugUtils.getAttribute(fAttributes, 
				"com.dalrino.debug.gdbjtag.nulink.enableSemihosting", true)) 
		{ 
			String commandStr = "monitor arm semihosting enable";
			commandsList.add(commandStr);			
		}  	
			
	    // The chip erase block strips a leading "0x"/"0X" so that "0x35" becomes "35", which
	    // isNumeric accepts and parseInt reads as 0x35. Plain names such as "M2351" fail
	    // isNumeric, so parseInt is never reached for them because && binds tighter than ||.
	    if ((Boolean) CDebugUtils.getAttribute(fAttributes, 
			   "com.dalrino.debug.gdbjtag.nulink.chipErase", false)) 
		{ 
			String targetChip = ((String) CDebugUtils.getAttribute(
					fAttributes,
					"com.dalrino.debug.gdbjtag.nulink.targetChip", "")).trim();					
					
			String commandStr;
			targetChip = targetChip.trim();
			if (targetChip.toUpperCase().indexOf("0X") == 0)
			{
				targetChip = targetChip.substring(2);
			}

			//M235x uses its own erase command
			if (targetChip.toUpperCase().indexOf("M235") != -1 || isNumeric(targetChip)&&((Integer.parseInt(targetChip,16)==0x35)||(Integer.parseInt(targetChip,16)==0x37)))
			{
				// The name test is a substring check, so "M2351" and "M2354" both match "M235", as
				// do the hex codes 0x35 and 0x37.
				commandStr = "monitor numicro M2351_erase";
			}
			else
			{
				// Every other target, including an empty chip string, gets the generic erase.
				commandStr = "monitor numicro chip_erase";
			}
			// After the erase come a 500 sleep, a "monitor reset " with no reset type, and a halt,
			// whatever the chip.
			commandsList.add(commandStr);
			commandStr = "monitor sleep 500";
			commandsList.add(commandStr);
			commandStr = "monitor reset ";
			commandsList.add(commandStr);
			commandStr = "monitor halt";
			commandsList.add(commandStr);
			
			//M451
			if (targetChip.toUpperCase().indexOf("M451") != -1 || isNumeric(targetChip)&&Integer.parseInt(targetChip,16)==0x0F) 
			{
				// Only the first matching branch of this chain runs, so at most one config word is
				// written after an erase, and a target matching none gets no write. The address is
				// the same one the writeConifg block fills from initialConfig0.
				commandStr = "monitor numicro write_isp 0x300000 ";
				String configValue = "0xFFFEFFFF";
				commandsList.add(commandStr + configValue);
			}
			//M4521
			else if(targetChip.toUpperCase().indexOf("M4521") != -1 || isNumeric(targetChip)&&Integer.parseInt(targetChip,16)==0x16) 
			{
				commandStr = "monitor numicro write_isp 0x300000 ";
				String configValue = "0xFFFEFFFF";
				commandsList.add(commandStr + configValue);
			}			
			//NUC121/NUC125
			else if(targetChip.toUpperCase().indexOf("NUC121") != -1 || targetChip.toUpperCase().indexOf("NUC125") != -1 || isNumeric(targetChip)&&Integer.parseInt(targetChip,16)==0x14) 
			{
				// The address is the one the writeConifg block fills from initialConfig2. Several
				// families below repeat this exact write.
				commandStr = "monitor numicro write_isp 0x300008 ";
				String configValue = "0xFFFFFF5A";
				commandsList.add(commandStr + configValue);

			}
			//NANO103
			else if(targetChip.toUpperCase().indexOf("NANO103") != -1 || isNumeric(targetChip)&&Integer.parseInt(targetChip,16)==0x13) 
			{
				commandStr = "monitor numicro write_isp 0x300008 ";
				String configValue = "0xFFFFFF5A";
				commandsList.add(commandStr + configValue);
			}
			//MINI58
			else if(targetChip.toUpperCase().indexOf("MINI58") != -1 || isNumeric(targetChip)&&Integer.parseInt(targetChip,16)==0x11) 
			{
				commandStr = "monitor numicro write_isp 0x300008 ";
				String configValue = "0xFFFFFF5A";
				commandsList.add(commandStr + configValue);
			}
			
			//M030/M031
			else if(targetChip.toUpperCase().indexOf("M030") != -1 || targetChip.toUpperCase().indexOf("M031") != -1 || isNumeric(targetChip)&&((Integer.parseInt(targetChip,16)==0x17)||(Integer.parseInt(targetChip,16)==0x18)||(Integer.parseInt(targetChip,16)==0x19)||(Integer.parseInt(targetChip,16)==0x1A)||(Integer.parseInt(targetChip,16)==0x1C)||(Integer.parseInt(targetChip,16)==0x1D)||(Integer.parseInt(targetChip,16)==0x1F)||(Integer.parseInt(targetChip,16)==0x21)||(Integer.parseInt(targetChip,16)==0x3a)) ) 
			{
				// Nine hex codes select this branch; for example "0x3a" is stripped to "3a" and
				// parses to 0x3A.
				commandStr = "monitor numicro write_isp 0x300008 ";
				String configValue = "0xFFFFFF5A";
				commandsList.add(commandStr + configValue);
			}

			//M0A21
			else if(targetChip.toUpperCase().indexOf("M0A21") != -1 || isNumeric(targetChip)&&Integer.parseInt(targetChip,16)==0x20) 
			{
				commandStr = "monitor numicro write_isp 0x300008 ";
				String configValue = "0xFFFFFF5A";
				commandsList.add(commandStr + configValue);
			}

			//M251/M252/M253/M258/M2003/M2A23
			else if(targetChip.toUpperCase().indexOf("M251") != -1 || targetChip.toUpperCase().indexOf("M252") != -1 || targetChip.toUpperCase().indexOf("M253") != -1 || targetChip.toUpperCase().indexOf("M258") != -1 || targetChip.toUpperCase().indexOf("M2003") != -1 || targetChip.toUpperCase().indexOf("M2A23") != -1|| isNumeric(targetChip)&&((Integer.parseInt(targetChip,16)==0x2e)||(Integer.parseInt(targetChip,16)==0x2f)||(Integer.parseInt(targetChip,16)==0x30)||(Integer.parseInt(targetChip,16)==0x31)||(Integer.parseInt(targetChip,16)==0x33)||(Integer.parseInt(targetChip,16)==0x39)||(Integer.parseInt(targetChip,16)==0x44)||(Integer.parseInt(targetChip,16)==0x45)) ) 
			{
				// Besides the six name substrings, eight hex codes from 0x2E to 0x45 select this
				// branch.
				commandStr = "monitor numicro write_isp 0x300008 ";
				String configValue = "0xFFFFFF5A";
				commandsList.add(commandStr + configValue);
			}

			//M471
			else if(targetChip.toUpperCase().indexOf("M471") != -1 || isNumeric(targetChip)&&Integer.parseInt(targetChip,16)==0x22) 
			{
				commandStr = "monitor numicro write_isp 0x300008 ";
				String configValue = "0xFFFFFF5A";
				commandsList.add(commandStr + configValue);
			}

			//M480 or M479 or M460 or M433 or M2L31
			else if(targetChip.toUpperCase().indexOf("M480") != -1 || targetChip.toUpperCase().indexOf("M479") != -1 || targetChip.toUpperCase().indexOf("M460") != -1 || targetChip.toUpperCase().indexOf("M433") != -1 || targetChip.toUpperCase().indexOf("M2L31") != -1 || (isNumeric(targetChip)&&(Integer.parseInt(targetChip,16)==0x34))|| (isNumeric(targetChip)&&(Integer.parseInt(targetChip,16)==0x36))|| (isNumeric(targetChip)&&(Integer.parseInt(targetChip,16)==0x3d))|| (isNumeric(targetChip)&&(Integer.parseInt(targetChip,16)==0x40))|| (isNumeric(targetChip)&&(Integer.parseInt(targetChip,16)==0x42)))
			{
				commandStr = "monitor numicro write_isp 0x300008 ";
				// This family is the only one in the chain given 0xFFFF5A5A rather than
				// 0xFFFFFF5A.
				String configValue = "0xFFFF5A5A";
				commandsList.add(commandStr + configValue);
			}
		}			
			
		if ((Boolean) CDebugUtils.getAttribute(fAttributes, 
				"com.dalrino.debug.gdbjtag.nulink.writeConifg", false)) 
		{
			// The chip string is read again here; the same "0x" stripping makes a hex code usable
			// by isNumeric.
			String targetChip = ((String) CDebugUtils.getAttribute(
					fAttributes,
					"com.dalrino.debug.gdbjtag.nulink.targetChip", "")).trim();							
						
			if (targetChip.toUpperCase().indexOf("0X") == 0)
			{
				targetChip = targetChip.substring(2);
			}

			/* 8051 based targets */
			if (targetChip.toUpperCase().indexOf("8051") != -1 || (isNumeric(targetChip)&&((Integer.parseInt(targetChip,16)&0xF0)==0x80))) 
			{
				// This branch is chosen when the name contains "8051" or when bits 4-7 of the code
				// equal 8; for example "8A" gives 0x8A & 0xF0 = 0x80, and "180" matches too. The
				// values are joined as config3, config2, config1, config0 into one hex word,
				// followed by " 0xFFFFFF" and config4. With defaults this gives "0x" plus 32 F's,
				// then "0x" plus 14 F's.
				String commandStr = "monitor numicro update_config ";							
				String configValue = "0x";				
				configValue += (String) CDebugUtils.getAttribute(
					fAttributes,
					"com.dalrino.debug.gdbjtag.nulink.initialConfig3", "FFFFFFFF");  					
					
				configValue += (String) CDebugUtils.getAttribute(
					fAttributes,
					"com.dalrino.debug.gdbjtag.nulink.initialConfig2", "FFFFFFFF");

				configValue += (String) CDebugUtils.getAttribute(
					fAttributes,
					"com.dalrino.debug.gdbjtag.nulink.initialConfig1", "FFFFFFFF");

				configValue += (String) CDebugUtils.getAttribute(
					fAttributes,
					"com.dalrino.debug.gdbjtag.nulink.initialConfig0", "FFFFFFFF"); 

				configValue += " 0xFFFFFF";
				
				configValue += (String) CDebugUtils.getAttribute(
					fAttributes,
					"com.dalrino.debug.gdbjtag.nulink.initialConfig4", "FFFFFFFF");

				commandsList.add(commandStr + configValue);
			} 
			else
			{
            // The four words are erased first only when chipErase is off, because the chip erase
            // block above has already emitted an erase command.
            if (!(Boolean) CDebugUtils.getAttribute(fAttributes, 
        			"com.dalrino.debug.gdbjtag.nulink.chipErase", false)) 
			{ 
            	commandsList.add("monitor numicro erase_isp 0x300000 ");
            	commandsList.add("monitor numicro erase_isp 0x300004 ");
				commandsList.add("monitor numicro erase_isp 0x300008 ");
				commandsList.add("monitor numicro erase_isp 0x30000C ");
			}						
				
			// Each initialConfigN is written to 0x300000 + 4*N, for example config2 to 0x300008.
			// The attribute text is prefixed with "0x" without any check.
			String commandStr = "monitor numicro write_isp 0x300000 ";
			
			String configValue = "0x" + (String) CDebugUtils.getAttribute(
					fAttributes,
					"com.dalrino.debug.gdbjtag.nulink.initialConfig0", "FFFFFFFF"); 

			commandsList.add(commandStr + configValue);

			commandStr = "monitor numicro write_isp 0x300004 ";
			
			configValue = "0x" + (String) CDebugUtils.getAttribute(
					fAttributes,
					"com.dalrino.debug.gdbjtag.nulink.initialConfig1", "FFFFFFFF");
			
			commandsList.add(commandStr + configValue);
				
			commandStr = "monitor numicro write_isp 0x300008 ";
			
			configValue = "0x" + (String) CDebugUtils.getAttribute(
					fAttributes,
					"com.dalrino.debug.gdbjtag.nulink.initialConfig2", "FFFFFFFF");
				
			commandsList.add(commandStr + configValue);
				
			commandStr = "monitor numicro write_isp 0x30000C ";
			
			configValue = "0x" + (String) CDebugUtils.getAttribute(
					fAttributes,
					"com.dalrino.debug.gdbjtag.nulink.initialConfig3", "FFFFFFFF");
			
			commandsList.add(commandStr + configValue);
				
			}
		} 
			
		if ((Boolean) CDebugUtils.getAttribute(fAttributes, 
				"com.dalrino.debug.gdbjtag.nulink.writeLock", false)) 
		{										

			// These two areas are erased unless the chip erase block already ran.
			if (!(Boolean) CDebugUtils.getAttribute(fAttributes, 
					"com.dalrino.debug.gdbjtag.nulink.chipErase", false)) 
			{
                commandsList.add("monitor numicro erase_isp 0x200800 ");
                commandsList.add("monitor numicro erase_isp 0x210800");
			}																								
		
			String targetChip = ((String) CDebugUtils.getAttribute(
					fAttributes,
					"com.dalrino.debug.gdbjtag.nulink.targetChip", "")).trim();							
						
			targetChip = targetChip.trim();
			if (targetChip.toUpperCase().indexOf("0X") == 0)
			{
				targetChip = targetChip.substring(2);
			}

			//M2351/M2354/M261
			if (targetChip.toUpperCase().indexOf("M2351") != -1 || (isNumeric(targetChip)&&Integer.parseInt(targetChip,16)==0x35)) 
			{				
				// For "M2351" or code 0x35, NSCBA (default "0x080000") is written to 0x200800 and
				// SCRLOCK (default "0x5A") to 0x200804.
				String commandStr = "monitor numicro write_isp 0x200800 ";  //write initial NSCBA
				String configValue = "0x" + (String) CDebugUtils.getAttribute(
						fAttributes,
						"com.dalrino.debug.gdbjtag.nulink.initialNSCBA", "080000");
				
				commandsList.add(commandStr + configValue);	
				commandStr = "monitor numicro write_isp 0x200804 ";  //write initial SCRLOCK
				configValue = "0x" + (String) CDebugUtils.getAttribute(
						fAttributes,
						"com.dalrino.debug.gdbjtag.nulink.initialSCRLOCK", "5A");
				commandsList.add(commandStr + configValue);
			}																												
			// For M2354 (code 0x37), NSCBA goes to the same address as above, but SCRLOCK goes to
			// 0x610000.
			if (targetChip.toUpperCase().indexOf("M2354") != -1 || (isNumeric(targetChip)&&Integer.parseInt(targetChip,16)==0x37)) 
			{	
				String commandStr = "monitor numicro write_isp 0x200800 ";  //write initial NSCBA
				String configValue = "0x" + (String) CDebugUtils.getAttribute(
						fAttributes,
						"com.dalrino.debug.gdbjtag.nulink.initialNSCBA", "080000");
				
				commandsList.add(commandStr + configValue);
				commandStr = "monitor numicro write_isp 0x610000 ";  //write initial SCRLOCK
				configValue = "0x" + (String) CDebugUtils.getAttribute(
						fAttributes,
						"com.dalrino.debug.gdbjtag.nulink.initialSCRLOCK", "5A");
				commandsList.add(commandStr + configValue);								
																
			}
			// These ifs are independent, not an else chain. Code 0x35 therefore matches both the
			// M2351 branch and this one and gets NSCBA, SCRLOCK and ARLOCK writes, while the name
			// "M261" gets only the ARLOCK write.
			if (targetChip.toUpperCase().indexOf("M261") != -1 || (isNumeric(targetChip)&&Integer.parseInt(targetChip,16)==0x35)) 
			{	
				String commandStr = "monitor numicro write_isp 0x210804 ";  //write initial ARLOCK
				String configValue = "0x" + (String) CDebugUtils.getAttribute(
							fAttributes,
							"com.dalrino.debug.gdbjtag.nulink.initialARLOCK", "5A");                                                     

				commandsList.add(commandStr + configValue); 									
			}
		}
		return Status.OK_STATUS;
	}
	
	@Override
	public IStatus addStartRestartCommands(boolean doReset, List<String> commandsList) {
		
		// The second reset is considered only when doReset is true and is on by default. It emits
		// "monitor reset <secondResetType>" (default "init") and then "monitor halt".
		if (doReset) {
			if ((Boolean) CDebugUtils.getAttribute(fAttributes, 
					"com.dalrino.debug.gdbjtag.nulink.doSecondReset", true)) 
			{
				String commandStr = "monitor reset ";
				String resetType = (String) CDebugUtils.getAttribute(
						fAttributes,
						"com.dalrino.debug.gdbjtag.nulink.secondResetType", "init");
					
				commandsList.add(commandStr + resetType);				
				commandStr = "monitor halt";
				commandsList.add(commandStr);
			}
		}
			
		/* GDB client image load when debugging in RAM */			
		if ((Boolean) CDebugUtils.getAttribute(fAttributes,	
				"org.eclipse.cdt.debug.gdbjtag.core.loadImage", true)
			&& (Boolean) CDebugUtils.getAttribute(fAttributes,
				"com.dalrino.debug.gdbjtag.nulink.doDebugInRam", false)) {
			// In RAM mode, the image load skipped during the reset phase happens here, after the
			// second reset. A failure returns before any run commands are added.
			IStatus status = addLoadImageCommands(commandsList);
			if (!status.isOK())
				return status;
		}
		
		// User run commands get the same treatment as the init commands: trim, macro resolution,
		// optional backslash doubling, and one entry per line.
		String userCmd = ((String) CDebugUtils.getAttribute(
			fAttributes,
			"com.dalrino.debug.gdbjtag.nulink.otherRunCommands", "")).trim();
			
		//resolve macros
		userCmd = DebugUtils.resolveAll(userCmd, fAttributes);
		if (fDoDoubleBackslash && EclipseUtils.isWindows()) {
			userCmd = StringUtils.duplicateBackslashes(userCmd);
		}
		//add line by line
		DebugUtils.addMultiLine(userCmd, commandsList);
				
		// After the user commands come the base class's PC and stop-at commands, then "monitor
		// reg".
		addSetPcCommands(commandsList);             		
		addStopAtCommands(commandsList);								
		commandsList.add("monitor reg");
				
		// "continue" is added by default; turning the attribute off leaves the target halted after
		// the listed commands.
		if ((Boolean) CDebugUtils.getAttribute(fAttributes, 
				"com.dalrino.debug.gdbjtag.nulink.doContinue", true)) 
		{
			commandsList.add("continue");
		}

		return Status.OK_STATUS;
	}
	
	/*
		Load Image to Flash
	*/
	public IStatus addLoadImageToFlashCommands(List<String> commandsList) {
		// The backend's program path may be null, which leads to the error status below when the
		// project binary is chosen.
		IPath programPath = fGdbBackend.getProgramPath();
		
 		String imageFileName = null;		
        boolean bUseProjBinaryForImage = false;
        
    	// The project binary is the default image source. Otherwise a non-empty image file name is
    	// resolved, and an empty one becomes null.
    	if ((Boolean) CDebugUtils.getAttribute(fAttributes, 
        			"com.dalrino.debug.gdbjtag.nulink.useProjBinaryForImage", true)) 
		{
			if (programPath != null)
				imageFileName = programPath.toOSString();
			
            bUseProjBinaryForImage = true;
		}
        else { 
            imageFileName = (String) CDebugUtils.getAttribute(
                    fAttributes, "com.dalrino.debug.gdbjtag.nulink.imageFileName", "");
            if (!imageFileName.isEmpty())
                imageFileName = DebugUtils.resolveAll(imageFileName, fAttributes);
            else
                imageFileName = null;
        }
        
		// A missing image ends the method with an error status, and no command is added.
		if (imageFileName == null)
			return new Status(
					IStatus.ERROR,
					"ilg.gnuarmeclipse.debug.gdbjtag", -1,
					Messages.getString("GDBJtagDebugger.err_no_img_file"), null);
		
		// A custom name is resolved here a second time; a project path is resolved here for the
		// first time.
		imageFileName = DebugUtils.resolveAll(imageFileName, fAttributes);
            
        // Unlike the command blocks above, doubling here depends only on the host being Windows,
        // not on fDoDoubleBackslash.
        if (EclipseUtils.isWindows()) {
           	imageFileName = StringUtils.duplicateBackslashes(imageFileName);
        }
                
		// When the offset is empty it stays empty, and the command still ends with a space after
		// the file name.
		String imageOffset = ((String) CDebugUtils.getAttribute(
				fAttributes,
				"com.dalrino.debug.gdbjtag.nulink.imageOffset", ""))
				.trim();
        if (!imageOffset.isEmpty())
        {     	
			// The .hex test looks at the name as written below, after a project binary's extension
			// is replaced by the managed output name. For a .hex file
			// the offset is dropped, since such files hold their own addresses. Otherwise "8000"
			// becomes "0x8000".
			if (bUseProjBinaryForImage && imageFileName.lastIndexOf('.') >= 0
					? TabStartup.getManagedOutputName(imageFileName).equals("hex") : imageFileName.endsWith(".hex"))
				imageOffset = "";
			else                      
				imageOffset = "0x" + imageOffset;
		}

		// The offset test above ran on the name before the extension replacement below.
		String file = imageFileName;								
		
		// The managed output name is computed for every path but used only when the project binary
		// is chosen.
		String fileOutputName = TabStartup.getManagedOutputName(file);
        if (bUseProjBinaryForImage) {
            // Everything after the last '.' is replaced by fileOutputName; for example "app.elf"
            // becomes "app." + fileOutputName. If there is no dot, the name is kept as it is.
            int pos = file.lastIndexOf('.');
    		if (pos >= 0)
            file = file.substring(0, pos+1) + fileOutputName;
        }
         
		// Spaces are escaped after the extension replacement, so the escaped name is the one that
		// is emitted.
		file = this.escapeSpaces(file);		
		
		// After a chip erase the plain write is used; otherwise the "erase" keyword is added. For
		// example, "app.bin" with offset "8000" gives "monitor flash write_image erase app.bin
		// 0x8000".
		if ((Boolean) CDebugUtils.getAttribute(fAttributes, 
				"com.dalrino.debug.gdbjtag.nulink.chipErase", false)) 
		{
			commandsList.add("monitor flash write_image " + file +" "+ imageOffset); 
		}
		else																
		{	
			commandsList.add("monitor flash write_image erase " + file + " " + imageOffset);              		
		}  
		
		return Status.OK_STATUS;
	}
}

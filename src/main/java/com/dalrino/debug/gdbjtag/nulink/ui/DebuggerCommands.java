/*
 * Builds the ordered GDB command lists for a debug launch from the launch configuration attributes
 * held in the inherited fAttributes. Init text is split into one command per line. The reset phase
 * runs the first reset and the user init commands, then optional semihosting, chip erase and
 * option writes, then symbols and, unless debugging in RAM, the image loads. The start phase does
 * the second reset, the RAM image load when RAM debugging is on, user run commands, PC and stop-at
 * setup, a register dump and an optional continue. Commands are appended to the caller's list in
 * that order, and the composite methods return the first non-OK status unchanged.
 */
package com.dalrino.debug.gdbjtag.nulink.ui;

import ilg.gnuarmeclipse.core.EclipseUtils;
import ilg.gnuarmeclipse.core.StringUtils;
import ilg.gnuarmeclipse.debug.gdbjtag.Activator;
import ilg.gnuarmeclipse.debug.gdbjtag.DebugUtils;
import ilg.gnuarmeclipse.debug.gdbjtag.dsf.GnuArmDebuggerCommandsService;

import java.util.List;

import org.eclipse.cdt.debug.core.CDebugUtils;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.osgi.framework.BundleContext;

/**
 * Every attribute read below falls back to its default when the launch configuration lacks the
 * key. The Boolean and String casts need the stored value to have that type, or a
 * ClassCastException is thrown.
 */
public class DebuggerCommands extends GnuArmDebuggerCommandsService {

    // ------------------------------------------------------------------------
	public DebuggerCommands(final DsfSession session, final ILaunchConfiguration lc, final String mode) {
		super(session, lc, mode, true);
	}
	
	@Override
	protected BundleContext getBundleContext() {
		// Return the debug plugin bundle context
		return Activator.getInstance().getBundle().getBundleContext();
	}

	// ------------------------------------------------------------------------

    @Override
    public IStatus addGdbInitCommandsCommands(List<String> commandsList) {
    	// Initial value is the content of the GDB client other commands attribute
		String otherInits = ((String) CDebugUtils.getAttribute(fAttributes,
                "com.dalrino.debug.gdbjtag.nulink.gdbClientOtherCommands",
                "set mem inaccessible-by-default off\n")).trim(); //$NON-NLS-1$

		otherInits = DebugUtils.resolveAll(otherInits, fAttributes);

		// Create a list of GDB/MI commands, one command for each line.
        DebugUtils.addMultiLine(otherInits, commandsList);
        
    	return Status.OK_STATUS;
        
    }


    // ------------------------------------------------------------------------

    @Override
    public IStatus addGnuArmResetCommands(List<String> commandsList) {
    	IStatus status;
    	
    	// Order matters here: the reset and init commands, including any chip erase, come before
    	// symbols are loaded, and the image loads come last, so an erase always precedes the flash
    	// write.
    	status = addFirstResetCommands(commandsList);
		if (!status.isOK()) {
			return status;
		}
    	
        status = addLoadSymbolsCommands(commandsList);
		if (!status.isOK()) {
			return status;
		}

        // Both the standard loadImage attribute and a false doDebugInRam are needed. With RAM
        // debugging on, the image is loaded instead by addStartRestartCommands after the second
        // reset.
        if ((Boolean) CDebugUtils.getAttribute(fAttributes,
        		"org.eclipse.cdt.debug.gdbjtag.core.loadImage", true) && (!(Boolean) CDebugUtils.getAttribute(fAttributes, "com.dalrino.debug.gdbjtag.nulink.doDebugInRam", false))) {
            status = addLoadImageCommands(commandsList);
    		if (!status.isOK()) {
    			return status;
    		}
        }
        

        // Uses the plug-in's own loadImage key, separate from the standard one above, so the two
        // loads can be switched independently and both may be added.
        if ((Boolean) CDebugUtils.getAttribute(fAttributes,
                "com.dalrino.debug.gdbjtag.nulink.loadImage", true) && (!(Boolean) CDebugUtils.getAttribute(fAttributes, "com.dalrino.debug.gdbjtag.nulink.doDebugInRam", false))) {
            status = addLoadImageToFlashCommands(commandsList);
            if (!status.isOK()) {
                return status;
            }
        }

        return Status.OK_STATUS;
    }

    public IStatus addGnuArmStartCommands(List<String> commandsList) {

        IStatus status;

        // Start always asks for the second reset; a caller passing false skips only the reset
        // block.
        status = addStartRestartCommands(true, commandsList);
		if (!status.isOK()) {
			return status;
		}

        return Status.OK_STATUS;
    }
    
    public IStatus addFirstResetCommands(List<String> commandsList) {
    	{
    		// doFirstReset defaults to true, and with firstResetType unset this adds "monitor
    		// reset init" then "monitor halt". An empty type leaves "monitor reset " with a
    		// trailing space.
    		if ((Boolean) CDebugUtils.getAttribute(fAttributes, "com.dalrino.debug.gdbjtag.nulink.doFirstReset", true)) {
    			String commandStr = "monitor reset ";
    			String resetType = (String) CDebugUtils.getAttribute(fAttributes, "com.dalrino.debug.gdbjtag.nulink.firstResetType", "init");
    			commandStr += resetType;
    			commandsList.add(commandStr);
    			
    			commandStr = "monitor halt";
    			commandsList.add(commandStr);
    		}
    	}
    	
    	// Get the other init commands and add them.
        {
            String otherInits = ((String) CDebugUtils.getAttribute(fAttributes,
					                "com.dalrino.debug.gdbjtag.nulink.otherInitCommands", "")).trim(); 

		   otherInits = DebugUtils.resolveAll(otherInits, fAttributes);

            // Doubling happens only when the inherited fDoDoubleBackslash flag is set and the host
            // is Windows.
            if (fDoDoubleBackslash && EclipseUtils.isWindows()) {
			    otherInits = StringUtils.duplicateBackslashes(otherInits);
		    }

		    // Create a list of GDB/MI commands, one command for each line.
            DebugUtils.addMultiLine(otherInits, commandsList);
        }
        
		// Enable semi-hosting, if selected.
        if ((Boolean) CDebugUtils.getAttribute(fAttributes,
        		"com.dalrino.debug.gdbjtag.nulink.enableSemihosting", true)) {
            // Semihosting is on by default when the attribute is absent.
            String commandStr = "monitor arm semihosting enable";
            commandsList.add(commandStr);
        }
        
        {
            if ((Boolean) CDebugUtils.getAttribute(fAttributes, "com.dalrino.debug.gdbjtag.nulink.chipErase", false)) {
            	String commandStr;
            	commandStr = ((String) CDebugUtils.getAttribute(fAttributes, "com.dalrino.debug.gdbjtag.nulink.targetChip", "")).trim(); //$NON-NLS-1$
            	// The chip name is trimmed and upper-cased, so "m2351 " selects the M2351 erase
            	// command. Every other name, including an empty one, uses chip_erase.
            	if (commandStr.toUpperCase().equals("M2351"))
            	{
                	commandStr = "monitor numicro M2351_erase";
            	}
            	else
            		commandStr = "monitor numicro chip_erase";
            	
            	// After the erase the sequence sleeps, resets with no type and halts, so the
            	// target is stopped again before the option writes and image loads that follow.
            	commandsList.add(commandStr);
            	commandStr = "monitor sleep 500";
            	commandsList.add(commandStr);
                commandStr = "monitor reset ";
                commandsList.add(commandStr);
                commandStr = "monitor halt";
                commandsList.add(commandStr);
            }
        }
        
        {
            // Four values go to four consecutive addresses, each given a "0x" prefix. With
            // defaults the first command is "monitor numicro write_isp 0x300000 0xFFFFFFFF".
            // Stored values must be bare hex digits, since a value already starting with "0x"
            // would become "0x0x...".
            if ((Boolean) CDebugUtils.getAttribute(fAttributes, "com.dalrino.debug.gdbjtag.nulink.writeConifg", false)) {
            	String commandStr;
            	commandStr = "monitor numicro write_isp 0x300000 ";
            	String configValue = "0x" + (String) CDebugUtils.getAttribute(fAttributes, "com.dalrino.debug.gdbjtag.nulink.initialConfig0", "FFFFFFFF"); //$NON-NLS-1$
            	commandsList.add(commandStr + configValue);
                commandStr = "monitor numicro write_isp 0x300004 ";
            	configValue = "0x" + (String) CDebugUtils.getAttribute(fAttributes, "com.dalrino.debug.gdbjtag.nulink.initialConfig1", "FFFFFFFF"); //$NON-NLS-1$
            	commandsList.add(commandStr + configValue);
                commandStr = "monitor numicro write_isp 0x300008 ";
            	configValue = "0x" + (String) CDebugUtils.getAttribute(fAttributes, "com.dalrino.debug.gdbjtag.nulink.initialConfig2", "FFFFFFFF"); //$NON-NLS-1$
            	commandsList.add(commandStr + configValue);
                commandStr = "monitor numicro write_isp 0x30000C ";
            	configValue = "0x" + (String) CDebugUtils.getAttribute(fAttributes, "com.dalrino.debug.gdbjtag.nulink.initialConfig3", "FFFFFFFF"); //$NON-NLS-1$
            	commandsList.add(commandStr + configValue);
            }
        }
        
        {
            // Same pattern for three values. With defaults the commands end in "0x200800
            // 0x080000", "0x200804 0x5A" and "0x210804 0x5A". These run after any erase above.
            if ((Boolean) CDebugUtils.getAttribute(fAttributes, "com.dalrino.debug.gdbjtag.nulink.writeLock", false)) {
            	String commandStr;
            	commandStr = "monitor numicro write_isp 0x200800 ";
            	String configValue = "0x" + (String) CDebugUtils.getAttribute(fAttributes, "com.dalrino.debug.gdbjtag.nulink.initialNSCBA", "080000"); //$NON-NLS-1$
            	commandsList.add(commandStr + configValue);
                commandStr = "monitor numicro write_isp 0x200804 ";
            	configValue = "0x" + (String) CDebugUtils.getAttribute(fAttributes, "com.dalrino.debug.gdbjtag.nulink.initialSCRLOCK", "5A"); //$NON-NLS-1$
            	commandsList.add(commandStr + configValue);
                commandStr = "monitor numicro write_isp 0x210804 ";
            	configValue = "0x" + (String) CDebugUtils.getAttribute(fAttributes, "com.dalrino.debug.gdbjtag.nulink.initialARLOCK", "5A"); //$NON-NLS-1$
            	commandsList.add(commandStr + configValue);
            }
        }
        
    	return Status.OK_STATUS;
    }
    
    public IStatus addStartRestartCommands(boolean doReset, List<String> commandsList) {
    	
    	if (doReset) {
    		// Mirrors the first reset using doSecondReset and secondResetType; both defaults give
    		// "monitor reset init" followed by halt.
    		if ((Boolean) CDebugUtils.getAttribute(fAttributes, "com.dalrino.debug.gdbjtag.nulink.doSecondReset", true)) {
    			String commandStr = "monitor reset ";
    			String resetType = (String) CDebugUtils.getAttribute(fAttributes, "com.dalrino.debug.gdbjtag.nulink.secondResetType", "init");
    			commandStr += resetType;
    			commandsList.add(commandStr);
    			
    			commandStr = "monitor halt";
    			commandsList.add(commandStr);
    		}
    	}
    	
        // Runs only when RAM debugging is on, the complement of the checks in
        // addGnuArmResetCommands. The image therefore reaches the target after the second reset
        // and before the user run commands.
        if ((Boolean) CDebugUtils.getAttribute(fAttributes,
        		"org.eclipse.cdt.debug.gdbjtag.core.loadImage", true) && ((Boolean) CDebugUtils.getAttribute(fAttributes, "com.dalrino.debug.gdbjtag.nulink.doDebugInRam", false))) {
            IStatus status = addLoadImageCommands(commandsList);
    		if (!status.isOK()) {
    			return status;
    		}
        }

    	// Get the other run commands and add them.
        {
            String userCmd = ((String) CDebugUtils.getAttribute(fAttributes,
            		"com.dalrino.debug.gdbjtag.nulink.otherRunCommands", "")).trim(); 

            userCmd = DebugUtils.resolveAll(userCmd, fAttributes);

            if (fDoDoubleBackslash && EclipseUtils.isWindows()) {
            	userCmd = StringUtils.duplicateBackslashes(userCmd);
		    }

            // Each line of the resolved text becomes one command, so an empty attribute adds
            // nothing.
            DebugUtils.addMultiLine(userCmd, commandsList);           
        }
        // Add command to set register PC if selected.
        addSetPcCommands(commandsList);

        // Add command to set breakpoint to "main" if selected.
        addStopAtCommands(commandsList);

        // Added unconditionally, after PC and stop-at setup and before the optional continue.
        commandsList.add("monitor reg");
        
        // doContinue defaults to true, so "continue" ends the list unless it is turned off.
        if ((Boolean) CDebugUtils.getAttribute(fAttributes, "com.dalrino.debug.gdbjtag.nulink.doContinue", true)) {
            commandsList.add("continue");
        }
        
        return Status.OK_STATUS;
    }

    public IStatus addLoadImageToFlashCommands(List<String> commandsList) {

        // Taken from the inherited GDB backend. It may be null, which matters only when the
        // project binary is chosen.
        IPath programPath = fGdbBackend.getProgramPath();

        String imageFileName = null;
        
        boolean bUseProjBinaryForImage = false;
    	{
            // The project binary is the default. If the program path is null here, imageFileName
            // stays null and the error status below is returned.
            if ((Boolean) CDebugUtils.getAttribute(fAttributes, "com.dalrino.debug.gdbjtag.nulink.useProjBinaryForImage", true)) {
                if (programPath != null) {
                	imageFileName = programPath.toOSString();
                }
                bUseProjBinaryForImage = true;
            } else {
                imageFileName = (String) CDebugUtils.getAttribute(fAttributes, "com.dalrino.debug.gdbjtag.nulink.imageFileName", "");
                // An empty custom name is mapped to null, so it gets the same error as a missing
                // program path.
                if (!imageFileName.isEmpty()) {
                    imageFileName = DebugUtils.resolveAll(imageFileName, fAttributes);
                } else {
                    imageFileName = null;
                }
            }
    	}

        // Nothing is added to the list in this case; the error uses the standard GDB JTAG
        // missing-image message.
        if (imageFileName == null) {
            return new Status(
                    IStatus.ERROR,
                    "ilg.gnuarmeclipse.debug.gdbjtag",
                    -1,
                    org.eclipse.cdt.debug.gdbjtag.core.Messages
                            .getString("GDBJtagDebugger.err_no_img_file"), null); //$NON-NLS-1$
        }

        // This also resolves variables in the project-binary path; a custom name has already been
        // resolved once above.
        imageFileName = DebugUtils.resolveAll(imageFileName, fAttributes);
        
        // Doubled on every Windows host, without the fDoDoubleBackslash check used for user
        // command text.
        if (EclipseUtils.isWindows()) {
        	imageFileName = StringUtils.duplicateBackslashes(imageFileName);
        }

        String imageOffset = ((String) CDebugUtils.getAttribute(fAttributes,
                "com.dalrino.debug.gdbjtag.nulink.imageOffset", "")).trim();  //$NON-NLS-1$
        // The offset is entered without a prefix: "8000" becomes "0x8000". For a ".hex" file, as
        // named after the managed output name below, it is dropped. When it is empty, the command
        // ends with a trailing space.
        if (!imageOffset.isEmpty()) {
        	if (bUseProjBinaryForImage && imageFileName.lastIndexOf('.') >= 0
        			? TabStartup.getManagedOutputName(imageFileName).equals("hex") : imageFileName.endsWith(".hex"))
        		imageOffset = "";
        	else
        		imageOffset = "0x" + imageOffset; //$NON-NLS-1$
        }     

        {
	     	String file = imageFileName;
	     	String fileOutputName = TabStartup.getManagedOutputName(file);

	     	// Only the project binary gets its extension replaced; a custom image file keeps its
	     	// name.
	     	if(bUseProjBinaryForImage) {
	     		// Replace the extension with the managed output name
	     		int lastDot = file.lastIndexOf('.');

		    	if(lastDot >= 0){
		    		// The text up to and including the last dot is kept, so "C:\out\app.elf" with
		    		// an output name of "hex" becomes "C:\out\app.hex". A name with no dot is left
		    		// unchanged.
		    		file = file.substring(0, lastDot+1) + fileOutputName;
		    	}
	     	}
	     		
	     	// The file name is joined to the offset with single spaces, so it goes through
	     	// escapeSpaces first.
	     	file = escapeSpaces(file);
	     	
	     	String flashCommand;
	     	// When chipErase is set, addFirstResetCommands has already erased the chip, so the
	     	// erase keyword is left out. Otherwise, with offset "8000" and a file "app.bin", the
	     	// command is "monitor flash write_image erase app.bin 0x8000".
	     	if ((Boolean) CDebugUtils.getAttribute(fAttributes, "com.dalrino.debug.gdbjtag.nulink.chipErase", false))
	     		flashCommand = "monitor flash write_image "+file+' '+imageOffset;
	     	else
	     		flashCommand = "monitor flash write_image erase "+file+' '+imageOffset;
	     	commandsList.add(flashCommand);
        }
        
        return Status.OK_STATUS;
    }
    // ------------------------------------------------------------------------
}

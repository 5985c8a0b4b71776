/*
 * Handles a command by printing the event when the plug-in is in debugging mode, and does nothing
 * else.
 */
package com.dalrino.debug.gdbjtag.nulink.ui;

import com.dalrino.debug.gdbjtag.nulink.Activator;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class ButtonResetHandler extends AbstractHandler {

	// ------------------------------------------------------------------------

	public ButtonResetHandler() {
	}

	// ------------------------------------------------------------------------

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {

		if (Activator.getInstance().isDebugging()) {
			System.out.println("ButtonResetHandler.execute(" + event + ")");
		}

		// AbstractHandler reserves the return value for future use, so null is the expected
		// result.
		return null;
	}

	// ------------------------------------------------------------------------

}

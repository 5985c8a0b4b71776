/*
 * Checks that the handler registered under org.eclipse.ui.handlers prints a trace line to standard
 * output only while the Activator's debugging flag is set.
 */
package com.dalrino.debug.gdbjtag.nulink.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.junit.jupiter.api.Test;

import com.dalrino.debug.gdbjtag.nulink.Activator;
import com.dalrino.debug.gdbjtag.nulink.Ui;

import example.Host;

/** The reset command's registered handler. */
public class ButtonResetHandlerTest {

	/**
	 * Sets the flag on a new Activator, creates the handler from its registration, runs it once
	 * with an empty event, and returns what it printed.
	 */
	private static String execute(boolean debugging) throws Exception {
		new Activator().setDebugging(debugging);
		IHandler handler = (IHandler) Host.newPart("org.eclipse.ui.handlers", "class");
		return Ui.stdout(() -> handler.execute(new ExecutionEvent(null, Collections.emptyMap(), null, null)));
	}

	@Test
	void writesItsTraceLineOnlyWhileDebugging() throws Exception {
		// The trace line shows the event's four arguments: null, the empty map printed as {}, null
		// and null.
		assertEquals("ButtonResetHandler.execute(ExecutionEvent(null,{},null,null))\n", execute(true));
		assertEquals("", execute(false));
	}
}

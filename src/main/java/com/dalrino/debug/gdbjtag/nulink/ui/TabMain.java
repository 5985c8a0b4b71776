package com.dalrino.debug.gdbjtag.nulink.ui;

import com.dalrino.debug.gdbjtag.nulink.DefaultPreferences;

import org.eclipse.cdt.dsf.gdb.internal.ui.launching.CMainTab;

public class TabMain extends CMainTab {

    /**
     * 8 is always set; DONT_CHECK_PROGRAM is added only when the preference is false.
     */
    public TabMain() {
		   // Tab flags depend on the program check preference
		   super((DefaultPreferences.getTabMainCheckProgram() ? 0 : DONT_CHECK_PROGRAM) | 8);
  	}
}

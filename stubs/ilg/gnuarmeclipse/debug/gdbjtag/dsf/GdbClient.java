/* Stand-in for the GDB client (a host, not rebuilt): writes each command it is sent on its own line to standard output. */
package ilg.gnuarmeclipse.debug.gdbjtag.dsf;

import java.util.List;

public class GdbClient {

	public void send(List<String> commands) {
		for (String command : commands) {
			System.out.println(command);
		}
	}
}

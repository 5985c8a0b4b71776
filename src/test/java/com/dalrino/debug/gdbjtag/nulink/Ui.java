package com.dalrino.debug.gdbjtag.nulink;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import com.dalrino.debug.gdbjtag.nulink.ui.ConfigDialogCore;

import example.Host;

/** Test helpers: the example's runtime, widgets found by their text, captured output. */
public class Ui {

	public static void runtime() throws Exception {
		Host.startRuntime(Files.createTempDirectory("nulink-workspace").toFile());
	}

	public static File tempDir() throws Exception {
		return Files.createTempDirectory("nulink").toFile();
	}

	/** The controls below root, depth first. */
	public static List<Control> controls(Control root) {
		List<Control> all = new ArrayList<Control>();
		all.add(root);
		if (root instanceof Composite) {
			for (Control child : ((Composite) root).getChildren()) {
				all.addAll(controls(child));
			}
		}
		return all;
	}

	public static Button button(Control root, String text) {
		for (Control control : controls(root)) {
			if (control instanceof Button && ((Button) control).getText().equals(text)) {
				return (Button) control;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** The text field that follows the label. */
	public static Text field(Control root, String label) {
		List<Control> all = controls(root);
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i) instanceof Label && ((Label) all.get(i)).getText().equals(label)) {
				return (Text) all.get(i + 1);
			}
		}
		throw new AssertionError("no field " + label);
	}

	public static Combo combo(Control root) {
		for (Control control : controls(root)) {
			if (control instanceof Combo) {
				return (Combo) control;
			}
		}
		throw new AssertionError("no combo");
	}

	/** Types text into a field and leaves it, as a user does. */
	public static void type(Text field, String text) {
		field.setText(text);
		field.notifyListeners(SWT.FocusOut, null);
	}

	/** Presses a push button, or toggles a check box, as a user's click does. */
	public static void click(Button button) {
		if ((button.getStyle() & SWT.CHECK) != 0) {
			button.setSelection(!button.getSelection());
		} else if ((button.getStyle() & SWT.RADIO) != 0) {
			button.setSelection(true);
		}
		button.notifyListeners(SWT.Selection, null);
	}

	/** Clicks opener, and works in the Chip Options dialog it opens while that dialog is up. */
	public static void inChipOptions(Button opener, Consumer<Shell> work) {
		Display display = Display.getCurrent();
		boolean[] opened = { false };
		Throwable[] failure = { null };
		display.asyncExec(() -> {
			for (Shell shell : display.getShells()) {
				if (shell.getData() instanceof ConfigDialogCore) {
					opened[0] = true;
					try {
						work.accept(shell);
					} catch (Throwable t) {
						// The dialog's event loop would only print it.
						failure[0] = t;
					} finally {
						if (!shell.isDisposed()) {
							shell.close();
						}
					}
				}
			}
		});
		click(opener);
		if (failure[0] != null) {
			throw new AssertionError(failure[0]);
		}
		if (!opened[0]) {
			throw new AssertionError("no Chip Options dialog");
		}
	}

	/** The configuration's tabs in the example's tab dialog, opened without blocking. */
	public static Host.TabsDialog tabs(Map<String, Object> attributes) {
		Host.TabsDialog dialog = new Host.TabsDialog(null, attributes, () -> {});
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}

	public interface Action {
		void run() throws Exception;
	}

	/** What the action prints to standard output. */
	public static String stdout(Action action) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}

	/** The lines a launch of the configuration prints, and its exit status last. */
	public static List<String> launch(Map<String, Object> attributes) throws Exception {
		int[] status = new int[1];
		List<String> lines = new ArrayList<String>(Arrays.asList(stdout(() -> status[0] = Host.debug(attributes)).split("\n")));
		lines.removeIf(String::isEmpty);
		lines.add("status " + status[0]);
		return lines;
	}
}

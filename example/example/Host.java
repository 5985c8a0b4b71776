/*
 * Example host: does the part of Eclipse (with CDT and GNU ARM Eclipse) that loads the plug-in,
 * and no more. It starts the Eclipse runtime for preferences and string variables, creates the
 * plug-in's Activator, finds each part's class through plugin.xml, and offers:
 *   preferences | configure FILE | debug FILE | reset     [-data FOLDER] [-debug]
 * FILE is a properties file of launch attributes; FOLDER is the instance area (./workspace).
 */
package example;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.model.ILaunchConfigurationDelegate;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.debug.ui.ILaunchConfigurationTabGroup;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.connect.FrameworkUtilHelper;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.dalrino.debug.gdbjtag.nulink.Activator;

public class Host {

	/** The runtime's bundles, in the order they start. */
	private static final String[] BUNDLES = { "org.eclipse.equinox.common",
			"org.eclipse.equinox.preferences", "org.osgi.service.prefs", "org.eclipse.core.runtime",
			"org.eclipse.core.jobs", "org.eclipse.equinox.registry", "org.eclipse.core.contenttype",
			"org.eclipse.equinox.app", "org.osgi.service.event", "org.eclipse.core.variables" };

	private static BundleContext fContext;

	public static void main(String[] args) throws Exception {
		List<String> words = new ArrayList<String>(Arrays.asList(args));
		boolean debug = words.remove("-debug");
		String data = "workspace";
		int at = words.indexOf("-data");
		if (at >= 0) {
			words.remove(at);
			data = words.remove(at);
		}
		startRuntime(new File(data));
		new Activator().setDebugging(debug);

		int status = 0;
		String command = words.isEmpty() ? "" : words.get(0);
		if (command.equals("preferences")) {
			preferenceDialog(null).open();
		} else if (command.equals("configure") && words.size() == 2) {
			File file = new File(words.get(1));
			Map<String, Object> attributes = load(file);
			new TabsDialog(null, attributes, () -> store(attributes, file)).open();
		} else if (command.equals("debug") && words.size() == 2) {
			status = debug(load(new File(words.get(1))));
		} else if (command.equals("reset")) {
			((IHandler) newPart("org.eclipse.ui.handlers", "class"))
					.execute(new ExecutionEvent(null, Collections.emptyMap(), null, null));
		} else {
			System.err.println("usage: Host preferences | configure FILE | debug FILE | reset [-data FOLDER] [-debug]");
			status = 2;
		}
		EclipseStarter.shutdown();
		System.exit(status);
	}

	/** Starts the Eclipse runtime once, with instanceArea as its instance area. */
	public static synchronized void startRuntime(File instanceArea) throws Exception {
		if (fContext != null) {
			return;
		}
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("org.osgi.framework.bootdelegation", "*");
		properties.put("osgi.parentClassloader", "app");
		properties.put("osgi.instance.area", instanceArea.getAbsoluteFile().toURI().toString());
		properties.put("osgi.configuration.area", new File(instanceArea, ".configuration").getAbsoluteFile().toURI().toString());
		properties.put("eclipse.ignoreApp", "true");
		properties.put("osgi.noShutdown", "true");
		properties.put("osgi.clean", "true");
		EclipseStarter.setInitialProperties(properties);
		BundleContext context = EclipseStarter.startup(new String[0], null);

		Map<String, String> jars = new HashMap<String, String>();
		Enumeration<URL> manifests = ClassLoader.getSystemClassLoader().getResources("META-INF/MANIFEST.MF");
		while (manifests.hasMoreElements()) {
			URL url = manifests.nextElement();
			if (url.getProtocol().equals("jar")) {
				JarURLConnection connection = (JarURLConnection) url.openConnection();
				connection.setUseCaches(false);
				String name = connection.getManifest().getMainAttributes().getValue("Bundle-SymbolicName");
				if (name != null) {
					jars.put(name.split(";")[0].trim(), new File(connection.getJarFileURL().toURI()).getAbsolutePath());
				}
			}
		}
		List<Bundle> bundles = new ArrayList<Bundle>();
		for (String name : BUNDLES) {
			bundles.add(context.installBundle("file:" + jars.get(name)));
		}
		fContext = context;
		for (Bundle bundle : bundles) {
			bundle.start();
		}
	}

	/** Maps a class from the class path to the installed bundle of its jar, so FrameworkUtil finds it. */
	public static class ClassPathBundles implements FrameworkUtilHelper {
		@Override
		public Optional<Bundle> getBundle(Class<?> classFromBundle) {
			try {
				if (fContext != null && classFromBundle.getProtectionDomain().getCodeSource() != null) {
					String path = new File(classFromBundle.getProtectionDomain().getCodeSource().getLocation().toURI()).getAbsolutePath();
					for (Bundle bundle : fContext.getBundles()) {
						if (bundle.getLocation().endsWith(path)) {
							return Optional.of(bundle);
						}
					}
				}
			} catch (Exception e) {
				// not from a jar of the class path
			}
			return Optional.empty();
		}
	}

	/** The first element that plugin.xml registers at the extension point. */
	public static Element extension(String point) throws Exception {
		try (InputStream in = Host.class.getResourceAsStream("/plugin.xml")) {
			NodeList extensions = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("extension");
			for (int i = 0; i < extensions.getLength(); i++) {
				Element extension = (Element) extensions.item(i);
				if (extension.getAttribute("point").equals(point)) {
					return (Element) extension.getElementsByTagName("*").item(0);
				}
			}
		}
		throw new IllegalStateException("plugin.xml registers nothing at " + point);
	}

	/** A new instance of the class that plugin.xml names in the attribute of the point's element. */
	public static Object newPart(String point, String attribute) throws Exception {
		return newPart(extension(point), attribute);
	}

	private static Object newPart(Element element, String attribute) throws Exception {
		return Class.forName(element.getAttribute(attribute)).getDeclaredConstructor().newInstance();
	}

	/** A preference dialog on the registered preference page. */
	public static PreferenceDialog preferenceDialog(Shell shell) throws Exception {
		Element element = extension("org.eclipse.ui.preferencePages");
		IWorkbenchPreferencePage page = (IWorkbenchPreferencePage) newPart(element, "class");
		page.setTitle(element.getAttribute("name"));
		page.init(null);
		PreferenceManager manager = new PreferenceManager();
		manager.addToRoot(new PreferenceNode(element.getAttribute("id"), page));
		return new PreferenceDialog(shell, manager);
	}

	/** Launches the configuration in debug mode through the registered delegate; 1 on an error status. */
	public static int debug(Map<String, Object> attributes) throws Exception {
		ILaunchConfigurationDelegate delegate = (ILaunchConfigurationDelegate) newPart(
				"org.eclipse.debug.core.launchConfigurationTypes", "delegate");
		try {
			delegate.launch(adapter(ILaunchConfigurationWorkingCopy.class, attributes), "debug", null, null);
			return 0;
		} catch (CoreException e) {
			System.err.println(e.getStatus().getMessage());
			return 1;
		}
	}

	/**
	 * The registered tab group's tabs in a dialog; Apply stores their attributes and runs onApply.
	 * As Eclipse's launch dialog, it shows the first invalid tab's error and turns Apply off.
	 */
	public static class TabsDialog extends TitleAreaDialog {
		private final ILaunchConfigurationWorkingCopy fConfiguration;
		private final Runnable fOnApply;
		private ILaunchConfigurationTab[] fTabs;

		public TabsDialog(Shell shell, Map<String, Object> attributes, Runnable onApply) {
			super(shell);
			fConfiguration = adapter(ILaunchConfigurationWorkingCopy.class, attributes);
			fOnApply = onApply;
		}

		@Override
		protected Control createDialogArea(Composite parent) {
			ILaunchConfigurationDialog launchDialog = adapter(ILaunchConfigurationDialog.class, null, this::check);
			try {
				ILaunchConfigurationTabGroup group = (ILaunchConfigurationTabGroup) newPart(
						"org.eclipse.debug.ui.launchConfigurationTabGroups", "class");
				group.createTabs(launchDialog, "debug");
				fTabs = group.getTabs();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			TabFolder folder = new TabFolder((Composite) super.createDialogArea(parent), SWT.NONE);
			for (ILaunchConfigurationTab tab : fTabs) {
				tab.setLaunchConfigurationDialog(launchDialog);
				tab.createControl(folder);
				TabItem item = new TabItem(folder, SWT.NONE);
				item.setText(tab.getName());
				item.setControl(tab.getControl());
				tab.initializeFrom(fConfiguration);
			}
			return folder;
		}

		@Override
		protected void createButtonsForButtonBar(Composite parent) {
			createButton(parent, IDialogConstants.OK_ID, "Apply", true);
			createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
			check();
		}

		private void check() {
			if (getButton(IDialogConstants.OK_ID) != null) {
				Optional<ILaunchConfigurationTab> failing = Arrays.stream(fTabs).filter(tab -> !tab.isValid(fConfiguration)).findFirst();
				setErrorMessage(failing.map(ILaunchConfigurationTab::getErrorMessage).orElse(null));
				getButton(IDialogConstants.OK_ID).setEnabled(!failing.isPresent());
			}
		}

		@Override
		protected void okPressed() {
			for (ILaunchConfigurationTab tab : fTabs) {
				tab.performApply(fConfiguration);
			}
			fOnApply.run();
			super.okPressed();
		}
	}

	/** An adapter over attributes: a launch configuration (and its working copy) that reads and writes the map. */
	public static <T> T adapter(Class<T> type, Map<String, Object> attributes) {
		return adapter(type, attributes, null);
	}

	/** The same, or, with null attributes, a launch dialog in debug mode whose updates run onUpdate. */
	@SuppressWarnings("unchecked")
	private static <T> T adapter(Class<T> type, Map<String, Object> attributes, Runnable onUpdate) {
		return (T) Proxy.newProxyInstance(Host.class.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			switch (method.getName()) {
			case "getAttribute":
				return attributes.getOrDefault(args[0], args[1]);
			case "getAttributes":
				return new HashMap<String, Object>(attributes);
			case "hasAttribute":
				return attributes.containsKey(args[0]);
			case "setAttribute":
				return args[1] == null ? attributes.remove(args[0]) : attributes.put((String) args[0], args[1]);
			case "getWorkingCopy":
				return proxy;
			case "getMode":
				return "debug";
			case "updateButtons":
			case "updateMessage":
				onUpdate.run();
				return null;
			case "equals":
				return proxy == args[0];
			case "hashCode":
				return System.identityHashCode(proxy);
			}
			return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
		});
	}

	/** The launch attributes in a properties file; true and false become booleans. */
	public static Map<String, Object> load(File file) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
		Map<String, Object> attributes = new HashMap<String, Object>();
		for (String key : properties.stringPropertyNames()) {
			attributes.put(key, value(properties.getProperty(key)));
		}
		return attributes;
	}

	/** An attribute's value as written in the file: true and false become booleans. */
	public static Object value(String text) {
		return text.equals("true") || text.equals("false") ? (Object) Boolean.valueOf(text) : text;
	}

	public static void store(Map<String, Object> attributes, File file) {
		Properties properties = new Properties();
		attributes.forEach((key, value) -> properties.setProperty(key, String.valueOf(value)));
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}

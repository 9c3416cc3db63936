package braroVia;

import environment.Environment;
import environment.EnvironmentPackage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

/**
 * Test helper: workspace projects holding a background image and a material file, and a finder
 * for the widgets the workbench shows.
 */
public class TestWorkspace {

	public static final RGB IMAGE_COLOR = new RGB(230, 230, 230);
	public static final String MATERIALS = "wall, 3, 128 128 128\nglass, 1, 0 0 255\n";

	/** A fresh open project with bg.png (one colour, width x height) and the given files. */
	public static IProject project(String name, int width, int height, String... files) throws CoreException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (project.exists())
			project.delete(true, true, null);
		project.create(null);
		project.open(null);
		ImageData data = new ImageData(width, height, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
		int pixel = data.palette.getPixel(IMAGE_COLOR);
		int[] row = new int[width];
		Arrays.fill(row, pixel);
		for (int y = 0; y < height; y++)
			data.setPixels(0, y, width, row, 0);
		ImageLoader loader = new ImageLoader();
		loader.data = new ImageData[] { data };
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		loader.save(png, SWT.IMAGE_PNG);
		create(project.getFile("bg.png"), png.toByteArray());
		for (int i = 0; i < files.length; i += 2)
			create(project.getFile(files[i]), files[i + 1].getBytes());
		return project;
	}

	/** Moves the project, files and all, to a new folder outside the workspace folder. */
	public static void moveOut(IProject project) throws Exception {
		IProjectDescription description = project.getDescription();
		description.setLocation(new Path(Files.createTempDirectory("outside").toString()).append(project.getName()));
		project.move(description, true, null);
	}

	private static void create(IFile file, byte[] content) throws CoreException {
		file.create(new ByteArrayInputStream(content), true, null);
	}

	/** The Environment an XMI file holds, read through EMF's XMI resource factory. */
	public static Environment load(String path) {
		EnvironmentPackage.eINSTANCE.eClass();
		ResourceSetImpl set = new ResourceSetImpl();
		set.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
		return (Environment) set.getResource(URI.createFileURI(path), true).getContents().get(0);
	}

	/** Every widget of the given type under the shells of the display, in tree order. */
	public static <T extends Widget> List<T> find(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Shell shell : Display.getCurrent().getShells())
			collect(shell, type, found);
		return found;
	}

	public static <T extends Widget> List<T> find(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(parent, type, found);
		return found;
	}

	private static <T extends Widget> void collect(Control control, Class<T> type, List<T> found) {
		if (type.isInstance(control))
			found.add(type.cast(control));
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				collect(child, type, found);
	}

	/**
	 * Calls a public method by reflection. Tycho wraps the tests in a fragment whose generated
	 * Import-Package would wire the split package org.eclipse.ui to one of its two bundles only, so
	 * that the editor could no longer load IFileEditorInput: no test names a type of that package, and
	 * bnd reads Class.forName, so classes are loaded through their bundles.
	 */
	public static Object call(Object target, String name, Object... args) throws Exception {
		Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
		for (Method method : type.getMethods()) {
			Class<?>[] parameters = method.getParameterTypes();
			if (!method.getName().equals(name) || parameters.length != args.length)
				continue;
			boolean fits = true;
			for (int i = 0; i < args.length; i++)
				fits &= args[i] == null || (parameters[i] == boolean.class ? Boolean.class : parameters[i]).isInstance(args[i]);
			if (fits)
				return method.invoke(target instanceof Class ? null : target, args);
		}
		throw new NoSuchMethodException(name);
	}

	/** The active workbench page. */
	public static Object page() throws Exception {
		Object workbench = call(type("org.eclipse.ui.workbench", "org.eclipse.ui.PlatformUI"), "getWorkbench");
		return call(call(workbench, "getActiveWorkbenchWindow"), "getActivePage");
	}

	/** Opens the file in its editor as the workbench does, and returns the editor. */
	public static Object open(IFile file) throws Exception {
		return call(type("org.eclipse.ui.ide", "org.eclipse.ui.ide.IDE"), "openEditor", page(), file);
	}

	private static Class<?> type(String bundle, String name) throws ClassNotFoundException {
		return Platform.getBundle(bundle).loadClass(name);
	}

	/** Runs the display's pending events. */
	public static void flush() {
		while (Display.getCurrent().readAndDispatch()) {
		}
	}
}

/*
 * Opens an env_diagram file in the workbench editor, drives its canvas with synthetic mouse events
 * and toolbar selections, and checks the canvas pixels, the obstacles the editor records and the
 * XMI it saves. Before each test, openEditor builds a project through TestWorkspace, writes an
 * Environment holding one glass obstacle, and opens it; show then finds the drawing canvas. After
 * each test, closeEditors closes every editor. Points are compared in image pixels, and the saved
 * file is checked in metres at 40 px a metre.
 */
package braroVia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import environment.Coordinate;
import environment.Environment;
import environment.EnvironmentFactory;
import environment.Obstacle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.TypedListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EditorMainTest {

	/**
	 * These match TestWorkspace.MATERIALS: wall is 128 128 128 with attenuation 3, and glass is 0
	 * 0 255 with attenuation 1.
	 */
	static final RGB WALL = new RGB(128, 128, 128), GLASS = new RGB(0, 0, 255);

	private IFile file;
	private EditorMain editor;
	private Canvas canvas;

	/**
	 * A 2000 x 1500 px image for 50 x 37.5 m (40 px a metre) with one glass obstacle at
	 * (2, 2), (8, 2), (8, 6) m, that is (80, 80), (320, 80), (320, 240) px.
	 */
	@Before
	public void openEditor() throws Exception {
		IProject project = TestWorkspace.project("editor", 2000, 1500, "material.environment", TestWorkspace.MATERIALS);
		EnvironmentFactory factory = EnvironmentFactory.eINSTANCE;
		Environment env = factory.createEnvironment();
		env.setName("office.env_diagram");
		env.setWidth(50);
		env.setHeight(37.5);
		env.setImagePath("/editor/bg.png");
		Obstacle obstacle = factory.createObstacle();
		obstacle.setMaterial("glass");
		obstacle.setAttenuation(1);
		double[][] shell = { { 2, 2 }, { 8, 2 }, { 8, 6 } };
		for (double[] point : shell) {
			Coordinate c = factory.createCoordinate();
			c.setX(point[0]);
			c.setY(point[1]);
			obstacle.getShell().add(c);
		}
		env.getObstacles().add(obstacle);
		// The Environment is serialised to XMI in memory and then created as the workspace file,
		// so the editor reads it from disk.
		Resource resource = new XMIResourceFactoryImpl().createResource(URI.createURI("office.env_diagram"));
		resource.getContents().add(env);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		resource.save(out, null);
		file = project.getFile("office.env_diagram");
		file.create(new ByteArrayInputStream(out.toByteArray()), true, null);
		open();
	}

	private void open() throws Exception {
		show(TestWorkspace.open(file));
	}

	/** Takes the editor and the canvas that the workbench shows. */
	private void show(Object shown) {
		editor = (EditorMain) shown;
		// Pending events are dispatched first, so the editor's widgets are created and visible
		// before the canvas is searched for.
		TestWorkspace.flush();
		canvas = null;
		// Only a plain Canvas with a horizontal bar that is visible is taken, and the last match
		// wins, so with two editors open the hidden one's canvas is skipped.
		for (Canvas c : TestWorkspace.find(Canvas.class))
			if (c.getClass() == Canvas.class && (c.getStyle() & SWT.H_SCROLL) != 0 && c.isVisible())
				canvas = c;
	}

	@After
	public void closeEditors() throws Exception {
		// The false argument closes without saving, so obstacles drawn in the test are dropped.
		TestWorkspace.call(TestWorkspace.page(), "closeAllEditors", false);
	}

	private ToolItem item(String tooltip) {
		for (ToolBar bar : TestWorkspace.find(ToolBar.class))
			for (ToolItem item : bar.getItems())
				if (tooltip.equals(item.getToolTipText()) && !item.isDisposed() && bar.isVisible())
					return item;
		throw new AssertionError(tooltip);
	}

	/** The colour the canvas shows at (x, y) of its client area. */
	private RGB pixel(int x, int y) {
		Point size = canvas.getSize();
		Image image = new Image(canvas.getDisplay(), size.x, size.y);
		GC gc = new GC(image);
		// The canvas is printed at its full size, border included, which is why the border width
		// is added to the client-area point below.
		canvas.print(gc);
		gc.dispose();
		ImageData data = image.getImageData();
		image.dispose();
		int border = canvas.getBorderWidth();
		return data.palette.getRGB(data.getPixel(x + border, y + border));
	}

	private void mouse(int type, int x, int y) {
		Event event = new Event();
		// Presses and releases use button 1; moves use no button.
		event.button = type == SWT.MouseMove ? 0 : 1;
		event.x = x;
		event.y = y;
		canvas.notifyListeners(type, event);
	}

	private void click(int x, int y) {
		mouse(SWT.MouseMove, x, y);
		mouse(SWT.MouseDown, x, y);
		mouse(SWT.MouseUp, x, y);
	}

	private void doubleClick(int x, int y) {
		// Sends the order SWT produces: a full click, then a second down, the double click and the
		// up.
		click(x, y);
		mouse(SWT.MouseDown, x, y);
		mouse(SWT.MouseDoubleClick, x, y);
		mouse(SWT.MouseUp, x, y);
	}

	private void assertObstacle(ObstacleStruct obstacle, String material, double attenuation, Point... points) {
		assertEquals(material, obstacle.material);
		assertEquals(attenuation, obstacle.attenuation, 0);
		assertArrayEquals(points, obstacle.getArray().toArray());
	}

	@Test
	public void opensWithTheStoredObstaclesDrawnOverTheImage() {
		// (200, 80) lies on the edge from (80, 80) to (320, 80), and (320, 160) on the edge down
		// to (320, 240). (250, 100) is inside the triangle and keeps the image colour because
		// figures are outlines.
		assertEquals(GLASS, pixel(200, 80));
		assertEquals(GLASS, pixel(320, 160));
		assertEquals(TestWorkspace.IMAGE_COLOR, pixel(250, 100));
		assertEquals(TestWorkspace.IMAGE_COLOR, pixel(50, 50));
		assertEquals("wall", item("drop_down.Choose material.tooltip").getText());
		assertTrue(item("Create Obstacle").getSelection());
		assertFalse(item("Delete Obstacle").getEnabled());
	}

	@Test
	public void clicksAndADoubleClickDrawAndRecordAnObstacle() {
		click(400, 100);
		mouse(SWT.MouseMove, 400, 250);
		// The rubber band runs from (400, 100) to the pointer at (400, 250), so (400, 225) shows
		// wall grey before any double click.
		assertEquals("rubber band", WALL, pixel(400, 225));
		click(600, 100);
		click(600, 200);
		doubleClick(400, 200);
		// After the double click the rubber band is gone and (400, 225) shows the image again.
		assertEquals(TestWorkspace.IMAGE_COLOR, pixel(400, 225));
		assertEquals(WALL, pixel(500, 100));
		assertEquals(WALL, pixel(600, 150));
		assertEquals(WALL, pixel(500, 200));
		// (400, 150) lies on the edge from (400, 200) back to (400, 100), which only a closed
		// figure draws.
		assertEquals("closed", WALL, pixel(400, 150));
		// Four points are expected, so the double click's point is recorded once even though it
		// arrives as a click, a down and a double click.
		assertEquals(1, editor.saver.obstacleArray.size());
		assertObstacle(editor.saver.obstacleArray.get(0), "wall", 3,
				new Point(400, 100), new Point(600, 100), new Point(600, 200), new Point(400, 200));
	}

	@Test
	public void aDoubleClickOnASinglePointMakesNoObstacle() {
		// A double click at one spot alone leaves a one-point figure, which records no obstacle
		// and keeps the editor clean.
		doubleClick(650, 300);
		assertEquals(TestWorkspace.IMAGE_COLOR, pixel(650, 300));
		assertEquals(0, editor.saver.obstacleArray.size());
		assertFalse(editor.isDirty());
	}

	@Test
	public void theChosenMaterialGoesToTheNextObstacle() throws Exception {
		ToolItem dropdown = item("drop_down.Choose material.tooltip");
		Menu menu = null;
		// The dropdown's menu is read from the private field menu of the listener found by
		// unwrapping each TypedListener.
		for (Listener listener : dropdown.getListeners(SWT.Selection)) {
			Object selection = ((TypedListener) listener).getEventListener();
			if (selection instanceof EditorMain.DropdownSelectionListener) {
				Field field = EditorMain.DropdownSelectionListener.class.getDeclaredField("menu");
				field.setAccessible(true);
				menu = (Menu) field.get(selection);
			}
		}
		MenuItem[] materials = menu.getItems();
		assertEquals(2, materials.length);
		assertEquals("wall", materials[0].getText());
		assertEquals("glass", materials[1].getText());
		// Selecting the second item makes glass current, so the next obstacle takes blue and
		// attenuation 1.
		materials[1].notifyListeners(SWT.Selection, new Event());
		assertEquals("glass", dropdown.getText());

		click(400, 100);
		doubleClick(600, 100);
		assertEquals(GLASS, pixel(500, 100));
		assertObstacle(editor.saver.obstacleArray.get(0), "glass", 1, new Point(400, 100), new Point(600, 100));
	}

	@Test
	public void pointsAreImagePixelsWhenTheImageIsScrolled() {
		canvas.getHorizontalBar().setSelection(150);
		canvas.getHorizontalBar().notifyListeners(SWT.Selection, new Event());
		canvas.getVerticalBar().setSelection(50);
		canvas.getVerticalBar().notifyListeners(SWT.Selection, new Event());
		// With the bars scrolled by 150 and 50, image point (200, 80) shows at canvas (50, 30).
		assertEquals(GLASS, pixel(200 - 150, 80 - 50));
		click(10, 20);
		doubleClick(60, 20);
		// Canvas clicks at (10, 20) and (60, 20) become image points (160, 70) and (210, 70).
		assertObstacle(editor.saver.obstacleArray.get(0), "wall", 3, new Point(160, 70), new Point(210, 70));
	}

	@Test
	public void withoutMaterialsObstaclesAreDrawnInBlack() throws Exception {
		closeEditors();
		file.getProject().getFile("material.environment").delete(true, null);
		open();
		RGB black = new RGB(0, 0, 0);
		// With the material file deleted, obstacles show in black, which Figure uses for a null
		// colour.
		assertEquals(black, pixel(200, 80));
		click(400, 100);
		doubleClick(600, 100);
		assertEquals(black, pixel(500, 100));
		// New obstacles are recorded with a null material and attenuation 0.
		assertObstacle(editor.saver.obstacleArray.get(0), null, 0, new Point(400, 100), new Point(600, 100));
	}

	@Test
	public void materialLinesEndingInANewlineAllLoadWhateverThePlatformSeparator() throws Exception {
		closeEditors();
		String separator = System.getProperty("line.separator");
		// The material lines end in "\n" while the separator is forced to "\r\n". Both lines must
		// still load, with glass second. The finally block restores the property so that later
		// tests see the platform value.
		System.setProperty("line.separator", "\r\n");
		try {
			open();
		} finally {
			System.setProperty("line.separator", separator);
		}
		assertEquals(2, editor.materialArray.size());
		assertEquals("glass", editor.materialArray.get(1)[0]);
	}

	private List<Obstacle> stored() {
		// Reads the file from disk again, so the result reflects what was saved rather than the
		// editor's model.
		return TestWorkspace.load(file.getLocation().toOSString()).getObstacles();
	}

	@Test
	public void aNewObstacleMakesTheEditorDirtyUntilTheWorkbenchSavesIt() throws Exception {
		assertFalse(editor.isDirty());
		click(200, 280);
		doubleClick(400, 280);
		assertTrue(editor.isDirty());
		// The tab title carries a leading * while the editor is dirty; saveEditor with false saves
		// without asking.
		assertTrue(tabs().contains("*office.env_diagram"));
		TestWorkspace.call(TestWorkspace.page(), "saveEditor", editor, false);
		assertFalse(editor.isDirty());
		assertTrue(tabs().contains("office.env_diagram"));
		// The file then holds the stored obstacle and the new one.
		assertEquals(2, stored().size());
	}

	private List<String> tabs() {
		List<String> texts = new ArrayList<String>();
		for (CTabFolder folder : TestWorkspace.find(CTabFolder.class))
			for (CTabItem tab : folder.getItems())
				texts.add(tab.getText());
		return texts;
	}

	@Test
	public void twoOpenEditorsEachSaveTheirOwnFile() throws Exception {
		Object first = editor;
		IFile second = file.getProject().getFile("second.env_diagram");
		// The copy starts with the same single obstacle. After the first editor is activated again
		// and drawn on, Save must write two obstacles to office and leave second with one.
		second.create(file.getContents(), true, null);
		TestWorkspace.open(second);
		TestWorkspace.call(TestWorkspace.page(), "activate", first);
		show(first);
		click(200, 280);
		doubleClick(400, 280);
		item("Save").notifyListeners(SWT.Selection, new Event());
		assertEquals(2, stored().size());
		assertEquals(1, TestWorkspace.load(second.getLocation().toOSString()).getObstacles().size());
	}

	@Test
	public void aProjectOutsideTheWorkspaceFolderOpensAndSaves() throws Exception {
		closeEditors();
		// Gives the project a location outside the workspace folder; materials, image and save
		// must still work.
		TestWorkspace.moveOut(file.getProject());
		open();
		assertEquals(2, editor.materialArray.size());
		assertEquals(GLASS, pixel(200, 80));
		click(200, 280);
		doubleClick(400, 280);
		item("Save").notifyListeners(SWT.Selection, new Event());
		// (400, 280) px divided by 40 px a metre gives x = 10 m for the new obstacle's second
		// point.
		assertEquals(10, stored().get(1).getShell().get(1).getX(), 1e-9);
	}

	@Test
	public void saveAppendsTheNewObstaclesInMetresOnce() throws Exception {
		click(200, 280);
		click(400, 280);
		doubleClick(400, 300);
		item("Save").notifyListeners(SWT.Selection, new Event());
		List<Obstacle> obstacles = stored();
		assertEquals(2, obstacles.size());
		Obstacle saved = obstacles.get(1);
		assertEquals("wall", saved.getMaterial());
		assertEquals(3, saved.getAttenuation(), 0);
		// (200, 280), (400, 280) and (400, 300) px divided by 40 give (5, 7), (10, 7) and (10,
		// 7.5) m.
		double[][] metres = { { 5, 7 }, { 10, 7 }, { 10, 7.5 } };
		assertEquals(3, saved.getShell().size());
		for (int i = 0; i < 3; i++) {
			assertEquals(metres[i][0], saved.getShell().get(i).getX(), 1e-9);
			assertEquals(metres[i][1], saved.getShell().get(i).getY(), 1e-9);
		}
		item("Save").notifyListeners(SWT.Selection, new Event());
		// A second Save adds nothing, so already saved obstacles are not written again.
		assertEquals(2, stored().size());

		closeEditors();
		open();
		assertEquals(2, editor.xmiRead.obstacles.obstacleArray.size());
		// After reopening, both obstacles are read back; (300, 280) lies on the new wall's edge
		// from (200, 280) to (400, 280).
		assertEquals(WALL, pixel(300, 280));
		assertEquals(GLASS, pixel(200, 80));
	}
}

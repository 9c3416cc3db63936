/*
 * Drives the New wizard for environment diagrams through its real dialog, firing SWT events on its
 * buttons and text fields instead of calling page methods. Before each test, a fresh project
 * holding "walls.txt" is made, and the wizard is looked up in the workbench's new-wizard registry
 * under "dorteTo.WizardStart". It is initialised with that project as the selection and opened
 * without blocking. The helpers choose, type and fill walk the first page onto the second, and
 * finish presses Finish. Assertions then read back the saved model, the copied material file and
 * the active editor.
 */
package dorteTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import braroVia.EditorMain;
import braroVia.TestWorkspace;
import environment.Environment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class WizardStartTest {

	/** The dialog the New wizard menu opens, with its buttons reachable. */
	static class Dialog extends WizardDialog {
		Dialog(Shell shell, WizardStart wizard) {
			super(shell, wizard);
		}

		Button button(int id) {
			return getButton(id);
		}
	}

	private IProject project;
	private WizardStart wizard;
	/**
	 * Rebuilt before each test by openWizard; close reads its shell to tell whether Finish already
	 * closed it.
	 */
	private Dialog dialog;
	private WizardPage1 page1;

	/** Turns a System.exit, which would end the test run as if it had passed, into a failure. */
	@BeforeClass
	public static void forbidExit() {
		// Only exitVM permissions are refused; every other check returns without throwing, so the
		// rest of the run behaves as if no manager were set.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {
				if (permission.getName().startsWith("exitVM"))
					throw new SecurityException(permission.getName());
			}
		});
	}

	@AfterClass
	public static void allowExit() {
		// Removing the manager lets later test classes in the same JVM exit normally.
		System.setSecurityManager(null);
	}

	@Before
	public void openWizard() throws Exception {
		project = TestWorkspace.project("wizard", 800, 600, "walls.txt", TestWorkspace.MATERIALS);
		// Reaches the wizard the way the New menu does: from the page's window to its workbench
		// and its new-wizard registry, where it is found by id and created.
		Object window = TestWorkspace.call(TestWorkspace.page(), "getWorkbenchWindow");
		Object workbench = TestWorkspace.call(window, "getWorkbench");
		Object wizards = TestWorkspace.call(workbench, "getNewWizardRegistry");
		Object descriptor = TestWorkspace.call(wizards, "findWizard", "dorteTo.WizardStart");
		wizard = (WizardStart) TestWorkspace.call(descriptor, "createWizard");
		TestWorkspace.call(wizard, "init", workbench, new StructuredSelection(project));
		dialog = new Dialog((Shell) TestWorkspace.call(window, "getShell"), wizard);
		// Without this, open would run its own event loop until the dialog closed, and the test
		// could never press a button.
		dialog.setBlockOnOpen(false);
		dialog.open();
		// WizardDialog adds the wizard's pages while building its contents, so the pages can only
		// be read after open.
		page1 = (WizardPage1) wizard.getPages()[0];
	}

	@After
	public void close() throws Exception {
		// A successful Finish disposes the dialog and leaves getShell null, so close runs only
		// when a test left it open.
		if (dialog.getShell() != null)
			dialog.close();
		// The false argument closes editors without saving them.
		TestWorkspace.call(TestWorkspace.page(), "closeAllEditors", false);
	}

	/** Presses a browse button and answers its selection dialog with the project's file. */
	private void choose(Button browse, final String fileName) {
		final Display display = browse.getDisplay();
		// The selector is modal and only appears once the browse handler runs, so the answer is
		// queued first and then runs inside that dialog's event loop.
		display.asyncExec(new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					// Only a visible shell whose title ends with "selector" is answered.
					if (shell.getText().endsWith("selector") && shell.isVisible()) {
						Tree tree = TestWorkspace.find(shell, Tree.class).get(0);
						for (TreeItem item : tree.getItems()) {
							if (item.getText().equals(project.getName())) {
								Event expand = new Event();
								expand.item = item;
								// Firing Expand first lets a tree that fills lazily create the
								// project's children; setExpanded alone sends no event.
								tree.notifyListeners(SWT.Expand, expand);
								item.setExpanded(true);
								for (TreeItem child : item.getItems())
									if (child.getText().equals(fileName))
										tree.setSelection(child);
							}
						}
						// Pressing the default button confirms the choice and ends the selector's
						// loop, so the browse handler can go on with it.
						shell.getDefaultButton().notifyListeners(SWT.Selection, new Event());
						return;
					}
				}
				// Until the selector shows up, the runnable requeues itself behind the pending
				// events.
				display.asyncExec(this);
			}
		});
		browse.notifyListeners(SWT.Selection, new Event());
	}

	private void type(Text field, String text) {
		// setText sends no key events, so a KeyUp is fired to reach listeners that react to
		// typing.
		field.setText(text);
		field.notifyListeners(SWT.KeyUp, new Event());
	}

	private boolean nextEnabled() {
		// Next is enabled only when the current page allows moving on, so this reads the first
		// page's validation.
		return dialog.button(IDialogConstants.NEXT_ID).isEnabled();
	}

	/** Fills the first page, goes on to the second and names the file "office". */
	private WizardPage2 fill() {
		choose(page1.buttonImg, "bg.png");
		choose(page1.buttonFile, "walls.txt");
		type(page1.textDimensionW, "20");
		type(page1.textDimensionH, "15");
		assertTrue(nextEnabled());
		dialog.button(IDialogConstants.NEXT_ID).notifyListeners(SWT.Selection, new Event());
		WizardPage2 page2 = (WizardPage2) wizard.getPages()[1];
		assertEquals(page2, dialog.getCurrentPage());
		// The first test expects getFileName to return "office.env_diagram", so the extension is
		// added to the bare name given here.
		page2.setFileName("office");
		return page2;
	}

	/** The copy of the material file that Finish writes into the project folder. */
	private File copiedMaterials() {
		// Built from the project's file-system location, so the copy is found even when the
		// project folder lies outside the workspace folder.
		return project.getLocation().append("material.environment").toFile();
	}

	private void finish() {
		dialog.button(IDialogConstants.FINISH_ID).notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void finishWritesTheEnvironmentCopiesTheMaterialsAndOpensTheEditor() throws Exception {
		String name = fill().getFileName();
		finish();

		IFile file = project.getFile("office.env_diagram");
		File location = file.getLocation().toFile();
		assertTrue(location.exists());
		Environment env = TestWorkspace.load(location.getPath());
		assertEquals("office.env_diagram", name);
		assertEquals(name, env.getName());
		// The image path is the workspace path of the chosen file: the project name "wizard"
		// followed by "bg.png".
		assertEquals("/wizard/bg.png", env.getImagePath());
		assertEquals(20, env.getWidth(), 0);
		assertEquals(15, env.getHeight(), 0);
		assertEquals(0, env.getObstacles().size());
		// The copy must hold exactly the text that walls.txt was created with.
		assertEquals(TestWorkspace.MATERIALS, new String(Files.readAllBytes(copiedMaterials().toPath())));

		Object editor = TestWorkspace.call(TestWorkspace.page(), "getActiveEditor");
		assertTrue(editor instanceof EditorMain);
		// The active editor must be the "envEditor" editor, opened on the very file that Finish
		// wrote.
		assertEquals("envEditor", TestWorkspace.call(TestWorkspace.call(editor, "getSite"), "getId"));
		assertEquals(file, TestWorkspace.call(TestWorkspace.call(editor, "getEditorInput"), "getFile"));
	}

	@Test
	public void aProjectOutsideTheWorkspaceFolderGetsItsMaterialsAndEditor() throws Exception {
		// Only the material copy and the editor are checked after TestWorkspace.moveOut.
		TestWorkspace.moveOut(project);
		fill();
		finish();
		assertEquals(TestWorkspace.MATERIALS, new String(Files.readAllBytes(copiedMaterials().toPath())));
		assertTrue(TestWorkspace.call(TestWorkspace.page(), "getActiveEditor") instanceof EditorMain);
	}

	@Test
	public void aMaterialFileGoneAtFinishKeepsTheWizardOpenToTryAgain() throws Exception {
		WizardPage2 page2 = fill();
		IFile walls = project.getFile("walls.txt");
		// Deleting the material file after the first page accepted it makes the next Finish fail.
		walls.delete(true, null);
		finish();
		// The failed Finish keeps the dialog on the second page, shows an error and writes no
		// copy.
		assertEquals(page2, dialog.getCurrentPage());
		assertNotNull(page2.getErrorMessage());
		assertFalse(copiedMaterials().exists());

		// Restoring the file lets a second Finish on the same dialog succeed and close it.
		walls.create(new ByteArrayInputStream(TestWorkspace.MATERIALS.getBytes()), true, null);
		finish();
		assertNull(dialog.getShell());
		assertTrue(copiedMaterials().exists());
	}

	@Test
	public void nextWaitsForNumbersAMaterialFileAndNoFileThatIsNotAnImage() {
		assertFalse(nextEnabled());
		type(page1.textDimensionW, "20");
		type(page1.textDimensionH, "15");
		assertFalse("no material file yet", nextEnabled());
		choose(page1.buttonFile, "walls.txt");
		assertTrue(nextEnabled());
		type(page1.textDimensionW, "twenty");
		assertFalse(nextEnabled());
		type(page1.textDimensionW, "20");
		type(page1.textDimensionH, "");
		assertFalse(nextEnabled());
		type(page1.textDimensionH, "15");
		assertTrue(nextEnabled());
		// An image is optional, since Next was enabled before any was chosen; only a file that is
		// not an image blocks it, and then no image path is stored.
		choose(page1.buttonImg, "walls.txt");
		assertFalse("not an image", nextEnabled());
		assertNull(wizard.structModel.imagePath);
		choose(page1.buttonImg, "bg.png");
		assertTrue(nextEnabled());
	}
}

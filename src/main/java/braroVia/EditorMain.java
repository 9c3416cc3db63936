/*
 * Eclipse editor for the obstacles of an XMI environment file. init runs first: it reads the file,
 * creates the pending-obstacle store and loads the project's material list. createPartControl then
 * builds the toolbar and canvas, picks the default tool and draws the obstacles already in the
 * file. The tools array ties each toolbar entry to its Runnable action and its PaintTool. Picking
 * a material rewrites the shared ToolSettings, and updateToolSettings re-applies them to the
 * active tool. Both save paths write pending obstacles through PointAccumulator and clear the
 * dirty flag only on success.
 */
package braroVia;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Scanner;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

public class EditorMain extends EditorPart
{
	/**
	 * Built in init from the file's location; its obstacles feed setInitialLine and its location
	 * is the save target.
	 */
	XmiReader xmiRead;
	/**
	 * Pending obstacles not yet written to disk; also handed to PaintSurface in createGUI.
	 */
	PointAccumulator saver;
	/**
	 * One entry per material line, as {name, attenuation, "r g b"}.
	 */
	ArrayList<String[]> materialArray;
	private boolean dirty = false;

	// the GUI
	private Composite mainComposite;
	private Canvas activeForegroundColorCanvas;
	private Canvas activeBackgroundColorCanvas;
	private Color paintColorWhite;
	private Font paintDefaultFont;

	// editor surface
	private ToolSettings toolSettings;
	private PaintSurface paintSurface;

	// Actions
	static final int PolyLine_tool = 0;
	static final int Delete_tool = 1;
	static final int Save = 2;
	static final int Drop_down_material = 3;

	// Actions and Labels
	static final int Default_tool = PolyLine_tool;

	/**
	 * Order matters: createToolBar adds a separator whenever the group changes and selects the
	 * entry at Default_tool as the initial radio item.
	 */
	public final Tool[] tools = {
			new Tool(PolyLine_tool, "Create Obstacle", "tool", SWT.RADIO),
			new Tool(Delete_tool, "Delete Obstacle", "tool", SWT.RADIO),
			new Tool(Save, "Save", "saver", SWT.PUSH),
			new Tool(Drop_down_material, "Choose material", "drop_down", SWT.DROP_DOWN) };
	
	public void createPartControl(Composite parent) {
		GridLayout lay = new GridLayout();
		lay.numColumns = 1;
		parent.setLayout(lay);
		mainComposite = parent;

		// Order matters: initResources creates toolSettings, which createToolBar seeds from the
		// first material, and createGUI builds paintSurface and the tool objects that setDefaults
		// and setInitialLine use.
		initResources();
		initActions();
		createToolBar(parent);
		createGUI(parent);
		setDefaults();
		setInitialLine(xmiRead.obstacles);
	}

	public void initResources() {
		Display display = mainComposite.getDisplay();
		paintColorWhite = new Color(display, 0xFF, 0xFF, 0xFF);
		paintDefaultFont = display.getSystemFont();
		toolSettings = new ToolSettings();
		toolSettings.commonBackgroundColor = paintColorWhite;
		toolSettings.commonFont = paintDefaultFont;
		
		// Images load from the classpath beside this class; the drop-down entry gets none.
		tools[PolyLine_tool].image = new Image (
				mainComposite.getDisplay(),
				getClass().getResourceAsStream("polyline.png"));
		tools[Delete_tool].image = new Image (
				mainComposite.getDisplay(),
				getClass().getResourceAsStream("delete.png"));
		tools[Save].image = new Image (
				mainComposite.getDisplay(),
				getClass().getResourceAsStream("save.png"));
		
	}

	private void initActions() {
		for (int i = 0; i < tools.length; i++) {
			final Tool tool = tools[i];
			String group = tool.group;
			// The Runnable reads tools[id].data only when clicked, so it still works although
			// createGUI fills data afterwards.
			if (group.equals("tool")) {
				tool.action = new Runnable() {
					public void run() {
						setPaintTool(tool.id);
					}
				};
			} else if (group.equals("saver")) {
				tool.action = new Runnable() {
					public void run() {
						// PointAccumulator.save empties its list afterwards, so saving twice does
						// not append the same obstacles again. A failed save leaves the editor dirty.
						if (saver.save(xmiRead.getLocation()))
							setDirty(false);
					}
				};
			} else if (group.equals("drop_down")) {
				tool.action = new Runnable() {
					public void run() {

					}
				};
			}
		}
	}

	public void setDefaults() {
		setPaintTool(Default_tool);
		// the following methods assume we have a GUI, so invoke them now
		setBackgroundColor(new Color(mainComposite.getDisplay(), 0x14, 0xC8,
				0x78));
	}

	public void createGUI(Composite parent) {

		Composite displayArea = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		displayArea.setLayout(gridLayout);
		GridData areaGridData = new GridData();
		areaGridData.verticalAlignment = SWT.FILL;
		areaGridData.grabExcessVerticalSpace = true;
		areaGridData.horizontalAlignment = SWT.FILL;
		areaGridData.grabExcessHorizontalSpace = true;
		displayArea.setLayoutData(areaGridData);

		// With NO_BACKGROUND, SWT does not clear the canvas before painting.
		Canvas paintCanvas = new Canvas(displayArea, SWT.NO_REDRAW_RESIZE
				| SWT.NO_BACKGROUND | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData gridData = new GridData(GridData.FILL_BOTH);		
		paintCanvas.setLayoutData(gridData);

		paintCanvas.setBackground(paintColorWhite);

		paintSurface = new PaintSurface(paintCanvas, paintColorWhite, xmiRead, saver);

		// setPaintTool casts data to PaintTool, so only these two entries carry a tool.
		tools[PolyLine_tool].data = new PolyLineTool(toolSettings,
				paintSurface, this);
		tools[Delete_tool].data = new DeleteTool(toolSettings,
				paintSurface, this);
	}

	private void createToolBar(Composite parent) {
		final Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new FillLayout(SWT.HORIZONTAL));
		composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false, 1, 1));
		final ToolBar toolbar = new ToolBar(composite, SWT.FLAT | SWT.RIGHT);
		// Holds the previous entry's group; for tool, tool, saver, drop_down, separators go before
		// Save and before the drop-down.
		String group = null;
		for (int i = 0; i < tools.length; i++) {
			final Tool tool = tools[i];
			if (group != null && !tool.group.equals(group)) {
				new ToolItem(toolbar, SWT.SEPARATOR);
			}
			group = tool.group;
			// The drop-down shows the first material's name and seeds toolSettings from it; with
			// no materials it has no text and the settings keep their defaults.
			if (tool.id == Drop_down_material) {
				final ToolItem item = new ToolItem(toolbar, tool.type);
				DropdownSelectionListener listenerOne = new DropdownSelectionListener(item);
				Iterator<String[]> j = materialArray.iterator();
				boolean isFirst = true;
				while (j.hasNext()) 
				{
					String[] temp = j.next();
					// temp[2] must hold three whitespace-separated integers, e.g. "128 64 0" gives
					// Color(128, 64, 0); anything else throws while the toolbar is built.
					Scanner rgbScan = new Scanner(temp[2]);
					int r = Integer.parseInt(rgbScan.next());
					int g = Integer.parseInt(rgbScan.next());
					int b = Integer.parseInt(rgbScan.next());
					final Color rgbColor = new Color(mainComposite.getDisplay(), r, g, b);
					if (isFirst)
					{
						item.setText(temp[0]);	
						final String id = tool.group + '.' + tool.name;
						item.setToolTipText(getResourceString(id + ".tooltip"));
						// The attenuation field must be integer text here even though the setting
						// is a double.
						toolSettings.commonAttenuation = Integer.parseInt(temp[1]);
						toolSettings.commonMaterial = temp[0];
						toolSettings.commonForegroundColor = rgbColor;
						isFirst = false;
					}
					//Add listener to "Dynamic" Dropdown Menu
					listenerOne.add(rgbColor, temp[0], temp[1]);
				}
				item.addSelectionListener(listenerOne);
			} else {
				ToolItem item = addToolItem(toolbar, tool, parent);
				// The default tool starts selected.
				if (i == Default_tool) {
					item.setSelection(true);
				}
				// The tooltip is the tool name, so this disables the Delete Obstacle button.
				if (item.getToolTipText().equals("Delete Obstacle"))
					item.setEnabled(false);
			}
		}
	}

	private ToolItem addToolItem(ToolBar toolbar, final Tool tool,
			Composite parent)
	{
		// E.g. "tool.Create Obstacle", the key for the accessible name.
		final String id = tool.group + '.' + tool.name;
		final ToolItem item = new ToolItem(toolbar, tool.type);
		item.setToolTipText(tool.name);
		item.setImage(tool.image);
		item.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				tool.action.run();
			}
		});
		// Captured once; the index counts separators, so it matches the child id the accessible
		// event reports.
		final int childID = toolbar.indexOf(item);
		toolbar.getAccessible().addAccessibleListener(new AccessibleAdapter() {
			public void getName(AccessibleEvent e) {
				if (e.childID == childID) {
					e.result = getResourceString(id + ".description");
				}
			}
		});
		return item;
	}

	/**
	 * Returns the key unchanged, so tooltips and descriptions show the key itself, e.g.
	 * "tool.Save.description".
	 */
	static public String getResourceString(String id) {
		return id;
	}

	public void dispose() {
		// Tool images are freed before the part itself is disposed.
		freeResources();
		super.dispose();
	}

	public void freeResources() {
		for (int i = 0; i < tools.length; i++) {
			Tool tool = tools[i];
			Image image = tool.image;
			if (image != null) {
				image.dispose();
			}
			// Nulling the reference keeps a second call from disposing the same image again.
			tool.image = null;
		}
	}

	static public String getResourceString(String id, Object[] args) {
		try {
			// The id itself becomes the MessageFormat pattern, so placeholders like {0} in it are
			// filled from args.
			return MessageFormat.format(getResourceString(id), args);
		} catch (MissingResourceException e) {
			return id;
		} catch (NullPointerException e) {
			return "!" + id + "!"; //$NON-NLS-1$//$NON-NLS-2$
		}
	}

	private void updateToolSettings() {
		// re-apply the settings to the active tool, if any
		PaintTool activePaintTool = paintSurface.getPaintTool();
		// Before setDefaults no tool is set on the surface yet.
		if (activePaintTool == null)
			return;

		// With a SegmentedPaintSession, endSession clears the rubber band and beginSession empties
		// the control points, so a settings change discards a half-drawn polyline.
		activePaintTool.endSession();
		activePaintTool.set(toolSettings);
		
		activePaintTool.beginSession();
		
		
	}

	public void setForegroundColor(Color color) {
		if (activeForegroundColorCanvas != null) {
			activeForegroundColorCanvas.setBackground(color);
		}
		toolSettings.commonForegroundColor = color;
		updateToolSettings();
	}
	
	public void setAttenuation(int value) {
		toolSettings.commonAttenuation = value;
		updateToolSettings();
	}

	public void setMaterial(String value) {
		toolSettings.commonMaterial = value;
		updateToolSettings();
	}

	public void setBackgroundColor(Color color) {
		if (activeBackgroundColorCanvas != null) {
			activeBackgroundColorCanvas.setBackground(color);
		}
		toolSettings.commonBackgroundColor = color;
		updateToolSettings();
	}

	public void setPaintTool(int id) {
		// Only PolyLine_tool and Delete_tool have data.
		PaintTool paintTool = (PaintTool) tools[id].data;
		paintSurface.setPaintSession(paintTool);
		updateToolSettings();
	}

	/**
	 * Pop-up menu for the material drop-down, with one item per material.
	 */
	class DropdownSelectionListener extends SelectionAdapter {
		private ToolItem dropdown;

		private Menu menu;

		public DropdownSelectionListener(ToolItem dropdown) {
			this.dropdown = dropdown;
			menu = new Menu(dropdown.getParent().getShell());
		}

		public void add(final Color color, final String item, final String attenuation) {
			MenuItem menuItem = new MenuItem(menu, SWT.NONE);
			menuItem.setText(item);
			menuItem.addSelectionListener(new SelectionAdapter() 
			{
				public void widgetSelected(SelectionEvent event) 
				{
					// Set type on tool item 
					MenuItem selected = (MenuItem) event.widget;
					dropdown.setText(selected.getText());
					setForegroundColor(color);
					// The attenuation text is parsed on every selection, not when the item is
					// added.
					setAttenuation(Integer.parseInt(attenuation));
					setMaterial(item);
				}
			});
		}

		public void widgetSelected(SelectionEvent event) 
		{	
			//Display Menu
			ToolItem item = (ToolItem) event.widget;
			Rectangle rect = item.getBounds();
			// toDisplay turns toolbar-relative bounds into screen coordinates; adding the height
			// opens the menu just below the button.
			Point pt = item.getParent().toDisplay(new Point(rect.x, rect.y));
			menu.setLocation(pt.x, pt.y + rect.height);
			menu.setVisible(true);
		}
	}

	public void setFocus() {
		
	}

	public void doSave(IProgressMonitor arg0) {
			// A failed save cancels, so the workbench keeps the editor open and dirty.
			if (saver.save(xmiRead.getLocation()))
				setDirty(false);
			else
				arg0.setCanceled(true);
		
	}

	public void doSaveAs() {
		
	}

	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException
			{
				
				setSite(site);
		setInput(input);
		setPartName(input.getName());
		// Concatenating with "" turns the file's absolute location path into a string for
		// XmiReader.
		String location = ((IFileEditorInput) input).getFile().getLocation()+"";

		//Reads the XMI file so it can be parsed
		xmiRead = new XmiReader(location);
		saver = new PointAccumulator();
		
		// For example, file "/ws/proj/a.xmi" gives "/ws/proj/material.environment"; the project
		// folder may also lie outside the workspace folder.
		materialArray =  loadMaterials(((IFileEditorInput) input).getFile().getProject().getLocation() + "/material.environment");
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirt){
		dirty = dirt;
		// PROP_DIRTY tells the workbench to refresh the dirty marker and the save actions.
		firePropertyChange(PROP_DIRTY);
	}

	/**
	 * False keeps the workbench from offering doSaveAs.
	 */
	public boolean isSaveAsAllowed() {
		return false;
	}
	
	/**
	 * Splits each line at ", ", e.g. "Brick, 10, 128 64 0" gives {"Brick", "10", "128 64 0"};
	 * fields past the third are ignored and fewer than three throw NoSuchElementException. A
	 * missing file is printed and yields an empty list.
	 */
	public ArrayList<String[]> loadMaterials(String location)
	{
	    Scanner scanner = null;
	    ArrayList<String[]> array = new ArrayList<String[]>();
	    try{
	    	scanner = new Scanner(new File(location));
	    	// Lines end in any line break, whatever the platform's separator.
	    	scanner.useDelimiter("\\R");
	    	String[] tempString;
	    	while(scanner.hasNext())
	    	{
	    		String temp = scanner.next();
	    		Scanner internalScanner = new Scanner(temp);
	    		//Separate at the comma after each field
	    		internalScanner.useDelimiter(", ");
	    		tempString = new String[]{internalScanner.next(), internalScanner.next(), internalScanner.next()};
	    		array.add(tempString);
	    		internalScanner.close();
	    	}
	    	return array;
	    }catch (FileNotFoundException ex){
	    	System.out.println(ex);
	    	return array;}
	    finally{
	    	// Runs on both the normal and the not-found return.
	    	if(scanner != null)
	    		scanner.close();
	    }
	}
	
	/**
	 * Returns a new Color built from the first entry whose name matches exactly, or null when none
	 * does.
	 */
	public Color getMaterialColor(String material)
	{
		Iterator<String[]> i = materialArray.iterator();
		String[] tempString;
		while (i.hasNext())
		{			
			tempString = i.next();
			if (tempString[0].equals(material))
			{
				Scanner rgbScan = new Scanner(tempString[2]);
				int r = Integer.parseInt(rgbScan.next());
				int g = Integer.parseInt(rgbScan.next());
				int b = Integer.parseInt(rgbScan.next());
				Color rgbColor = new Color(mainComposite.getDisplay(), r, g, b);
				return rgbColor;
			}
		}
		return null;
		
	}
	
	public void setInitialLine(PointAccumulator initialPoints)
	{
		// One settings object is reused, so every PolyLineTool built below receives the same
		// instance with its fields overwritten for the next obstacle.
		ToolSettings tempSettings = new ToolSettings();
		tempSettings.commonBackgroundColor = paintColorWhite;
		tempSettings.commonFont = paintDefaultFont;
		tempSettings.commonLineStyle = SWT.LINE_SOLID;
		// These come from the file and are only drawn; they are not added to saver, so saving does
		// not write them again.
		Iterator<ObstacleStruct> i = initialPoints.obstacleArray.iterator();
		ObstacleStruct tempObstacle;
		while(i.hasNext())
		{
			tempObstacle = i.next();
			tempSettings.commonMaterial = tempObstacle.material;
			tempSettings.commonAttenuation = tempObstacle.attenuation;
			tempSettings.commonForegroundColor = getMaterialColor(tempObstacle.material);
			PolyLineTool tempTool = new PolyLineTool(tempSettings, paintSurface, this);
			Point[] tempPointArray = new Point[tempObstacle.pointArray.size()];
			int k = 0;
			Iterator<Point> j = tempObstacle.pointArray.iterator();
			while (j.hasNext())
			{
				tempPointArray[k] = j.next();
				k++;
			}
			// Filled, as when a double-click completes a polyline.
			Figure tempFigure = tempTool.createFigure(tempPointArray, tempObstacle.pointArray.size(), true);
			tempTool.getPaintSurface().drawFigure(tempFigure);
		}
	}

}

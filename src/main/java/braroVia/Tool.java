package braroVia;

import org.eclipse.swt.graphics.Image;

/**
 * One toolbar entry of the editor: its id (its index in EditorMain.tools), its tooltip name, its
 * group and its SWT item style. EditorMain fills in the image, the action run on selection and, for
 * drawing tools, the PaintTool in data.
 */
class Tool
{
	public int id;
	public String name;
	public String group;
	public int type;
	public Image image;
	public Runnable action;
	public Object data;

	public Tool(int id, String name, String group, int type)
	{
		this.id = id;
		this.name = name;
		this.group = group;
		this.type = type;
	}
}

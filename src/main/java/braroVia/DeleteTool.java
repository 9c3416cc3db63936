/*
 * Paint tool that keeps the settings, surface and editor it is given. Of its mouse and session
 * callbacks, only mouseDown acts, handing the event to deleteObstacles.
 */
package braroVia;

import org.eclipse.swt.events.MouseEvent;

class DeleteTool extends BasicPaintSession implements PaintTool
{
	private ToolSettings settings;
	private EditorMain editor;
	
	public DeleteTool (ToolSettings settings, PaintSurface ps, EditorMain editor)
	{
		super (ps);
		set (settings);
		this.editor = editor;
	}
	
	/**
	 * EditorMain.updateToolSettings calls this between endSession and beginSession whenever a
	 * shared setting changes.
	 */
	public void set (ToolSettings settings)
	{
		this.settings = settings;
	}
	
	public PaintSurface getPaintSurface() {
		return super.getPaintSurface();
	}

	public void beginSession() {
		
	}

	public void endSession() {
		
	}

	public void mouseDoubleClick(MouseEvent e) {
		
	}

	public void mouseDown(MouseEvent event) {
		
		deleteObstacles(event);
		
	}

	public void mouseMove(MouseEvent e) {
		
	}

	public void mouseUp(MouseEvent e) {
		
	}

	public void resetSession() {
		
	}
	
	private void deleteObstacles (MouseEvent e)
	{
		
	}

}

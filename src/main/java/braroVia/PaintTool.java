package braroVia;

import org.eclipse.swt.events.MouseEvent;

/**
 * A tool that draws on a PaintSurface. The surface hands the active tool the canvas's mouse events,
 * with x and y in background image pixels.
 */
interface PaintTool
{
	public void set(ToolSettings settings);

	public void beginSession();

	public void endSession();

	public void mouseDown(MouseEvent event);

	public void mouseUp(MouseEvent event);

	public void mouseMove(MouseEvent event);

	public void mouseDoubleClick(MouseEvent event);
}

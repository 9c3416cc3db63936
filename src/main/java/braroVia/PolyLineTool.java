package braroVia;

import org.eclipse.swt.graphics.Point;

/**
 * The "Create Obstacle" tool: a SegmentedPaintSession whose figures are polylines in the settings'
 * foreground colour and line style.
 */
class PolyLineTool extends SegmentedPaintSession implements PaintTool
{
	private ToolSettings settings;
	private EditorMain editor;

	public PolyLineTool(ToolSettings toolSettings, PaintSurface paintSurface, EditorMain editor)
	{
		super(toolSettings, paintSurface);
		set(toolSettings);
		this.editor = editor;
	}

	/**
	 * Obstacles waiting for the next save make the editor dirty.
	 */
	public void resetSession()
	{
		super.resetSession();
		if (!getPaintSurface().saver.obstacleArray.isEmpty())
			editor.setDirty(true);
	}

	public void set(ToolSettings toolSettings)
	{
		settings = toolSettings;
	}

	/**
	 * The colour is taken now, so refilling the settings later does not recolour this figure.
	 */
	protected Figure createFigure(Point[] points, int count, boolean filled)
	{
		return new Figure(settings.commonForegroundColor, settings.commonLineStyle, points, count, filled);
	}
}

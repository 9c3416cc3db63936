package braroVia;

import org.eclipse.swt.graphics.Point;

/**
 * The "Create Obstacle" tool: a SegmentedPaintSession whose figures are polylines in the settings'
 * foreground colour and line style.
 */
class PolyLineTool extends SegmentedPaintSession implements PaintTool
{
	private ToolSettings settings;

	public PolyLineTool(ToolSettings toolSettings, PaintSurface paintSurface, EditorMain editor)
	{
		super(toolSettings, paintSurface);
		set(toolSettings);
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

package braroVia;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

/**
 * A polyline in background image pixels with the colour and line style it was created with. A
 * closed figure joins its last point to its first. A null colour draws in black.
 */
class Figure
{
	private Color color;
	private int lineStyle;
	private int[] coordinates;
	private boolean closed;

	public Figure(Color color, int lineStyle, Point[] points, int count, boolean closed)
	{
		this.color = color;
		this.lineStyle = lineStyle;
		this.closed = closed;
		coordinates = new int[count * 2];
		for (int i = 0; i < count; i++)
		{
			coordinates[2 * i] = points[i].x;
			coordinates[2 * i + 1] = points[i].y;
		}
	}

	/**
	 * Draws the figure shifted by the surface's scroll offset.
	 */
	public void draw(GC gc, int offsetX, int offsetY)
	{
		int[] shifted = new int[coordinates.length];
		for (int i = 0; i < coordinates.length; i += 2)
		{
			shifted[i] = coordinates[i] - offsetX;
			shifted[i + 1] = coordinates[i + 1] - offsetY;
		}
		gc.setForeground(color != null ? color : gc.getDevice().getSystemColor(SWT.COLOR_BLACK));
		gc.setLineStyle(lineStyle);
		if (closed)
			gc.drawPolygon(shifted);
		else
			gc.drawPolyline(shifted);
	}
}

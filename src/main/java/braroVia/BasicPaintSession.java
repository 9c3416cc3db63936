package braroVia;

/**
 * Base of the paint tools: each works on one PaintSurface.
 */
abstract class BasicPaintSession
{
	private PaintSurface paintSurface;

	protected BasicPaintSession(PaintSurface paintSurface)
	{
		this.paintSurface = paintSurface;
	}

	public PaintSurface getPaintSurface()
	{
		return paintSurface;
	}
}

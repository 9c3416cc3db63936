package braroVia;

import java.lang.reflect.Array;
import java.util.Vector;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;

/**
 * Polyline drawing: left clicks add vertices, mouse moves draw a rubber band to the cursor, and a
 * double click closes the figure and records an obstacle.
 */
abstract class SegmentedPaintSession extends BasicPaintSession
{	
	private Vector controlPoints = new Vector();
	private boolean isAbort;
	private Figure previousFigure = null;
	private Figure currentFigure = null;
	private ToolSettings toolSettings;
	
	
	protected SegmentedPaintSession(ToolSettings settings, PaintSurface paintSurface)
	{
		super(paintSurface);
		toolSettings = settings;
	}

	/**
	 * updateToolSettings calls this after set, so any unfinished points are dropped.
	 */
	public void beginSession()
	{
		previousFigure = null;
		currentFigure = null;
		controlPoints.clear();
		isAbort = false;
	}

	public void endSession()
	{
		// remove residual rubber band
		getPaintSurface().clearRubberbandSelection();

		// finish any possible previous figure
		if(previousFigure !=null)
			getPaintSurface().drawFigure(previousFigure);
	}

	/**
	 * While isAbort is false, two or more control points are recorded as an obstacle with the
	 * current material and attenuation.
	 */
	public void resetSession()
	{
		if( !isAbort && controlPoints.size()>1)
		{
			ObstacleStruct myObstacle = new ObstacleStruct(toolSettings.commonMaterial, toolSettings.commonAttenuation);
			for(int k=0; k<controlPoints.size(); k++)
				myObstacle.addPoint((Point)controlPoints.get(k));
			getPaintSurface().saver.addObstacle(myObstacle);
		}

		getPaintSurface().clearRubberbandSelection();
		if(previousFigure!=null)
			getPaintSurface().drawFigure(previousFigure);

		previousFigure = null;
		currentFigure = null;
		controlPoints.clear();
		isAbort = false;
	}

	public void mouseDown(MouseEvent event)
	{
		if (event.button != 1)
			return;
		
		// The rubber band shown so far becomes the figure that endSession or resetSession will
		// draw.
		previousFigure = currentFigure;

		// Only accept another point if it hasn't already been set
		if(controlPoints.size() > 0)
		{
			// A double click also delivers a second mouseDown at the same spot; this check keeps
			// it from adding a duplicate vertex.
			Point lastPoint = (Point)controlPoints.elementAt(controlPoints.size()-1);
			if(lastPoint.x == event.x && lastPoint.y == event.y)
				return;
		}
		controlPoints.add(new Point(event.x, event.y));
	}

	public void mouseDoubleClick(MouseEvent event)
	{
		if(event.button != 1)
			return;

		// With fewer than two points no figure is made, but resetSession still runs.
		if(controlPoints.size() >= 2)			
		{
			PaintSurface ps = getPaintSurface();
			Point[] points = null;			
			ps.clearRubberbandSelection();
			points = (Point[])controlPoints.
				toArray((Point[])Array.newInstance(Point.class,
					controlPoints.size()));	
			
			// Set new previousFigure
			previousFigure = createFigure(points, controlPoints.size(), true);
		}

		// complete the drawing
		resetSession();
	}

	public void mouseUp(MouseEvent event)
	{
		
	}

	public void mouseMove(MouseEvent event)
	{
		PaintSurface ps = getPaintSurface();

		if(controlPoints.size() == 0)
			return;

		// remove last rubber band
		ps.clearRubberbandSelection();
		Point[] points = null;
		// One extra slot holds the cursor; for example, 3 points give 4 entries.
		points = (Point[])controlPoints.toArray(new Point[controlPoints.size() + 1]);	
		// the last point is the current position
		points[controlPoints.size()] = ps.getCurrentPosition();
		
		// draw new 
		currentFigure = createFigure(points, points.length, false);
		ps.addRubberbandSelection(currentFigure);
	}


	/**
	 * Create a new figure
	 * @param buffer buffer
	 * @param numberOfPoints number of points
	 * @param filled is the figure filled
	 * @return a figure 
	 */
	abstract protected Figure createFigure(Point[] buffer, int numberOfPoints, boolean filled);
}

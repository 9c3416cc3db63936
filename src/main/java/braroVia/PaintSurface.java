package braroVia;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ScrollBar;

/**
 * The editor's drawing area. It shows the background image at its own pixel size on the background
 * colour, scrolled by the canvas's scroll bars, with the kept figures and the rubber band over it.
 * Mouse positions are turned into image pixels before the active PaintTool gets them.
 */
class PaintSurface
{
	/** Collects the obstacles drawn since the last save. */
	PointAccumulator saver;

	private Canvas paintCanvas;
	private Color backgroundColor;
	private Image backgroundImage;
	private List<Figure> figures = new ArrayList<Figure>();
	private List<Figure> rubberband = new ArrayList<Figure>();
	private PaintTool paintTool;
	private Point currentPosition = new Point(0, 0);

	public PaintSurface(Canvas canvas, Color background, XmiReader xmiRead, PointAccumulator saver)
	{
		paintCanvas = canvas;
		backgroundColor = background;
		this.saver = saver;
		backgroundImage = new Image(canvas.getDisplay(), xmiRead.imagePath);

		paintCanvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent event) {
				paint(event.gc);
			}
		});
		paintCanvas.addListener(SWT.Resize, new Listener() {
			public void handleEvent(Event event) {
				updateScrollBars();
			}
		});
		Listener scrolled = new Listener() {
			public void handleEvent(Event event) {
				paintCanvas.redraw();
			}
		};
		paintCanvas.getHorizontalBar().addListener(SWT.Selection, scrolled);
		paintCanvas.getVerticalBar().addListener(SWT.Selection, scrolled);
		paintCanvas.addMouseListener(new MouseListener() {
			public void mouseDown(MouseEvent event) {
				if (toImage(event))
					paintTool.mouseDown(event);
			}
			public void mouseUp(MouseEvent event) {
				if (toImage(event))
					paintTool.mouseUp(event);
			}
			public void mouseDoubleClick(MouseEvent event) {
				if (toImage(event))
					paintTool.mouseDoubleClick(event);
			}
		});
		paintCanvas.addMouseMoveListener(new MouseMoveListener() {
			public void mouseMove(MouseEvent event) {
				if (toImage(event))
					paintTool.mouseMove(event);
			}
		});
		paintCanvas.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				backgroundImage.dispose();
			}
		});
		updateScrollBars();
	}

	/**
	 * Moves the event from canvas to image pixels and records it as the current position. Returns
	 * whether a tool is there to take it.
	 */
	private boolean toImage(MouseEvent event)
	{
		event.x += paintCanvas.getHorizontalBar().getSelection();
		event.y += paintCanvas.getVerticalBar().getSelection();
		currentPosition = new Point(event.x, event.y);
		return paintTool != null;
	}

	private void updateScrollBars()
	{
		Rectangle view = paintCanvas.getClientArea();
		Rectangle size = backgroundImage.getBounds();
		setScrollBar(paintCanvas.getHorizontalBar(), size.width, view.width);
		setScrollBar(paintCanvas.getVerticalBar(), size.height, view.height);
		paintCanvas.redraw();
	}

	private static void setScrollBar(ScrollBar bar, int total, int visible)
	{
		int thumb = Math.max(1, Math.min(total, visible));
		bar.setValues(Math.min(bar.getSelection(), total - thumb), 0, total, thumb, 10, thumb);
	}

	private void paint(GC gc)
	{
		int offsetX = paintCanvas.getHorizontalBar().getSelection();
		int offsetY = paintCanvas.getVerticalBar().getSelection();
		Rectangle view = paintCanvas.getClientArea();
		gc.setBackground(backgroundColor);
		gc.fillRectangle(view);
		gc.drawImage(backgroundImage, -offsetX, -offsetY);
		for (Figure figure : figures)
			figure.draw(gc, offsetX, offsetY);
		for (Figure figure : rubberband)
			figure.draw(gc, offsetX, offsetY);
	}

	/**
	 * Keeps the figure drawn from now on.
	 */
	public void drawFigure(Figure figure)
	{
		figures.add(figure);
		paintCanvas.redraw();
	}

	public void addRubberbandSelection(Figure figure)
	{
		rubberband.add(figure);
		paintCanvas.redraw();
	}

	public void clearRubberbandSelection()
	{
		rubberband.clear();
		paintCanvas.redraw();
	}

	/**
	 * The pointer's last position over the canvas, in image pixels.
	 */
	public Point getCurrentPosition()
	{
		return currentPosition;
	}

	/**
	 * Ends the session of the tool that was active before, if another one takes over.
	 */
	public void setPaintSession(PaintTool tool)
	{
		if (paintTool != null && paintTool != tool)
			paintTool.endSession();
		paintTool = tool;
	}

	public PaintTool getPaintTool()
	{
		return paintTool;
	}
}

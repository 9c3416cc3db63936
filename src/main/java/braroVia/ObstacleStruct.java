/*
 * Holds one obstacle's pixel-space points with its material and attenuation, and writes it into an
 * EMF Environment model. save scales pixels to meters using the size of the environment's
 * background image. That image's pixel width and height, divided by the environment's width and
 * height, give pixels per meter, and each point's coordinates are divided by those values.
 */
package braroVia;

import environment.Coordinate;
import environment.Environment;
import environment.EnvironmentFactory;
import environment.Obstacle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;

public class ObstacleStruct 
{
	List<Point> pointArray;
	String material;
	double attenuation;
	
	public ObstacleStruct(String material, double attenuation)
	{
		pointArray = new ArrayList<Point>();
		this.material = material;
		this.attenuation = attenuation;
	}

	public void addPoint(Point point)
	{
		pointArray.add(point);
	}
	
	public List<Point> getArray()
	{
		return pointArray;
	}
	
	public void save(EnvironmentFactory factory, Environment myEnv)
	{
		Iterator<Point> i = pointArray.iterator();
		Point temp;
		Obstacle myObstacle = factory.createObstacle();
		myObstacle.setMaterial(material);
		myObstacle.setAttenuation(attenuation);
		// The image path is a workspace path, resolved to the file's location on disk.
		Image backgroundImage = new Image(Display.getCurrent(), ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(myEnv.getImagePath())).getLocation().toString());
		// E.g. a 1000-pixel-wide image over a width of 50 gives 20 pixels per meter, so x = 300 is
		// stored as 15.0.
		double pixelsPerMeterWidth = backgroundImage.getBounds().width / myEnv.getWidth();
		double pixelsPerMeterHeight = backgroundImage.getBounds().height / myEnv.getHeight();
		// Only the image's size is needed, so it is disposed at once.
		backgroundImage.dispose();
		while (i.hasNext())
		{
			temp = i.next();
			Coordinate myCoordinate = factory.createCoordinate();

			double x = temp.x / pixelsPerMeterWidth;
			double y = temp.y / pixelsPerMeterHeight;
			myCoordinate.setX(x);
			myCoordinate.setY(y);
			myObstacle.getShell().add(myCoordinate);
		}
		// Appended after the obstacles already in the environment.
		myEnv.getObstacles().add(myObstacle);
	}
	
}

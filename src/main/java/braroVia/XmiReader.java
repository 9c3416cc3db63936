/*
 * Loads an environment model from an XMI file through EMF, then copies its name, size in meters,
 * disk path of its background image and obstacle outlines into fields. The constructor calls load
 * first, and everything else reads the returned Environment. Obstacle shell coordinates are in
 * meters and are scaled to pixel positions of the background image, so construction must run on a
 * thread with a current SWT display.
 */
package braroVia;

import environment.Environment;
import environment.EnvironmentPackage;

import java.util.Map;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;

public class XmiReader{
	
	String fileName;
	double widthMeter;
	double heightMeter;
	String imagePath;
	String location;
	PointAccumulator obstacles;

	public XmiReader(String filePath) {
		//Load the model Environment
		Environment myEnv = load(filePath);
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		
		location = filePath;
		fileName = myEnv.getName();
		widthMeter = myEnv.getWidth();
		heightMeter = myEnv.getHeight();
		// The stored image path is a workspace path such as "/proj/bg.png", resolved to the file's
		// location on disk, which may lie outside the workspace folder.
		imagePath = workspace.getRoot().getFile(new Path(myEnv.getImagePath())).getLocation().toString();
		
		//Obstacle
		Image backgroundImage = new Image(Display.getCurrent(), imagePath);
		// Pixels per meter along each axis, in double division: an 800 px wide image over 20 m
		// gives 40, so x = 2.5 m maps to 100.
		double pixelsPerMeterWidth = backgroundImage.getBounds().width / (myEnv.getWidth());
		double pixelsPerMeterHeight = backgroundImage.getBounds().height / (myEnv.getHeight());
		// The image is only opened to read its size, so it is released straight away.
		backgroundImage.dispose();
		PointAccumulator accumulator = new PointAccumulator();
		for(int i=0;i<myEnv.getObstacles().size();i++){
			ObstacleStruct obstacle = new ObstacleStruct(myEnv.getObstacles().get(i).getMaterial(), myEnv.getObstacles().get(i).getAttenuation());
			for(int j=0;j<myEnv.getObstacles().get(i).getShell().size();j++){
				// intValue truncates toward zero, so 2.51 m at 40 px/m becomes 100, not 100.4.
				Point temp = new Point(Double.valueOf(myEnv.getObstacles().get(i).getShell().get(j).getX() * pixelsPerMeterWidth).intValue(), Double.valueOf(myEnv.getObstacles().get(i).getShell().get(j).getY() * pixelsPerMeterHeight).intValue());
				obstacle.pointArray.add(temp);
			}
			accumulator.addObstacle(obstacle);
		}
		this.obstacles = accumulator;
		
	}
	
	public String getLocation() {
		return location;
	}

	public Environment load(String filePath){
		/*
		 * Initialize the model
		 */
		EnvironmentPackage.eINSTANCE.eClass();	
		Resource.Factory.Registry reg = Resource.Factory.Registry.INSTANCE;
		
		   Map<String, Object> m = reg.getExtensionToFactoryMap();
		   // Changes the global registry, so files with this extension load as XMI everywhere in
		   // the process.
		   m.put("env_diagram", new XMIResourceFactoryImpl());

			ResourceSet resSet = new ResourceSetImpl();
			Resource resource = resSet.getResource(URI.createFileURI(filePath), true);
			// Takes the first root object as the Environment; a file with no root makes get(0)
			// throw.
			Environment myEnv = (Environment)resource.getContents().get(0);
			return myEnv;
	}
	
	
}

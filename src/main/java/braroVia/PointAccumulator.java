package braroVia;

import environment.Environment;
import environment.EnvironmentFactory;
import environment.EnvironmentPackage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

/**
 * Holds obstacles drawn since the last save.
 */
public class PointAccumulator 
{
	
	List<ObstacleStruct> obstacleArray;

	public PointAccumulator() 
	{
		obstacleArray = new ArrayList<ObstacleStruct>();
	}
	
	public void addObstacle(ObstacleStruct obstacle)
	{
		obstacleArray.add(obstacle);
	}
	
	
	/**
	 * Loads the XMI at location, appends every pending obstacle to the Environment it holds, saves
	 * in place and empties the pending list. When writing fails, the list is kept and the result is
	 * false.
	 */
	public boolean save(String location)
	{
		//Initialize the model package
		EnvironmentPackage.eINSTANCE.eClass();
		EnvironmentFactory factory = EnvironmentFactory.eINSTANCE;
		final Resource.Factory.Registry reg = Resource.Factory.Registry.INSTANCE;
		Map<String, Object> m = reg.getExtensionToFactoryMap();
		// Maps the "xmi" extension to the XMI factory so getResource can parse the file.
		m.put("xmi", new XMIResourceFactoryImpl());
		ResourceSet resSet = new ResourceSetImpl();
		//load the resource file
		Resource resource = resSet.getResource(URI.createFileURI(location), true);
		// The Environment must be the first root object of the file.
		Environment myEnv = (Environment) resource.getContents().get(0);
		Iterator<ObstacleStruct> i = obstacleArray.iterator();
		ObstacleStruct temp;
		while (i.hasNext())
		{
			temp = i.next();
			temp.save(factory, myEnv);
		}
		m.put("xmi", new XMIResourceFactoryImpl());
		
		resource.getContents().add(myEnv);
		try {
			resource.save(Collections.EMPTY_MAP);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// A fresh list means the next save appends only obstacles drawn after this one.
		obstacleArray = new ArrayList<ObstacleStruct>();
		return true;
	}
}

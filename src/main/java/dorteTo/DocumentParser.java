package dorteTo;

import environment.Environment;
import environment.EnvironmentFactory;
import environment.EnvironmentPackage;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

public class DocumentParser{
	
	/**
	 * This method creates the file '.env_diagram' with the data
	 * collected in the previous pages of the wizard
	 * @param mod is the Model struct used in the wizard pages for collect
	 * 			  the inserted data
	 * @param location is the location of the created file
	 * @return false when the file could not be written
	 */
	public boolean create(Model mod, String location){
		// Touching the package makes sure it is initialized and registered before the factory
		// creates any objects.
		EnvironmentPackage.eINSTANCE.eClass();
		EnvironmentFactory factory = EnvironmentFactory.eINSTANCE;	
		
		Environment myEnv = factory.createEnvironment();
		
		myEnv.setName(mod.envFileName);
		
		myEnv.setImagePath(mod.imagePath);
		
		myEnv.setHeight(mod.heightMeter);
		myEnv.setWidth(mod.widthMeter);
		
		Resource.Factory.Registry reg = Resource.Factory.Registry.INSTANCE;
		Map<String, Object> m = reg.getExtensionToFactoryMap();
		// Maps the env_diagram extension to XMI in the global registry, so the resource created
		// for this URI is an XMI resource.
		m.put("env_diagram", new XMIResourceFactoryImpl());
		ResourceSet resSet = new ResourceSetImpl();
		URI newUri = URI.createFileURI(location);
		Resource resource = resSet.createResource(newUri);
		resource.getContents().add(myEnv);

		try {
			// A save failure is printed and reported to the caller.
			resource.save(Collections.EMPTY_MAP);
		}catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
}

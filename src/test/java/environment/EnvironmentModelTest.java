/*
 * Checks the environment model. An Environment with two Obstacles, each with three Coordinates, is
 * saved as XMI and loaded back with every value intact, and a deep copy of it is checked as well.
 * The adapter factory test overrides each create method to return its own marker adapter. It
 * checks that createAdapter routes each model class to its matching method and sends an object
 * outside the model to the EObject fallback.
 */
package environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import braroVia.TestWorkspace;
import environment.util.EnvironmentAdapterFactory;

import java.io.File;
import java.util.Collections;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.junit.Test;

public class EnvironmentModelTest {

	@Test
	public void savedEnvironmentLoadsBackWithEveryValue() throws Exception {
		EnvironmentFactory factory = EnvironmentFactory.eINSTANCE;
		Environment env = factory.createEnvironment();
		env.setName("office");
		env.setWidth(20.5);
		env.setHeight(12.25);
		env.setImagePath("/proj/bg.png");
		// Each value is computed from i and j so every coordinate differs and can be checked again
		// by the same formula; for example, attenuation is 3.5 for "wall" and 2.5 for "glass".
		for (int i = 0; i < 2; i++) {
			Obstacle obstacle = factory.createObstacle();
			obstacle.setMaterial(i == 0 ? "wall" : "glass");
			obstacle.setAttenuation(3.5 - i);
			for (int j = 0; j < 3; j++) {
				Coordinate c = factory.createCoordinate();
				c.setX(i + j * 1.5);
				c.setY(10 - j * 0.25);
				obstacle.getShell().add(c);
			}
			env.getObstacles().add(obstacle);
		}
		// The temporary file is removed when the JVM exits.
		File file = File.createTempFile("env", ".xmi");
		file.deleteOnExit();
		URI uri = URI.createFileURI(file.getPath());
		Resource out = new XMIResourceFactoryImpl().createResource(uri);
		out.getContents().add(env);
		out.save(Collections.EMPTY_MAP);

		// Reading back through a new load means the values come from the file, not from the
		// objects still in memory.
		Environment back = TestWorkspace.load(file.getPath());
		assertEquals("office", back.getName());
		assertEquals(20.5, back.getWidth(), 0);
		assertEquals(12.25, back.getHeight(), 0);
		assertEquals("/proj/bg.png", back.getImagePath());
		assertEquals(2, back.getObstacles().size());
		for (int i = 0; i < 2; i++) {
			Obstacle obstacle = back.getObstacles().get(i);
			assertEquals(i == 0 ? "wall" : "glass", obstacle.getMaterial());
			assertEquals(3.5 - i, obstacle.getAttenuation(), 0);
			assertEquals(3, obstacle.getShell().size());
			for (int j = 0; j < 3; j++) {
				// A delta of 0 is used because multiples of 1.5 and 0.25 are exact binary
				// fractions and must survive the round trip unchanged.
				assertEquals(i + j * 1.5, obstacle.getShell().get(j).getX(), 0);
				assertEquals(10 - j * 0.25, obstacle.getShell().get(j).getY(), 0);
			}
		}
		// The last coordinate of the second obstacle has i = 1 and j = 2, so x = 1 + 2 × 1.5 = 4
		// and y = 10 − 2 × 0.25 = 9.5; this shows the copy carries the nested shell across.
		Coordinate copied = EcoreUtil.copy(back).getObstacles().get(1).getShell().get(2);
		assertEquals(4, copied.getX(), 0);
		assertEquals(9.5, copied.getY(), 0);
	}

	@Test
	public void adapterFactoryHandsEachClassToItsOwnAdapter() {
		final Adapter environment = new AdapterImpl(), obstacle = new AdapterImpl(),
				coordinate = new AdapterImpl(), other = new AdapterImpl();
		EnvironmentAdapterFactory adapters = new EnvironmentAdapterFactory() {
			public Adapter createEnvironmentAdapter() { return environment; }
			public Adapter createObstacleAdapter() { return obstacle; }
			public Adapter createCoordinateAdapter() { return coordinate; }
			public Adapter createEObjectAdapter() { return other; }
		};
		EnvironmentFactory factory = EnvironmentFactory.eINSTANCE;
		assertSame(environment, adapters.createAdapter(factory.createEnvironment()));
		assertSame(obstacle, adapters.createAdapter(factory.createObstacle()));
		assertSame(coordinate, adapters.createAdapter(factory.createCoordinate()));
		// ECLASS belongs to Ecore, not this model, so it must fall through to
		// createEObjectAdapter.
		assertSame(other, adapters.createAdapter(EcorePackage.Literals.ECLASS));
	}
}

/*
 * Holds one obstacle of the environment model: an owned list of Coordinate points forming its
 * shell, an attenuation number and a material name. Setters fire SET notifications to attached
 * adapters, and the reflective eGet, eSet, eUnset and eIsSet methods dispatch on
 * EnvironmentPackage feature IDs, passing any other ID to EObjectImpl. eIsSet decides what counts
 * as set by comparing against the defaults, 0.0 and null.
 */
package environment.impl;

import environment.Coordinate;
import environment.EnvironmentPackage;
import environment.Obstacle;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Obstacle</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link environment.impl.ObstacleImpl#getShell <em>Shell</em>}</li>
 *   <li>{@link environment.impl.ObstacleImpl#getAttenuation <em>Attenuation</em>}</li>
 *   <li>{@link environment.impl.ObstacleImpl#getMaterial <em>Material</em>}</li>
 * </ul>
 */
public class ObstacleImpl extends EObjectImpl implements Obstacle {
	/**
	 * The cached value of the '{@link #getShell() <em>Shell</em>}' containment reference list.
	 * @see #getShell()
	 */
	protected EList<Coordinate> shell;

	/**
	 * The default value of the '{@link #getAttenuation() <em>Attenuation</em>}' attribute.
	 * @see #getAttenuation()
	 */
	protected static final double ATTENUATION_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getAttenuation() <em>Attenuation</em>}' attribute.
	 * @see #getAttenuation()
	 */
	protected double attenuation = ATTENUATION_EDEFAULT;

	/**
	 * The default value of the '{@link #getMaterial() <em>Material</em>}' attribute.
	 * @see #getMaterial()
	 */
	protected static final String MATERIAL_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getMaterial() <em>Material</em>}' attribute.
	 * @see #getMaterial()
	 */
	protected String material = MATERIAL_EDEFAULT;

	protected ObstacleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return EnvironmentPackage.Literals.OBSTACLE;
	}

	/**
	 * The list is created on first access; as a containment list it makes this obstacle the
	 * container of each Coordinate added to it.
	 */
	public EList<Coordinate> getShell() {
		if (shell == null)
		{
			shell = new EObjectContainmentEList<Coordinate>(Coordinate.class, this, EnvironmentPackage.OBSTACLE__SHELL);
		}
		return shell;
	}

	public double getAttenuation() {
		return attenuation;
	}

	/**
	 * The old value is captured before assignment so the notification carries both, e.g. 0.0 to
	 * 2.5 sends old 0.0 and new 2.5; with no adapters attached nothing is sent.
	 */
	public void setAttenuation(double newAttenuation) {
		double oldAttenuation = attenuation;
		attenuation = newAttenuation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, EnvironmentPackage.OBSTACLE__ATTENUATION, oldAttenuation, attenuation));
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String newMaterial) {
		String oldMaterial = material;
		material = newMaterial;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, EnvironmentPackage.OBSTACLE__MATERIAL, oldMaterial, material));
	}

	/**
	 * When a shell Coordinate is detached from this container, it is removed from the list through
	 * basicRemove without starting another inverse update.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID)
		{
			case EnvironmentPackage.OBSTACLE__SHELL:
				return ((InternalEList<?>)getShell()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID)
		{
			case EnvironmentPackage.OBSTACLE__SHELL:
				return getShell();
			case EnvironmentPackage.OBSTACLE__ATTENUATION:
				return getAttenuation();
			case EnvironmentPackage.OBSTACLE__MATERIAL:
				return getMaterial();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * The shell is replaced wholesale by clear then addAll, so newValue must be a collection of
	 * Coordinate; attenuation expects a Double, and a null value fails on unboxing.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID)
		{
			case EnvironmentPackage.OBSTACLE__SHELL:
				getShell().clear();
				getShell().addAll((Collection<? extends Coordinate>)newValue);
				return;
			case EnvironmentPackage.OBSTACLE__ATTENUATION:
				setAttenuation((Double)newValue);
				return;
			case EnvironmentPackage.OBSTACLE__MATERIAL:
				setMaterial((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Restores each feature to its initial state: an empty shell, attenuation 0.0 and material
	 * null.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID)
		{
			case EnvironmentPackage.OBSTACLE__SHELL:
				getShell().clear();
				return;
			case EnvironmentPackage.OBSTACLE__ATTENUATION:
				setAttenuation(ATTENUATION_EDEFAULT);
				return;
			case EnvironmentPackage.OBSTACLE__MATERIAL:
				setMaterial(MATERIAL_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * An attenuation explicitly set to 0.0 reports as unset, since only a value different from the
	 * default counts; a shell list that exists but is empty also reports as unset.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID)
		{
			case EnvironmentPackage.OBSTACLE__SHELL:
				return shell != null && !shell.isEmpty();
			case EnvironmentPackage.OBSTACLE__ATTENUATION:
				return attenuation != ATTENUATION_EDEFAULT;
			case EnvironmentPackage.OBSTACLE__MATERIAL:
				return MATERIAL_EDEFAULT == null ? material != null : !MATERIAL_EDEFAULT.equals(material);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * A proxy shows only the base form; otherwise the output ends with, for example, "
	 * (attenuation: 2.5, material: concrete)".
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (attenuation: ");
		result.append(attenuation);
		result.append(", material: ");
		result.append(material);
		result.append(')');
		return result.toString();
	}

} //ObstacleImpl

/*
 * Shared, mutable settings that EditorMain fills and hands to paint tools; finished obstacles
 * record commonMaterial and commonAttenuation.
 */
package braroVia;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

class ToolSettings
{

	public Color commonForegroundColor;
	public Color commonBackgroundColor;
	public Font commonFont;
	/**
	 * Line style (default solid)
	 * @see org.eclipse.swt.graphics.GC#setLineStyle(int)
	 */
	public int commonLineStyle = SWT.LINE_SOLID;

	public String commonMaterial;
	
	public double commonAttenuation;
}

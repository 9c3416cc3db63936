/*
 * Second wizard page, the platform's new-file page, which asks for a container and a file name and
 * applies the env_diagram extension.
 */
package dorteTo;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;

public class WizardPage2 extends WizardNewFileCreationPage {
	public WizardPage2(IStructuredSelection selection) {
		super("NewEnvmlFileWizardPage", selection);
		setTitle("Create File");
		setDescription("Creates a new ENVML File");
		setFileExtension("env_diagram");
	}
	
}

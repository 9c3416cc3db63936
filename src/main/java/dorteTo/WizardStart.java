package dorteTo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.FileEditorInput;

public class WizardStart extends Wizard implements INewWizard {
	
	/** 
	* Remember the selection during initialization for populating
	* the default container. 
	*/
	protected IStructuredSelection selection;	
	/** 
	* Remember the workbench during initialization. 
	*/
	protected IWorkbench workbench;
	
	//Pagine del wizard
	private WizardPage1 page; 
	private WizardPage2 page2;
	
	//Contenuto del create label env
	Model structModel = new Model();
	
	public WizardStart(){
		super();		
		setWindowTitle("New Environment");
	}
	
	/**
	* We will accept the selection in the workbench to see if
	* we can initialize from it.
	*/
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.workbench = workbench;
		this.selection = selection;
	}
	
	/**
	* Called when the user clicks finish to confirm the creation.
	*/
	public boolean performFinish() {
		//valore di ritorno
		boolean result = false;
		
		//Creo il nome del file .env_diagram
		structModel.envFileName = page2.getFileName(); //ENVML Model file name
		
		// Returns null when the file could not be created; returning false keeps the wizard open.
		IFile file = page2.createNewFile();
		
		if(file != null){//file creation succeeded
			result = true;
		}else{
			//file creation failed
			return false;
		}
		
		DocumentParser temp = new DocumentParser();
		// Writes the model over the newly created file at its file-system location. Afterwards the
		// material file is copied into the project root as material.environment. If either fails,
		// the wizard stays open with an error; createNewFile answers the same file on the next try.
		if(!temp.create(structModel, file.getLocation().toString())){
			page2.setErrorMessage("The environment file could not be written.");
			return false;
		}
		
		//source path and destination path (destination last), both where the files lie on disk
		if(!copyfile(ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(structModel.materialPath)).getLocation().toString(), 
				 file.getProject().getLocation() + "/material.environment")){
			page2.setErrorMessage("The material file could not be copied into the project.");
			return false;
		}

		
		//Apro l'editor in seguito alla creazione del file
		if(result){
			
			try {
				IWorkbenchPage workPage = workbench.getActiveWorkbenchWindow().getActivePage();
				  
				  IEditorInput editorInput = new FileEditorInput(file);
				  // "envEditor" is the editor id. An open failure is only printed, and finish
				  // still returns true.
				  workPage.openEditor(editorInput, "envEditor");
			}
			catch (PartInitException e) {
				  e.printStackTrace();
			}
			
		}
		
		return result;
	}
	
	public void addPages() {
		page = new WizardPage1();
		addPage(page);
		// selection must already be set by init, because it is passed to the file page here.
		page2 = new WizardPage2(selection);
		addPage(page2);
	}
	
	private static boolean copyfile(String source, String destination){ 
		  File f1 = new File(source); 
		  File f2 = new File(destination); 
		  // Both streams are closed however the copy ends.
		  try(InputStream in = new FileInputStream(f1); 
		  //For Overwrite the file. 
		  OutputStream out = new FileOutputStream(f2)){ 

		  // Copies in 1024-byte chunks until read reports end of stream. The output file is
		  // overwritten.
		  byte[] buf = new byte[1024]; 
		  int len; 
		  while ((len = in.read(buf)) > 0){ 
		  out.write(buf, 0, len); 
		  } 
		  return true;
		  } 
		  catch(FileNotFoundException ex){ 
		  System.out.println(ex.getMessage() + " in the specified directory.");
		  return false;
		  } 
		  catch(IOException e){ 
		  System.out.println(e.getMessage());  
		  return false;
		  }  
	} 
	
}

/*
 * Builds the first wizard page, where the user picks a background image and a material file from
 * the workspace and types the real-world width and height in meters. Widget events flow into
 * handleEvent, which writes the picked paths and the image's pixel size into the wizard's shared
 * Model and then asks the container to refresh its buttons. The refresh calls canFlipToNextPage,
 * which checks the error message, the parse status and the required fields, and only then copies
 * the two dimensions into the Model. createControl must run before any event, since it creates
 * every widget the listeners and checks read.
 */
package dorteTo;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.model.BaseWorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class WizardPage1 extends WizardPage implements Listener {
	
	/**
	 * The parent given to createControl, kept so the selection dialogs and image loading can later
	 * reach its shell and display.
	 */
	Composite mainComposite;
	
	Button buttonImg;
	Text textButtonImg;
	Button buttonFile;
	Text textButtonFile;
	
	Text textDimensionW;
	Text textDimensionH;
	
	/**
	 * Starts false, so Next stays off until a key release in either dimension field finds that
	 * both fields parse as numbers.
	 */
	boolean status; //status della pagina
	
	public WizardPage1(){
		super("Create a new ENVML model");
		setTitle("Create a new ENVML model");
		setDescription("Provide information about the environment model to create");
	}
	
	//Registers this page as listener of its widgets
	private void addListeners()
	{
		textDimensionW.addListener(SWT.KeyUp, this);
		textDimensionH.addListener(SWT.KeyUp, this);
		
		buttonImg.addListener(SWT.Selection, this);
		buttonFile.addListener(SWT.Selection, this);
	}
	
	public void createControl(Composite parent){
		mainComposite = parent;
				
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layGriglia = new GridLayout();
		// Every row fills the four grid columns: an intro label spans 4, a picker row is label +
		// text (1) + button (ncol-2 = 2), and a dimension row is label + text (ncol-1 = 3).
		int ncol = 4;
		layGriglia.numColumns = ncol;
		composite.setLayout(layGriglia);	
		
		//Prima parte
		Label firstText = new Label(composite, SWT.NONE);
		firstText.setText("Please, choose an image to use as background of the ENVML model");
		GridData griglia = new GridData();
		griglia.horizontalSpan = ncol;
		firstText.setLayoutData(griglia);
		
		Label lblBtnImg = new Label(composite, SWT.NONE);
		lblBtnImg.setText("Select Image:");
		
		textButtonImg = new Text(composite, SWT.BORDER);
		textButtonImg.setEditable(false);
		griglia = new GridData(GridData.FILL_HORIZONTAL);
		griglia.horizontalSpan = 1;
		 textButtonImg.setLayoutData(griglia);		
		
		buttonImg = new Button(composite, SWT.NO_FOCUS);
		griglia = new GridData();
		griglia.horizontalSpan = ncol-2;
		buttonImg.setLayoutData(griglia);
		// The button icon is loaded from a folder.gif resource that lies beside this class.
		buttonImg.setImage(new Image(parent.getDisplay(), this.getClass().getResourceAsStream("folder.gif")));
		
		
		//Seconda parte
		Label secondText = new Label(composite, SWT.NONE);
		secondText.setText("Please, choose the configuration file for the attenuation coefficient of the used materials");
		griglia = new GridData();
		griglia.horizontalSpan = ncol;
		secondText.setLayoutData(griglia);
		
		Label lblBtnFile = new Label(composite, SWT.NONE);
		lblBtnFile.setText("Select File:");
		
		textButtonFile = new Text(composite, SWT.BORDER);
		textButtonFile.setEditable(false);
		griglia = new GridData(GridData.FILL_HORIZONTAL);
		griglia.horizontalSpan = 1;
		textButtonFile.setLayoutData(griglia);		
		
		buttonFile = new Button(composite, SWT.NO_FOCUS);
		griglia = new GridData();
		griglia.horizontalSpan = ncol-2;
		buttonFile.setLayoutData(griglia);
		buttonFile.setImage(new Image(parent.getDisplay(), this.getClass().getResourceAsStream("folder.gif")));
		
		
		//Terza parte
		Label thirdText = new Label(composite, SWT.NONE);
		thirdText.setText("Please, define the width and height (in meters)" +
				" of the environment in the real world");
		griglia = new GridData();
		griglia.horizontalSpan = ncol;
		thirdText.setLayoutData(griglia);
		
		Label lblBtnW = new Label(composite, SWT.NONE);
		lblBtnW.setText("Width:");
		
		textDimensionW = new Text(composite, SWT.BORDER);
		griglia = new GridData(GridData.FILL_HORIZONTAL);
		griglia.horizontalSpan = ncol-1;
		textDimensionW.setLayoutData(griglia);
	
		Label lblBtnH = new Label(composite, SWT.NONE);
		lblBtnH.setText("Height:");
		textDimensionH = new Text(composite, SWT.BORDER);
		griglia = new GridData(GridData.FILL_HORIZONTAL);
		griglia.horizontalSpan = ncol-1;
		textDimensionH.setLayoutData(griglia);
		
		
		// Listeners are added only after all widgets exist, because addListeners dereferences the
		// widget fields, which are still null before this point.
		setControl(composite);
		addListeners();
		
	}
	
	@Override
	public void handleEvent(Event evento) {
			
		// Both fields are parsed, not just the edited one, so status tracks the pair: width "3"
		// with height "4.2" gives true, and width "3" with an empty height throws
		// NumberFormatException and gives false.
		if(evento.widget == textDimensionW){ 
			boolean temp = true;
			try {
				Double.parseDouble(textDimensionW.getText());
				Double.parseDouble(textDimensionH.getText());
			} catch (NumberFormatException nfe) {
				temp = false;
			}
			if(temp)
				status = true;
			else
				status = false;

		}
		
		if(evento.widget == textDimensionH){ 
			boolean temp = true;
			try {
				Double.parseDouble(textDimensionH.getText());
				Double.parseDouble(textDimensionW.getText());
			} catch (NumberFormatException nfe) {
				temp = false;
			}
			if(temp)
				status = true;
			else
				status = false;
		}
		
		if(evento.widget == buttonImg){ 
				
			Shell shell = mainComposite.getShell();	
			ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(
									shell, new WorkbenchLabelProvider(), new BaseWorkbenchContentProvider());
			dialog.setTitle("Image selector");
			dialog.setMessage("Select the elements from the tree:");
			dialog.setInput (ResourcesPlugin.getWorkspace().getRoot());            
			dialog.open();
			// Only a file passes the check below; a folder or project, or no choice at all, leaves
			// the text field and the Model unchanged.
			Object result = dialog.getFirstResult();
		
			if((result != null)&&(result instanceof IFile)){
				
				IFile currentFile = (IFile)result;
				
				//path in the LogicalModel
				String fullPath = currentFile.getFullPath().toString();
						
				// The field shows where the file lies on disk, e.g. "/ws/proj/bg.png". The model keeps
				// only the workspace path "/proj/bg.png".
				textButtonImg.setText(currentFile.getLocation().toString());
			
				//Per ottenere la dim dell'img da copiare
				Image img;
				try {
					// SWT raises SWTException when the file cannot be read as an image, which is
					// the signal used to reject non-image picks.
					img = new Image(mainComposite.getDisplay(), currentFile.getLocation().toString());
				} catch (SWTException e) {
					// Not an image: the model keeps its previous image and Next stays off.
					setErrorMessage("The selected file is not an image.");
					getWizard().getContainer().updateButtons();
					return;
				}
				// Clearing a message left by an earlier bad pick lets canFlipToNextPage get past
				// its first check again.
				setErrorMessage(null);
				// The bounds are read before dispose releases the native image, which is opened
				// here only to measure it.
				Rectangle bound = img.getBounds();
				img.dispose();

				// Get a handle to the wizard so we can pass data around
				WizardStart  wizard = (WizardStart ) getWizard();		
				// Obtain reference of a Model from Wizard:
				Model mod = wizard.structModel;
				// Perform any application logic, and when finished with model, save it there:
				mod.imagePath = fullPath;
				// Pixel size of the picked image, e.g. an 800×600 file stores 800 and 600.
				mod.widthImage = bound.width;
				mod.heightImage = bound.height;
					
			}	
		}
		
		if(evento.widget == buttonFile){ 
			
			Shell shell = mainComposite.getShell();	
			ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(
									shell, new WorkbenchLabelProvider(), new BaseWorkbenchContentProvider());
			dialog.setTitle("Material file selector");
			dialog.setMessage("Select the elements from the tree:");
			dialog.setInput (ResourcesPlugin.getWorkspace().getRoot());            
			dialog.open();
			Object result = dialog.getFirstResult();
		
			if((result != null)&&(result instanceof IFile)){
				
				IFile currentFile = (IFile)result;
				
				//path in the LogicalModel
				String fullPath = currentFile.getFullPath().toString();
			
				textButtonFile.setText(currentFile.getLocation().toString());
				
				WizardStart wizard = (WizardStart ) getWizard();
				Model mod = wizard.structModel;
				// The workspace-relative path is what isMaterial tests; performFinish later
				// resolves it to a disk location to copy the file.
				mod.materialPath = fullPath;
				
			}	
		}

		// Update enabled state of the wizard buttons
		getWizard().getContainer().updateButtons();

	}
	
	/**
	 * Called by the wizard container on each updateButtons. A true result also stores the typed
	 * dimensions in the Model, so this is where widthMeter and heightMeter get their values. The
	 * parses inside saveModel succeed because status is true only when both fields parsed at the
	 * last key release.
	 */
	@Override 
	public boolean canFlipToNextPage()
	{
		if (getErrorMessage() != null) {
			return false;
		} else if (!status){
			return false;
		} else if (isText(textDimensionW) && isText(textDimensionH) && isMaterial()){
			//Salvo i valori sul model
			saveModel();
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Converts the two dimension fields to meters in the shared Model; it is reached only from
	 * canFlipToNextPage after the checks pass.
	 */
	private void saveModel(){
		WizardStart  wizard = (WizardStart ) getWizard();
		
		Model mod = wizard.structModel;
		
		mod.widthMeter = Double.parseDouble(textDimensionW.getText());
		mod.heightMeter = Double.parseDouble(textDimensionH.getText());
	}
	
	/**
	 * True once the Model holds an image path, which handleEvent sets only after the file loads as
	 * an image.
	 */
	private boolean isImg(){
		// Get a handle to the wizard so we can pass data around
		WizardStart wizard = (WizardStart ) getWizard();		
		// Obtain reference of a Model from Wizard:
		Model mod = wizard.structModel;
		
		if(mod.imagePath != null){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * True once a material file has been picked, because materialPath stays null until the
	 * material button yields a file.
	 */
	private boolean isMaterial(){
		// Get a handle to the wizard so we can pass data around
		WizardStart wizard = (WizardStart ) getWizard();		
		// Obtain reference of a Model from Wizard:
		Model mod = wizard.structModel;
				
		if(mod.materialPath != null){
			return true;
		}else{
			return false;
		}
	}
	
	 /**
	  * Text that is empty or holds only whitespace counts as missing, so "  " fails the check.
	  */
	 private static boolean isText(Text t) {
		 String s = t.getText(); 
		 if (s != null && s.trim().length() > 0) 
			 return true; 
		 else 
			 return false; 
	 }

}

package dorteTo;

/**
 * The data the New Environment wizard collects on its pages and hands to DocumentParser. Paths are
 * workspace-relative, e.g. "/proj/bg.png", and stay null until chosen.
 */
public class Model {
	
	//Nome del file .env_diagram
	String envFileName;
	
	String imagePath;
	String materialPath;
	
	//Dimensioni dell'immagine in pixel
	int widthImage;
	int heightImage;
	
	//Dimensioni reali in metri
	double widthMeter;
	double heightMeter;
}

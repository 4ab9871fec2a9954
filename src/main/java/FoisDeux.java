import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Scans the working directory and writes a pixel-doubled copy of every PNG not already ending in
 * "_double.png", so rerunning skips outputs.
 */
public class FoisDeux {

	public static void main(String[] args) throws IOException {
		   
		   String directory = System.getProperty("user.dir");
		   directory = directory.replace("\\", "/");
		   
		   File folder= new File(directory);
		   File[] listeDesFichiers= folder.listFiles(); //La liste des fichiers présents dans le repertoire de travail
			
		   String[] listeDesNomsDesFichiers= new String[listeDesFichiers.length];//RAZ de listeDesNomsDesFichiers
			 
			for(int k=0; k<listeDesFichiers.length;k++) { //boucle qui permet de convertir listeDesFichiers (un objet) en chaines de caracteres
				listeDesNomsDesFichiers[k]=listeDesFichiers[k].getName();//copie autant de fois qu'il y a de fichier
			}
				
		   for (int k=0; k<listeDesFichiers.length;k++) {
			   if(listeDesNomsDesFichiers[k].endsWith(".png") && !listeDesNomsDesFichiers[k].endsWith("_double.png")) { //je ne traite que les fichiers PNG pas encore doubles

				   System.out.println(directory+"/"+listeDesNomsDesFichiers[k]);
				   
			       //lecture du fichier
				   File file = new File(directory+"/"+listeDesNomsDesFichiers[k]);		 		         
				   BufferedImage image = null;
				   try {
					   image = ImageIO.read(file);
				   } catch (IOException e) { //PNG tronque : illisible comme un fichier corrompu
				   }
				   if (image == null) continue; //fichier illisible : je passe au suivant
			       
				   int nouvelleHauteur, nouvelleLargeur; //Pour le double de l'anciene taille
				   nouvelleHauteur = image.getHeight() * 2;
				   nouvelleLargeur = image.getWidth() * 2;
				   
				   
			       // ABGR keeps the alpha that getRGB returns.
			       BufferedImage image2 = new BufferedImage(nouvelleLargeur, nouvelleHauteur, BufferedImage.TYPE_4BYTE_ABGR);//Je cree une nouvelle image au double de la taille
			          
			       for (int i = 0; i<nouvelleLargeur; i++)
				      for (int j = 0; j<nouvelleHauteur; j++)
				      {
				    	 // Integer division maps each source pixel to a 2x2 block: i=4,5 both read
				    	 // column 2 (nearest-neighbour, no smoothing).
				    	 int couleur = image.getRGB(i/2,j/2);
				         image2.setRGB(i, j, couleur);
				      }
			       
			       // Output is relative to the working directory; replace changes every ".png" in
			       // the name, e.g. "a.png.png" becomes "a_double.png_double.png".
			       File outputfile = new File( (listeDesNomsDesFichiers[k]).replace(".png", "_double.png"));
			       ImageIO.write(image2, "png", outputfile);
			       

 
			   }
				 
		   }		   
	}
}

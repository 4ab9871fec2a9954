/*
 * Checks that FoisDeux, run as a separate JVM in a temporary folder, writes a name_double.png copy
 * at twice the size for each readable PNG. It also checks that it leaves files already ending in
 * _double, text files, corrupt PNGs and truncated PNGs without output. The folder is seeded with
 * these files, the program is run twice, and the sorted file listing must be identical after each
 * run.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FoisDeuxTest {

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	private void lance(File dir) throws Exception {
		// The classpath is the location FoisDeux was loaded from, so the child JVM finds the
		// compiled class without any build configuration.
		String classes = new File(FoisDeux.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		String java = System.getProperty("java.home") + "/bin/java";
		// The temporary folder becomes the working directory, and a zero exit code is required
		// even though unreadable files are present.
		Process p = new ProcessBuilder(java, "-cp", classes, "FoisDeux").directory(dir).inheritIO().start();
		assertEquals(0, p.waitFor());
	}

	private static String[] fichiers(File dir) {
		String[] noms = dir.list();
		Arrays.sort(noms);
		return noms;
	}

	@Test
	public void doubleChaquePngUneSeuleFois() throws Exception {
		File dir = dossier.getRoot();
		BufferedImage a = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
		// The alpha values range from opaque to fully transparent, so the enlarged copy must
		// preserve alpha as well as colour.
		int[] couleurs = {0xFFFF0000, 0x8000FF00, 0x00000000, 0xFF0000FF, 0x40FFFFFF, 0xFF123456};
		a.setRGB(0, 0, 3, 2, couleurs, 0, 3);
		ImageIO.write(a, "png", new File(dir, "a.png"));
		BufferedImage b = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		b.setRGB(0, 0, 0xFF00FFFF);
		ImageIO.write(b, "png", new File(dir, "b.png"));
		ImageIO.write(b, "png", new File(dir, "c_double.png"));
		Files.write(new File(dir, "notes.txt").toPath(), "texte".getBytes());
		Files.write(new File(dir, "corrompu.png").toPath(), "texte".getBytes());
		byte[] png = Files.readAllBytes(new File(dir, "a.png").toPath());
		// Only the first 40 bytes of a valid PNG are kept, giving a file that starts correctly but
		// cannot be decoded.
		Files.write(new File(dir, "tronque.png").toPath(), Arrays.copyOf(png, 40));

		lance(dir);

		for (String nom : new String[] {"a", "b"}) {
			BufferedImage source = ImageIO.read(new File(dir, nom + ".png"));
			BufferedImage sortie = ImageIO.read(new File(dir, nom + "_double.png"));
			assertEquals(source.getWidth() * 2, sortie.getWidth());
			assertEquals(source.getHeight() * 2, sortie.getHeight());
			for (int i = 0; i < sortie.getWidth(); i++)
				for (int j = 0; j < sortie.getHeight(); j++)
					assertEquals(source.getRGB(i / 2, j / 2), sortie.getRGB(i, j));
		}
		// No c_double_double.png is expected, and corrompu, tronque and notes get no output.
		String[] attendus = {"a.png", "a_double.png", "b.png", "b_double.png", "c_double.png", "corrompu.png", "notes.txt", "tronque.png"};
		assertArrayEquals(attendus, fichiers(dir));

		// A second run must create nothing new, including no doubles of the _double files from the
		// first run.
		lance(dir);
		assertArrayEquals(attendus, fichiers(dir));
	}
}

/*
 * Checks that ZImage loads an image from a file or a classpath resource and turns it into a
 * BufferedImage, a Swing ImageIcon and a JavaFX Image with the same pixel values. It also checks
 * that loading a TIFF leaves no extra tmp*.png file in the system temp directory.
 */
package br.zul.zwork2.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.zul.zwork2.img.ZImageUtils;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FilenameFilter;
import javafx.application.Platform;
import javafx.scene.image.Image;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ZImageTest {

    @Test
    public void loadsAPngAndConverts(@TempDir File dir) throws Exception {
        BufferedImage png = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        // Only pixel (1,1) gets a value, so each later getRGB(1,1) or getArgb(1,1) checks that
        // this one ARGB value survives the conversion.
        png.setRGB(1, 1, 0xFF336699);
        File f = new File(dir, "a.png");
        ImageIO.write(png, "png", f);
        try {
            // Platform.startup throws IllegalStateException when the JavaFX toolkit is already
            // running in this JVM, so that case is ignored. The toolkit has to be up before
            // asImageFX is called.
            Platform.startup(() -> { }); // como numa aplicação JavaFX
        } catch (IllegalStateException alreadyStarted) {
        }
        ZImage img = ZImage.fromFile(f.getPath());
        assertTrue(img.isValid());
        assertEquals(0xFF336699, img.asBufferedImage().getRGB(1, 1));
        assertEquals(0xFF336699, ZImage.fromResource(ZImageUtils.class, "logo.png").asBufferedImage().getRGB(1, 1));
        assertEquals(3, img.asImageIcon().getIconWidth());
        // Converts both the file-loaded image and one rebuilt from asImage(), so both ways of
        // building a ZImage must give height 2 and the same pixel.
        for (ZImage z : new ZImage[]{img, new ZImage(img.asImage())}) {
            Image fx = z.asImageFX();
            assertEquals(2, fx.getHeight());
            assertEquals(0xFF336699, fx.getPixelReader().getArgb(1, 1));
        }
        File tif = new File(dir, "a.tif");
        ImageIO.write(png, "tif", tif);
        File tmpDir = new File(System.getProperty("java.io.tmpdir"));
        FilenameFilter tmpPng = (d, name) -> name.startsWith("tmp") && name.endsWith(".png");
        // Counts the matching temp files before the TIFF load so that the count after it can be
        // compared.
        int tmpPngs = tmpDir.list(tmpPng).length;
        assertEquals(0xFF336699, ZImage.fromFile(tif.getPath()).asImageFX().getPixelReader().getArgb(1, 1));
        assertEquals(tmpPngs, tmpDir.list(tmpPng).length); // o png temporário do tif é apagado
    }

}

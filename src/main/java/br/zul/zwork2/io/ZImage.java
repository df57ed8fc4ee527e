/*
 * Holds an AWT Image and, when known, the ZFile it came from, and converts it to BufferedImage,
 * Swing ImageIcon or JavaFX Image. Images load from a File through ZImageUtils, or from the
 * classpath through Class.getResource and ImageIcon. A resource that is not found gives a ZImage
 * with a null image, which isValid reports. The source file steers the JavaFX conversion: .tif
 * files go through a temporary PNG, resources and files load by path or URI, and images without a
 * file are converted in memory.
 */
package br.zul.zwork2.io;

import br.zul.zwork2.img.ZImageUtils;
import br.zul.zwork2.log.ZLogger;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javafx.embed.swing.SwingFXUtils;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class ZImage {

    private Image image;
    private ZFile file;

    public ZImage(File file) {
        image = ZImageUtils.loadImage(file);
        this.file = new ZFile(file);
    }

    public ZImage(Image image) {
        this.image = image;
    }

    public ZImage(Image image, ZFile file) {
        this.image = image;
        this.file = file;
    }

    public ZImage(ZResource resource) {
        initResource(resource);
    }

    public ZImage(ZFile file) {
        initFile(file);
    }

    private void init() {
    }

    private void initResource(ZResource resource) {
        if (resource.getFile() != null) {
            image = ZImageUtils.loadImage(resource.getFile());
        } else {
            // A resource with no backing File is loaded through the caller class's getResource,
            // with the path given in Linux form.
            image = fromResource(resource.getCaller(), resource.getPath().format(ZPath.ZPathPattern.LINUX)).getImage();
        }
        // When called from initFile, this value is then replaced by the ZFile passed there.
        this.file = resource.asFile();
    }

    private void initFile(ZFile file) {
        if (file.getResource() != null) {
            initResource(file.getResource());
        } else {
            // Delegates to the File constructor and keeps only its image; the ZFile passed in is
            // recorded below.
            image = new ZImage(file.getFile()).getImage();
        }
        this.file = file;
    }

    public boolean isValid() {
        return image != null;
    }

    public Image asImage() {
        return getImage();
    }

    public BufferedImage asBufferedImage() {
        // A BufferedImage is returned as is, not copied.
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }
        Image original = asImage();
        ImageObserver observer = null;
        // Sizes come from the image itself; an image that is still loading reports -1, which the
        // BufferedImage constructor rejects, whereas images loaded through ImageIcon are already
        // complete.
        BufferedImage b_img = new BufferedImage(original.getWidth(observer), original.getHeight(observer), BufferedImage.TYPE_INT_ARGB);
        // Drawing at the origin copies the pixels into the new ARGB image.
        b_img.getGraphics().drawImage(original, 0, 0, null);
        return b_img;
    }

    public ImageIcon asImageIcon() {
        try {
            return new ImageIcon(asImage());
        } catch (Exception e) {
            throw exceptionErrorConvertImage();
        }
    }

    private RuntimeException exceptionErrorConvertImage() {
        ZLogger logger = new ZLogger(getClass(), "throwErrorConvertImage()");
        if (file != null) {
            return logger.error.prepareException("Erro em converter imagem: %s", file.getAbsolutePath());
        } else {
            return logger.error.prepareException("Erro em converter imagem!");
        }
    }

    public static ZImage fromResource(Class<?> caller, ZPath resource) {
        return fromResource(caller, resource.format(ZPath.ZPathPattern.LINUX));
    }

    public static ZImage fromResource(Class<?> caller, String resource) {
        // Path separators are normalised to '/', the form Class.getResource expects.
        String formattedPath = new ZPath(resource).format(ZPath.ZPathPattern.LINUX);
        URL url = caller.getResource(formattedPath);
        Image image = null;
        // A null URL leaves image null, so isValid returns false.
        if (url != null) {
            image = new ImageIcon(url).getImage();
        }
        // The resource is recorded as the file even when it was not found.
        return new ZImage(image, new ZResource(caller, resource).asFile());
    }

    public static ZImage fromResource(Class<?> caller, String path, String filename) {
        ZResource resource = new ZResource(caller, path);
        resource = resource.getResource(filename);
        // The child resource is resolved against path, and its full path is passed back as a
        // string.
        return fromResource(caller, resource.getPath().asString());
    }

    public static ZImage fromFile(String file) {
        File f = new File(file);
        return new ZImage(f);
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public javafx.scene.image.Image asImageFX() {
        if (file != null) {
            // The extension check is case-insensitive, and JavaFX Image does not decode TIFF, so
            // the image is written to a temporary PNG. That load runs synchronously, so the
            // temporary file can be deleted right after.
            if (file.getAbsolutePath().toLowerCase().endsWith(".tif")) {
                try {
                    File tmp = File.createTempFile("tmp", ".png");
                    ImageIO.write(asBufferedImage(), "png", tmp);
                    javafx.scene.image.Image result = new javafx.scene.image.Image(tmp.toURI().toString());
                    tmp.delete();
                    return result;
                } catch (IOException ex) {
                    throw new ZLogger(getClass(), "asImageFX()").error.prepareException(ex);
                }
            } else if (file.isResource()) {
                // A path that is not a valid URL is looked up on the classpath by JavaFX Image.
                return new javafx.scene.image.Image(file.getResource().getPath().format(ZPath.ZPathPattern.LINUX));
            } else {
                return new javafx.scene.image.Image(file.getFile().toURI().toString());
            }
        } else {
            // With no file known, the pixels are converted directly in memory.
            return SwingFXUtils.toFXImage(asBufferedImage(), null);
        }
    }

}

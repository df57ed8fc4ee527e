package br.zul.zwork2.img;

import br.zul.zwork2.log.ZLogger;

import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Utilitários de imagem.
 */
public class ZImageUtils {

    /**
     * @return a imagem, ou nulo se o formato não for reconhecido
     */
    public static Image loadImage(File file) {
        try {
            // ImageIO.read returns null when no registered reader accepts the file. I/O errors are
            // rethrown through the logger.
            return ImageIO.read(file);
        } catch (IOException e) {
            throw new ZLogger(ZImageUtils.class, "loadImage(File file)").error.prepareException(e);
        }
    }

}

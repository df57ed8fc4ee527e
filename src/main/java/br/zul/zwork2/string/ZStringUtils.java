package br.zul.zwork2.string;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;

/**
 * Funções estáticas de texto.
 */
public class ZStringUtils {

    /**
     * Como String.format; sem argumentos retorna o texto como está.
     */
    public static String format(String format, Object... args) {
        // A null or empty args array skips String.format, so "%" sequences in the text are not
        // interpreted.
        return args == null || args.length == 0 ? format : String.format(format, args);
    }

    /**
     * True only when Long.parseLong accepts the text; null, empty or out-of-range values give
     * false.
     */
    public static boolean isLong(String value) {
        try {
            Long.parseLong(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Divide o texto pelo separador literal (como String.split).
     */
    public static String[] split(String value, boolean caseSensitive, String separator) {
        ZString[] parts = new ZString(value, caseSensitive).split(separator);
        String[] result = new String[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = parts[i].asString();
        }
        return result;
    }

    /**
     * Corrige texto UTF-8 lido como ISO-8859-1 (ex: "Ã§" → "ç"); qualquer outro
     * texto volta sem alteração.
     */
    public static String treatStringISO_8859_1(String value) {
        // Text with a character outside ISO-8859-1 cannot come from that misreading, so it returns
        // unchanged, as does null.
        if (value == null || !StandardCharsets.ISO_8859_1.newEncoder().canEncode(value)) {
            return value;
        }
        try {
            // The strict decoder throws on bytes that are not valid UTF-8, such as a lone "é", so
            // plain Latin-1 text is kept.
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(value.getBytes(StandardCharsets.ISO_8859_1))).toString();
        } catch (CharacterCodingException e) {
            return value;
        }
    }

}

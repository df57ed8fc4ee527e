/*
 * Formats and prints level-tagged messages for one class and method, and builds RuntimeExceptions
 * with the same text. The constructor fixes the "class.method" context shared by the three inner
 * printers: error and warning write to System.err, and info writes to System.out. The
 * prepareException methods only return the exception, so callers write "throw
 * ...prepareException(...)" themselves.
 */
package br.zul.zwork2.log;

import br.zul.zwork2.string.ZStringUtils;

import java.io.PrintStream;

/**
 * Registra mensagens de erro, aviso e informação de um método.
 */
public class ZLogger {

    public final ZLoggerPrinter error;
    public final ZLoggerPrinter warning;
    public final ZLoggerPrinter info;

    private final String context;

    public ZLogger(Class<?> caller, String methodSignature) {
        // A null caller leaves the context starting with a dot, e.g. ".parse()".
        this.context = (caller == null ? "" : caller.getName()) + "." + methodSignature;
        this.error = new ZLoggerPrinter("ERRO", System.err);
        this.warning = new ZLoggerPrinter("AVISO", System.err);
        this.info = new ZLoggerPrinter("INFO", System.out);
    }

    public class ZLoggerPrinter {

        private final String level;
        private final PrintStream stream;

        private ZLoggerPrinter(String level, PrintStream stream) {
            this.level = level;
            this.stream = stream;
        }

        /**
         * Gives e.g. "[ERRO] br.zul.zwork2.json.ZJson.listValues(): O json é um objeto, não um
         * array."; with no args, ZStringUtils.format leaves the text as is, so a lone "%" is not
         * read as a format code.
         */
        private String message(String format, Object... args) {
            return "[" + level + "] " + context + ": " + ZStringUtils.format(format, args);
        }

        /**
         * The cause's toString becomes the message, and the cause is kept for its stack trace.
         */
        public RuntimeException prepareException(Throwable cause) {
            return new RuntimeException(message(String.valueOf(cause)), cause);
        }

        public RuntimeException prepareException(String format, Object... args) {
            return new RuntimeException(message(format, args));
        }

        public RuntimeException prepareException(Throwable cause, String format, Object... args) {
            return new RuntimeException(message(format, args), cause);
        }

        public void print(Throwable t) {
            stream.println(message(String.valueOf(t)));
            t.printStackTrace(stream);
        }

        public void println(String format, Object... args) {
            stream.println(message(format, args));
        }

        /**
         * The formatted line is printed before the stack trace, on the same stream.
         */
        public void println(Throwable t, String format, Object... args) {
            println(format, args);
            t.printStackTrace(stream);
        }

    }

}

/*
 * Walks the code-source root that holds ZSimpleTest and collects every top-level class name in
 * sorted order. It loads each class without initialising it and keeps the concrete ZSimpleTest
 * subclasses. Each kept class becomes a JUnit dynamic test that creates it through its no-argument
 * constructor and fails with the message test() returns when that message is not null.
 */
package br.zul.zwork2.test;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

/**
 * Executa, em ordem de nome, todos os ZSimpleTest compilados na biblioteca.
 */
public class ZSimpleTestsTest {

    @TestFactory
    public Stream<DynamicTest> selfTests() throws Exception {
        // The root is taken from ZSimpleTest's own location, so only classes under that same root
        // are scanned.
        Path classes = Path.of(ZSimpleTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(classes)) {
            // The walk is closed when the try block exits, so toList() collects all results first
            // and the returned stream no longer depends on it.
            return files.map(f -> classes.relativize(f).toString())
                    .filter(f -> f.endsWith(".class") && !f.contains("$"))
                    .map(f -> f.substring(0, f.length() - 6).replace(File.separatorChar, '.'))
                    .sorted()
                    .map(ZSimpleTestsTest::load)
                    .filter(c -> ZSimpleTest.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers()))
                    .map(c -> DynamicTest.dynamicTest(c.getName(), () -> {
                        // Needs an accessible no-argument constructor; otherwise that dynamic test
                        // ends with the reflection exception.
                        String message = ((ZSimpleTest<?>) c.getDeclaredConstructor().newInstance()).test();
                        if (message != null) {
                            fail(message);
                        }
                    }))
                    .toList()
                    .stream();
        }
    }

    private static Class<?> load(String name) {
        try {
            // initialize=false keeps static initialisers from running during the scan; only the
            // classes that get instantiated are initialised.
            return Class.forName(name, false, ZSimpleTestsTest.class.getClassLoader());
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

}

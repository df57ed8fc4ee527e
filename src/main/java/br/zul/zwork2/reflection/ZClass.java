/*
 * Wraps a Class so it can be created by reflection through its no-argument constructor.
 */
package br.zul.zwork2.reflection;

import br.zul.zwork2.log.ZLogger;

import java.lang.reflect.Constructor;

/**
 * Utilitário de reflexão sobre uma classe.
 */
public class ZClass<T> {

    private final Class<T> type;

    public ZClass(Class<T> type) {
        this.type = type;
    }

    /**
     * Cria uma instância pelo construtor sem argumentos.
     */
    public T newInstance() {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            // Lets non-public constructors be used too.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            // A missing no-argument constructor, an abstract type or an exception thrown by the
            // constructor all come back as one RuntimeException with the cause attached.
            throw new ZLogger(getClass(), "newInstance()").error.prepareException(e);
        }
    }

}

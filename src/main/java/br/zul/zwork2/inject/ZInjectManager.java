/*
 * Fills each @ZInject field of an object, inherited ones included, with an instance of the field's
 * declared type created through ZClass. Types marked @ZSingleton are created once and then kept in
 * a static map shared by the whole process, so every injection gets that same object. Other types
 * get a fresh instance for each field.
 */
package br.zul.zwork2.inject;

import br.zul.zwork2.annotation.ZInject;
import br.zul.zwork2.annotation.ZSingleton;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.reflection.ZClass;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Preenche os campos marcados com @ZInject; classes com @ZSingleton têm uma única instância.
 */
public class ZInjectManager {

    private static final Map<Class<?>, Object> singletonMap = new HashMap<>();

    public static void injectIn(Object object) {
        // Walks the superclasses too, so @ZInject fields declared privately in a parent are filled
        // as well.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(ZInject.class)) {
                    try {
                        field.setAccessible(true);
                        field.set(object, getInstance(field.getType()));
                    } catch (IllegalAccessException e) {
                        throw new ZLogger(ZInjectManager.class, "injectIn(Object object)").error.prepareException(e);
                    }
                }
            }
        }
    }

    /**
     * Synchronized so two threads can't both find the map empty and each create a singleton.
     */
    private static synchronized Object getInstance(Class<?> type) {
        if (!type.isAnnotationPresent(ZSingleton.class)) {
            return new ZClass<>(type).newInstance();
        }
        Object instance = singletonMap.get(type);
        if (instance == null) {
            instance = new ZClass<>(type).newInstance();
            singletonMap.put(type, instance);
        }
        return instance;
    }

}

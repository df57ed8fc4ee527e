/*
 * Contract for supplying the converters that handle a requested pair of types.
 */
package br.zul.zwork2.converter;

import java.util.Collection;

public interface ZConverterLoader {

    Collection<ZConverter> loadConverters(Class<?> type1, Class<?> type2);
}

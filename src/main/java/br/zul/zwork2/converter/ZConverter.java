/*
 * Two-way conversion contract between two types; each direction receives a ZConversionObject,
 * which the standard implementations consult for attribute format and scale.
 */
package br.zul.zwork2.converter;

import br.zul.zwork2.object.ZConversionObject;

public interface ZConverter<Type1, Type2> {

    Class<Type1> getType1Class();

    Class<Type2> getType2Class();

    Type2 type1ToType2(ZConversionObject conversionObject, Type1 value1);

    Type1 type2ToType1(ZConversionObject conversionObject, Type2 value2);
}

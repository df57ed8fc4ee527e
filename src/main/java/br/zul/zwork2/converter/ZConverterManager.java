/*
 * Converts a value to a requested class by first unwrapping nested ZConversionObject values, then
 * asking each loader for a converter between the value's class hierarchy and the target's, and
 * finally falling back to built-in enum and number rules. When no direct route exists, the public
 * convert retries through a String, so a value reachable only as text still converts in two hops.
 * The private NONE sentinel carries "no route" between these steps, so a legitimate null result is
 * not mistaken for failure. One shared instance is reached through getInstance.
 */
package br.zul.zwork2.converter;

import br.zul.zwork2.annotation.ZAttribute;
import br.zul.zwork2.converter.standard.ZStandardConverterLoader;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.object.ZConversionObject;

import java.lang.invoke.MethodType;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Converte valores de um tipo para outro através dos conversores dos loaders.
 */
public class ZConverterManager {

    /**
     * Created lazily on the first getInstance call; the synchronized method keeps two threads from
     * each building a manager.
     */
    private static ZConverterManager instance;

    // Indica que não há rota de conversão
    private static final Object NONE = new Object();

    /**
     * Only one loader is registered; tryConvert asks the loaders in this order and stops at the
     * first one that yields a converter.
     */
    private final List<ZConverterLoader> loaderList = Arrays.asList(new ZStandardConverterLoader());

    public static synchronized ZConverterManager getInstance() {
        if (instance == null) {
            instance = new ZConverterManager();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T convert(Object value, Class<T> toType) {
        ZConversionObject conversionObject = new ZConversionObject(value);
        conversionObject.setToType(toType);
        return (T) convert(conversionObject);
    }

    /**
     * Converte o valor para o toType do objeto, usando o atributo (format/scale) se houver.
     * Sem rota direta, tenta passar por String.
     */
    public Object convert(ZConversionObject conversionObject) {
        Object value = conversionObject.getValue();
        Class<?> toType = conversionObject.getToType();
        if (toType == null) {
            return value;
        }
        ZAttribute attribute = conversionObject.getAttribute();
        Object result = tryConvert(value, toType, attribute);
        // The String detour is skipped when the value already is text or text is the target, since
        // the second hop would only repeat the failed attempt. Example: a Long headed for a type
        // with no converter goes Long to String to that type.
        if (result == NONE && !(value instanceof String) && toType != String.class) {
            Object text = tryConvert(value, String.class, attribute);
            if (text != NONE) {
                result = tryConvert(text, toType, attribute);
            }
        }
        if (result == NONE) {
            ZLogger logger = new ZLogger(getClass(), "convert(ZConversionObject conversionObject)");
            // value cannot be null here, because tryConvert returns a null value unchanged instead
            // of NONE.
            throw logger.error.prepareException("Não há conversor de '%s' para '%s'.", value.getClass().getName(), toType.getName());
        }
        return result;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object tryConvert(Object value, Class<?> toType, ZAttribute attribute) {
        // Primitive targets are boxed, e.g. int.class becomes Integer.class, so isInstance and the
        // converter lookup work on the wrapper class.
        Class<?> type = MethodType.methodType(toType).wrap().returnType();
        // Unwraps only objects whose class is exactly ZConversionObject, and stops early if the
        // wrapper itself already is an instance of the target.
        while (value != null && value.getClass() == ZConversionObject.class && !type.isInstance(value)) {
            value = ((ZConversionObject) value).getValue();
        }
        if (value == null || type.isInstance(value)) {
            return value;
        }
        ZConversionObject conversionObject = new ZConversionObject(value);
        conversionObject.setToType(toType);
        conversionObject.setAttribute(attribute);
        // Source types are tried from most to least specific, each against every target type in
        // the same order. The first loader that returns any converter decides the result, and the
        // direction is picked by which side of the converter the source fits.
        for (Class<?> from : listTypes(value.getClass())) {
            for (Class<?> to : listTypes(type)) {
                for (ZConverterLoader loader : loaderList) {
                    for (ZConverter converter : loader.loadConverters(from, to)) {
                        if (converter.getType1Class().isAssignableFrom(from)) {
                            return converter.type1ToType2(conversionObject, value);
                        }
                        return converter.type2ToType1(conversionObject, value);
                    }
                }
            }
        }
        // Fallbacks, in order: enum by constant name (Enum.valueOf throws on an unknown name),
        // enum by position so 1 picks the second constant, enum to its name, and number to another
        // number type.
        if (type.isEnum() && value instanceof String) {
            return Enum.valueOf((Class<Enum>) type, (String) value);
        }
        if (type.isEnum() && value instanceof Number) {
            return type.getEnumConstants()[((Number) value).intValue()];
        }
        if (value instanceof Enum && type == String.class) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Number) {
            return convertNumber((Number) value, type);
        }
        return NONE;
    }

    /**
     * Narrowing follows the Number methods, so a Double 2.9 becomes Integer 2. BigDecimal is built
     * from toString, so Double 0.1 gives exactly 0.1 rather than its binary expansion. Any other
     * target yields NONE.
     */
    private Object convertNumber(Number number, Class<?> type) {
        if (type == Long.class) {
            return number.longValue();
        } else if (type == Integer.class) {
            return number.intValue();
        } else if (type == Double.class) {
            return number.doubleValue();
        } else if (type == Float.class) {
            return number.floatValue();
        } else if (type == BigDecimal.class) {
            return new BigDecimal(number.toString());
        }
        return NONE;
    }

    // A classe, suas superclasses e depois as interfaces de todas elas
    private static List<Class<?>> listTypes(Class<?> type) {
        List<Class<?>> result = new ArrayList<>();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            result.add(c);
        }
        // The loop runs over the growing list, so interfaces added here get their own
        // super-interfaces added too; contains keeps each type once.
        for (int i = 0; i < result.size(); i++) {
            for (Class<?> iface : result.get(i).getInterfaces()) {
                if (!result.contains(iface)) {
                    result.add(iface);
                }
            }
        }
        return result;
    }

}

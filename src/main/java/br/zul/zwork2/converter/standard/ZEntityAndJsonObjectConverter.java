/*
 * Converts entity objects to and from ZJsonObject, using ZEntityManager to list, read and write
 * attributes by name. An entity becomes a JSON object with a "class" member holding its concrete
 * class name plus one member per attribute. The reverse direction picks the entity class from the
 * conversion object's target type or from that "class" member, creates a new instance, and
 * converts each member value to the attribute's declared type through ZConverterManager.
 */
package br.zul.zwork2.converter.standard;

import br.zul.zwork2.converter.ZConverter;
import br.zul.zwork2.converter.ZConverterManager;
import br.zul.zwork2.entity.ZEntity;
import br.zul.zwork2.entity.ZEntityManager;
import br.zul.zwork2.json.ZJsonObject;
import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.object.ZConversionObject;

import java.util.List;

public class ZEntityAndJsonObjectConverter implements ZConverter<ZEntity, ZJsonObject> {

	@Override
	public Class<ZEntity> getType1Class() {
		return ZEntity.class;
	}

	@Override
	public Class<ZJsonObject> getType2Class() {
		return ZJsonObject.class;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public ZJsonObject type1ToType2(ZConversionObject object, ZEntity type1) {
		if (type1 == null) {
			return null;
		}
		ZEntityManager em = new ZEntityManager(type1.getClass());
		ZJsonObject jsonObject = new ZJsonObject();
		// Recorded so that the reverse conversion can recover the concrete subclass when no target
		// type is supplied.
		jsonObject.put("class", type1.getClass().getName());
		for (String name : (List<String>) em.listAttributeNames()) {
			Object value = em.getAttributeValue(type1, name);
			jsonObject.put(name, value);
		}
		return jsonObject;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public ZEntity type2ToType1(ZConversionObject object, ZJsonObject type2) {
		ZLogger logger = new ZLogger(getClass(), "type2ToType1(ZConversionObject object, ZJsonObject type2)");
		// Without a target type the JSON must carry a "class" member, otherwise there is no class
		// to instantiate and an exception is thrown.
		if (object == null || object.getToType() == null) {
			if (!type2.containsName("class")) {
				throw logger.error.prepareException("Não foi informado o type da entidade para converter.");
			}
		}
		ZEntityManager em;
		if (object == null || object.getToType() == null) {
			try {
				Class<?> _class = entityClassForName(type2.get("class").asString(), logger);
				em = new ZEntityManager(_class);
			} catch (ClassNotFoundException ex) {
				throw logger.error.prepareException(ex);
			}			
		} else if (type2.containsName("class") && object.getToType().equals(ZEntity.class)) {
			try {
				Class<?> _class = entityClassForName(type2.get("class").asString(), logger);
				em = new ZEntityManager(_class);
			} catch (ClassNotFoundException ex) {
				throw logger.error.prepareException(ex);
			}
		} else {
			em = new ZEntityManager(object.getToType());
		}
		ZEntity entity = em.newEntity();
		// Members are walked by name; a member with no matching attribute reaches getAttributeType
		// with that name.
		for (String name : type2.listNames()) {
			if (name.equals("class")) {
				continue;
			}
			// getObject is used rather than get because the converter manager needs the plain
			// value, not a JSON wrapper.
			Object value = type2.getObject(name);
			Class<?> type = em.getAttributeType(name);
			// Converts, for example, a numeric JSON value into the Long or Integer that the
			// attribute declares.
			Object convertedValue = ZConverterManager.getInstance().convert(value, type);
			em.setAttributeValue(entity, name, convertedValue);
		}
		return entity;
	}

	private static Class<?> entityClassForName(String className, ZLogger logger) throws ClassNotFoundException {
		// initialize=false loads the class without running its static initializers until an
		// instance is actually created.
		Class<?> _class = Class.forName(className, false, ZEntityAndJsonObjectConverter.class.getClassLoader());
		if (!ZEntity.class.isAssignableFrom(_class)) {
			throw logger.error.prepareException("A classe informada não é uma entidade: " + className);
		}
		return _class;
	}

}

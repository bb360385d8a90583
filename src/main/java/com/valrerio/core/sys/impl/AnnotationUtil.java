/*
 * Turns annotations into attribute objects through a meta-annotation: an annotation type marked
 * with AnnotationAttribute names an IAnnotationAttribute class, which is instantiated and then
 * filled from the annotation by setProperties. The public lookups gather the annotations of a
 * class or field by reflection and skip those without the meta-annotation. They keep those whose
 * attribute class passes ObjectUtil.isSubclassOf against the requested type, and return the first
 * match, all matches, or the first plug-in attribute.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.BasePlugInAttribute;
import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.IAnnotationAttribute;
import com.valrerio.core.sys.ObjectUtil;
import com.valrerio.core.sys.annotation.AnnotationAttribute;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class AnnotationUtil {

	private AnnotationUtil() {
	}


	/**
	 * The cast to T is unchecked; if the caller's T does not match the created class, the
	 * ClassCastException appears where the result is assigned.
	 */
	private static <T> T createAttribute(Annotation anno, Class<? extends IAnnotationAttribute<?>> type) {
		// The attribute class needs a constructor that newInstance2 can call; setProperties then
		// copies the annotation's values into the new object.
		IAnnotationAttribute<?> result = ObjectUtil.newInstance2(type);
		result.setProperties(anno);
		return (T) result;
	}

	/**
	 * 创建标注的属性
	 * @param annotations				注解的列表
	 * @param attributeType			属性的类型，必须实现了IXXXAttribute接口
	 * @return								属性
	 */
	private static <T> T createAttribute(Annotation[] annotations, Class<?> attributeType) {
		T result = null;
		// The first match in the order reflection returns the annotations wins; Java does not
		// specify that order, so with several matches the choice is not fixed.
		for(Annotation anno : annotations) {
			AnnotationAttribute attr = getAnnotationAttribute(anno);
			if(attr != null) {
				if(!ObjectUtil.isSubclassOf(attributeType, attr.value())) continue;
				result = createAttribute(anno, attr.value());
				break;
			}
		}
		// Null when nothing matches, including when the array is empty.
		return result;
	}

	/**
	 * 创建标注的属性列表
	 * @param annotations				注解的列表
	 * @param attributeType			属性的类型，必须实现了IXXXAttribute接口
	 * @return								属性
	 */
	private static <T> List<T> createAttributes(Annotation[] annotations, Class<?> attributeType) {
		// Returns null rather than an empty list, both here and when no annotation matches, so
		// callers must check for null.
		if(annotations.length == 0) return null;
		List<T> result = new ArrayList<>();
		for(Annotation anno : annotations) {
			AnnotationAttribute attr = getAnnotationAttribute(anno);
			if(attr != null) {
				if(!ObjectUtil.isSubclassOf(attributeType, attr.value())) continue;
				T attrValue = createAttribute(anno, attr.value());
				result.add(attrValue);
			}
		}
		if(result.size() == 0) return null;
		return result;
	}

	/**
	 * 获取指定的注解
	 * @param type				类型
	 * @param annotationType	注解类
	 * @return					注解类标注的注解
	 */
	public static <T extends Annotation> T getAnnotation(Class<?> type, Class<T> annotationType) {
		DataNewDebug.assertArgumentNull(type, "type", null);
		DataNewDebug.assertArgumentNull(annotationType, "annotationType", null);
		return type.getAnnotation(annotationType);
	}

	/**
	 * 获取注解的特性
	 * @param annotation				注解实例
	 * @return								AnnotationAttribute属性
	 */
	public static AnnotationAttribute getAnnotationAttribute(Annotation annotation) {
		DataNewDebug.assertArgumentNull(annotation, "annotation", null);
		//获取注解的标识
		Class<?> type = annotation.annotationType();
		// Reads the meta-annotation from the annotation's type, not from the annotated element.
		return getAnnotation(type, AnnotationAttribute.class);
	}

	/**
	 * 获取插件的特性
	 * @param type				在何种类型上获取PlugInAttribute
	 * @return					PlugInAttribute
	 */
	public static BasePlugInAttribute getPlugInAttribute(Class<?> type) {
		DataNewDebug.assertArgumentNull(type, "type", null);
		//利用反射获取类型的全部注解
		Annotation[] annotations = type.getAnnotations();
		for(Annotation annotation : annotations) {
			AnnotationAttribute attr = getAnnotationAttribute(annotation);
			if(attr != null) {
				Class<? extends IAnnotationAttribute<?>> attrClass = attr.value();
				// Only attribute classes accepted as BasePlugInAttribute subtypes qualify; the
				// first one found is built and returned, and null is returned if there is none.
				if(ObjectUtil.isSubclassOf(BasePlugInAttribute.class, attrClass)) {
					return (BasePlugInAttribute) createAttribute(annotation, attrClass);
				}
			}
		}
		return null;
	}

	/**
	 * 获取类型的一个标注属性
	 * @param type				类型
	 * @param attributeType		属性类型
	 * @return					属性
	 */
	public static <T> T getAttribute(Class<?> type, Class<?> attributeType) {
		DataNewDebug.assertArgumentNull(type, "type", null);
		DataNewDebug.assertArgumentNull(attributeType, "attributeType", null);
		//利用反射获取类型的全部注解
		Annotation[] annotations = type.getAnnotations();
		return createAttribute(annotations, attributeType);
	}

	/**
	 * 获取类型的多个标注属性
	 * @param type				类型
	 * @param attributeType		属性类型
	 * @return					属性
	 */
	public static <T> List<T> getAttributes(Class<?> type, Class<?> attributeType) {
		DataNewDebug.assertArgumentNull(type, "type", null);
		DataNewDebug.assertArgumentNull(attributeType, "attributeType", null);
		//利用反射获取类型的全部注解
		Annotation[] annotations = type.getAnnotations();
		return createAttributes(annotations, attributeType);
	}

	/**
	 * 获取字段（成员）的一个标注属性
	 * @param field				字段
	 * @param attributeType		属性类型
	 * @return					属性
	 */
	public static <T> T getAttribute(Field field, Class<?> attributeType) {
		DataNewDebug.assertArgumentNull(field, "field", null);
		DataNewDebug.assertArgumentNull(attributeType, "attributeType", null);
		//利用反射获取字段的全部注解
		Annotation[] annotations = field.getAnnotations();
		return createAttribute(annotations, attributeType);
	}

	/**
	 * 获取字段（成员）的多个标注属性
	 * @param field				字段
	 * @param attributeType		属性类型
	 * @return					属性列表
	 */
	public static <T> List<T> getAttributes(Field field, Class<?> attributeType) {
		DataNewDebug.assertArgumentNull(field, "field", null);
		DataNewDebug.assertArgumentNull(attributeType, "attributeType", null);
		//利用反射获取字段的全部注解
		Annotation[] annotations = field.getAnnotations();
		return createAttributes(annotations, attributeType);
	}

}

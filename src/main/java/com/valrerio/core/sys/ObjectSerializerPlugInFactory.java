/*
 * Instance plug-in factory for object serializers, registered under a fixed name that
 * ObjectSerializerAttribute also returns.
 */
package com.valrerio.core.sys;

/**
 * 对象序列化器(Xml、Json、HashMap等)的插件工厂，由PlugInFactoryManager创建
 */
public final class ObjectSerializerPlugInFactory extends BaseInstancePlugInFactory {

	public static final String FACTORY_NAME = "__dn_ObjectSerializer";

	public ObjectSerializerPlugInFactory() {
		super(FACTORY_NAME, "对象序列化器");
	}
}

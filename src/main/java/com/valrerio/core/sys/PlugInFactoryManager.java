/*
 * Registry of plug-in factories keyed by name. Each added factory goes into allFactories and,
 * depending on its class, into either xmlConfigs or codeFactories, so names are unique across both
 * groups. Lookups by name assert when nothing is found; internalAddCodePlugIn instead returns
 * false. The static createInstance methods find the factory through the manager held by
 * GlobalVariable, not through a given instance.
 */
package com.valrerio.core.sys;

import java.util.HashMap;

/**
 * 用于管理所有的插件工厂
 */
public final class PlugInFactoryManager {
	private final HashMap<String, BasePlugInFactory> allFactories = new HashMap<>();
	private final HashMap<String, BaseXmlConfigFactory> xmlConfigs = new HashMap<>();
	private final HashMap<String, BasePlugInFactory> codeFactories = new HashMap<>();

	public PlugInFactoryManager() {
		// Every manager starts with the object-serializer factory registered.
		this.add(new ObjectSerializerPlugInFactory());
	}

	// 获取对应的工厂
	private BasePlugInFactory getFactory(String factoryName) {
		// Searches allFactories, so this also finds XML config factories, unlike getCodeFactory.
		BasePlugInFactory factory = this.allFactories.get(factoryName);
		DataNewDebug.assertNotNull(factory, String.format("没有找到名称为%s的代码工厂", factoryName), this);
		return factory;
	}

	public final Iterable<BasePlugInFactory> getCodeFactories() {
		// The returned views read the live maps, and their order follows HashMap, not the order of
		// registration.
		return this.codeFactories.values();
	}

	public final Iterable<BasePlugInFactory> getAllFactories() {
		return this.allFactories.values();
	}

	public final Iterable<BaseXmlConfigFactory> getXmlConfigs() {
		return this.xmlConfigs.values();
	}

	/**
	 * 添加自定义的工厂
	 */
	public final synchronized void add(BasePlugInFactory factory) {
		DataNewDebug.assertArgumentNull(factory, "factory", this);
		String name = factory.getName();
		// A name already present in allFactories fails the assertion before any map is changed.
		DataNewDebug.assertCondition(!this.allFactories.containsKey(name), String.format("%s已经注册，请检查代码", name),
				factory);
		// BaseXmlConfigFactory instances are kept apart from the other factories; both kinds also
		// go into allFactories.
		if (factory instanceof BaseXmlConfigFactory) {
			this.xmlConfigs.put(name, (BaseXmlConfigFactory) factory);
		} else {
			this.codeFactories.put(name, factory);
		}
		this.allFactories.put(name, factory);
	}

	/**
	 * 根据名称获配置工厂
	 */
	public final BaseXmlConfigFactory getConfigFactory(String factoryName) {
		DataNewDebug.assertArgumentNullOrEmpty(factoryName, "factoryName", this);
		BaseXmlConfigFactory result = this.xmlConfigs.get(factoryName);
		DataNewDebug.assertNotNull(result, String.format("没有找到名称为%s的配置工厂", factoryName), this);
		return result;
	}

	/**
	 * 根据名称获取代码工厂
	 */
	public final BasePlugInFactory getCodeFactory(String factoryName) {
		DataNewDebug.assertArgumentNullOrEmpty(factoryName, "factoryName", this);
		BasePlugInFactory result = this.codeFactories.get(factoryName);
		DataNewDebug.assertNotNull(result, String.format("没有找到名称为%s的代码插件工厂", factoryName), this);
		return result;
	}

	/**
	 * 该方法内部不再对参数的合法性进行判断，工厂不存在时返回false
	 */
	final boolean internalAddCodePlugIn(BasePlugInAttribute attribute, Class<?> klass) {
		// Unlike addCodePlugIn, an unknown factory name returns false instead of asserting.
		BasePlugInFactory factory = this.allFactories.get(attribute.getFactoryName());
		if (factory == null) {
			return false;
		} else {
			return factory.add(attribute, klass);
		}
	}

	/**
	 * 增加代码插件 如果factory不存在，则会抛出异常
	 */
	public final boolean addCodePlugIn(BasePlugInAttribute attribute, Class<?> klass) {
		DataNewDebug.assertArgumentNull(attribute, "attribute", this);
		DataNewDebug.assertArgumentNull(klass, "type", this);
		// Looks in allFactories, so a plug-in can also be added to a config factory.
		BasePlugInFactory factory = this.getFactory(attribute.getFactoryName());
		return factory.add(attribute, klass);
	}

	/**
	 * 通过工厂名和实例名进行创建实例 不带参数的调用
	 */
	public static <T> T createInstance(String factoryName, String regName) {
		DataNewDebug.assertArgumentNullOrEmpty(factoryName, "factoryName", null);
		DataNewDebug.assertArgumentNullOrEmpty(regName, "regName", null);
		// Uses the global manager, not this instance.
		BasePlugInFactory factory = GlobalVariable.getInstance().getFactoryManager().getFactory(factoryName);
		@SuppressWarnings("unchecked")
		T instance = (T) factory.createInstance(regName);
		return instance;
	}

	public final void printFactory() {
		for (BasePlugInFactory factory : this.allFactories.values()) {
			// Writes each factory's name and description to standard output, followed by that
			// factory's own plug-in listing.
			System.out.println(factory.getName() + ":" + factory.getDescription());
			factory.printPlugIn();
		}
	}

	/**
	 * 通过工厂名和实例名进行创建实例 带参数的调用
	 */
	@SuppressWarnings("unchecked")
	public static <T> T createInstance(String factoryName, String regName, Object... args) {
		DataNewDebug.assertArgumentNullOrEmpty(factoryName, "factoryName", null);
		DataNewDebug.assertArgumentNullOrEmpty(regName, "regName", null);
		BasePlugInFactory factory = GlobalVariable.getInstance().getFactoryManager().getFactory(factoryName);
		return (T) factory.createInstance(regName, args);
	}
}

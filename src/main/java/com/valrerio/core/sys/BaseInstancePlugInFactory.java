/*
 * Plug-in factory that also registers ready-made instances by name. Lookups, removal and
 * containment check the instance map first and then the type registrations of BasePlugInFactory,
 * and size counts both. add diverts any type carrying InstancePlugIn to its static Instance or
 * INSTANCE field, registered with AlwaysCacheDependency. Most methods are synchronized on the
 * factory.
 */
package com.valrerio.core.sys;

import com.valrerio.core.cache.ICacheDependency;
import com.valrerio.core.cache.impl.AlwaysCacheDependency;
import com.valrerio.core.sys.annotation.InstancePlugIn;
import com.valrerio.core.sys.impl.BaseRegItem;
import com.valrerio.core.sys.impl.InstanceRegItem;
import com.google.common.base.Strings;

import java.lang.reflect.Field;
import java.util.HashMap;

public abstract class BaseInstancePlugInFactory extends BasePlugInFactory {
	private final HashMap<String, InstanceRegItem> instancePlugIns;

	protected BaseInstancePlugInFactory(String factoryName, String description) {
		super(factoryName, description);
		this.instancePlugIns = new HashMap<String, InstanceRegItem>();
	}

	/**
	 * getDeclaredField sees only fields declared on this class, not inherited ones; a missing or
	 * inaccessible field yields null.
	 */
	private static Field getField(Class<?> type, String name) {
		try {
			return type.getDeclaredField(name);
		} catch (SecurityException e) {
			return null;
		} catch (NoSuchFieldException e) {
			return null;
		}
	}


	@Override
	public int size() {
		return instancePlugIns.size() + super.size();
	}

	@Override
	public synchronized boolean contains(String regName) {
		// Null or empty names report false without consulting either map.
		if (Strings.isNullOrEmpty(regName)) {
			return false;
		}
		if (instancePlugIns.containsKey(regName)) {
			return true;
		}
		return super.contains(regName);
	}

	@Override
	protected synchronized boolean internalRemove(String regName) {
		InstanceRegItem regItem = instancePlugIns.remove(regName);
		if (regItem != null) {
			return true;
		}
		return super.internalRemove(regName);
	}


	@Override
	synchronized BaseRegItem getRegItem(String regName) {
		InstanceRegItem regItem = instancePlugIns.get(regName);
		if (regItem != null) {
			return regItem;
		}
		return super.getRegItem(regName);
	}

	@Override
	protected synchronized boolean add(String regName, BasePlugInAttribute pluginAttribute, Class<?> type) {
		//注册静态实例
		InstancePlugIn instAttr = type.getAnnotation(InstancePlugIn.class);
		if (instAttr != null) {
			Field field = getField(type, "Instance");
			if (field == null) {
				field = getField(type, "INSTANCE");
				// A type marked InstancePlugIn without either field is rejected here rather than
				// registered as a plain type.
				if (field == null) {
					return false;
				}
			}
			Object instance = ObjectUtil.getStaticValue(field);
			if (instance == null) {
				return false;
			}
			ICacheDependency dependency = AlwaysCacheDependency.Dependency;
			// Fails when the name is already taken in either registry, because addInstance checks
			// contains.
			return addInstance(regName, pluginAttribute, instance, dependency) != null;
		}
		return super.add(regName, pluginAttribute, type);
	}

	protected final synchronized boolean removeInstancePlugIn(String regName) {
		DataNewDebug.assertArgumentNullOrEmpty(regName, "regName", this);
		if (instancePlugIns.containsKey(regName)) {
			return instancePlugIns.remove(regName) != null;
		}
		return false;
	}

	public final synchronized InstanceRegItem addInstance(String regName, BasePlugInAttribute pluginAttribute, Object plugInInstance, ICacheDependency dependency) {
		// A duplicate name in either map returns null and leaves the existing entry in place.
		if (!contains(regName)) {
			InstanceRegItem regItem = new InstanceRegItem(regName, pluginAttribute, plugInInstance, dependency);
			this.instancePlugIns.put(regName, regItem);
			return regItem;
		}
		return null;
	}

	public interface IInstanceEnumerator {
		void action(String regName, Object instance, BasePlugInAttribute pluginAttribute);
	}

	/**
	 * A null enumerator does nothing; each callback runs while the factory lock is held.
	 */
	public final synchronized void enumableInstancePlugIn(IInstanceEnumerator enumerator) {
		if (enumerator == null) return;
		for (InstanceRegItem regItem : instancePlugIns.values()) {
			enumerator.action(regItem.getRegName(), regItem.getInstance(), regItem.getAttribute());
		}
	}

	@Override
	public void printPlugIn() {
		super.printPlugIn();
		for (InstanceRegItem item : instancePlugIns.values()) {
			// Prints one regName:instance line per entry, after the base factory's own output.
			System.out.println(String.format("%s:%s", item.getRegName(), item.getInstance().toString()));
		}
	}


}

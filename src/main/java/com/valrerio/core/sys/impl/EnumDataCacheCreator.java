/*
 * Singleton cache item creator, registered under its own name, that builds an EnumData for the
 * enum Class given as the single argument.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.cache.BaseCacheItemCreator;
import com.valrerio.core.cache.ICacheItemCreator;
import com.valrerio.core.sys.DataNewDebug;

/**
 * 枚举的缓存数据构造器，用于构造EnumData
 *
 */
public final class EnumDataCacheCreator extends BaseCacheItemCreator<EnumData> {

	private EnumDataCacheCreator() {
		super(REG_NAME);
	}

	private static final String REG_NAME = "_EnumData";

	public static final ICacheItemCreator<EnumData> Creator = new EnumDataCacheCreator();

	@Override
	public EnumData create(String key, Object... args) {
		// Checks that args match the single expected type Class before the cast below.
		DataNewDebug.assertArgs(new Class<?>[] {Class.class}, args);
		Class<?> type = (Class<?>)args[0];
		return new EnumData(type);
	}
}

/*
 * Cache item creator, kept as the singleton Creator under a registration name, that builds an
 * EnumAliasData from the enum Class passed as the single argument.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.cache.BaseCacheItemCreator;
import com.valrerio.core.cache.ICacheItemCreator;
import com.valrerio.core.sys.DataNewDebug;

/**
 * 枚举与别名的缓存数据构造器，用于构造EnumAliasData
 *
 */
public final class EnumAliasDataCacheCreator extends BaseCacheItemCreator<EnumAliasData> {

	private EnumAliasDataCacheCreator() {
		// REG_NAME is a compile-time constant, so it can be used in the constructor even though it
		// is declared below.
		super(REG_NAME);
	}

	private static final String REG_NAME = "_EnumKeyData";

	public static final ICacheItemCreator<EnumAliasData> Creator = new EnumAliasDataCacheCreator();

	@Override
	public EnumAliasData create(String key, Object... args) {
		DataNewDebug.assertArgs(new Class<?>[] {Class.class}, args);
		Class<?> type = (Class<?>)args[0];
		return new EnumAliasData(type);
	}
}

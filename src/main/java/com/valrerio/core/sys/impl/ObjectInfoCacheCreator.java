/*
 * Builds ObjectInfo instances from the arguments passed by ObjectInfo.create, registered under a
 * fixed name through the base class.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.cache.BaseCacheItemCreator;
import com.valrerio.core.cache.ICacheItemCreator;
import com.valrerio.core.sys.DataNewDebug;

public final class ObjectInfoCacheCreator  extends
		BaseCacheItemCreator<ObjectInfo> {
	private static final String REG_NAME = "_ObjectXmlStruct";

	public static ICacheItemCreator<ObjectInfo> Creator = new ObjectInfoCacheCreator();

	private ObjectInfoCacheCreator() {
		super(REG_NAME);
	}

	@Override
	public ObjectInfo create(String key, Object... args) {
		DataNewDebug.assertArgumentNullOrEmpty(key, "key", this);

		// args[0] is either a Class or an instance and args[1] the model name; a Class is built
		// with a null receiver.
		Object data = args[0];
		String modelName=(String)args[1];
		ObjectInfo result;
		if (data instanceof Class<?>) {
			result = new ObjectInfo(null, (Class<?>) data,modelName);
		} else {
			result = new ObjectInfo(data, data.getClass(),modelName);
		}
		return result;
	}

}

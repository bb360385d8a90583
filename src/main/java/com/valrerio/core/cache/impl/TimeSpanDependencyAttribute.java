/*
 * Turns a TimeSpan annotation into a cache dependency. setAnnotationProperties stores the parsed
 * span and the systemConfiged flag. createCacheDependency later builds a TimeSpanDependency from
 * either the stored span or the application-wide cache time.
 */
package com.valrerio.core.cache.impl;

import com.valrerio.core.cache.BaseDependencyAttribute;
import com.valrerio.core.cache.ICacheDependency;
import com.valrerio.core.cache.TimeSpanDependency;
import com.valrerio.core.cache.annotation.TimeSpan;
import com.valrerio.core.sys.BaseAppSetting;
import com.valrerio.core.sys.DataNewDebug;

public final class TimeSpanDependencyAttribute extends BaseDependencyAttribute<TimeSpan> {
	private com.valrerio.core.sys.TimeSpan span;
	private boolean systemConfiged;

	@Override
	protected void setAnnotationProperties(TimeSpan annotation) {
		this.span = com.valrerio.core.sys.TimeSpan.parse(annotation.span());
		this.systemConfiged = annotation.systemConfiged();
	}

	@Override
	public ICacheDependency createCacheDependency() {
		// When systemConfiged is set, the parsed span is ignored and the cache time comes from the
		// published BaseAppSetting instance.
		if (systemConfiged) {
			DataNewDebug.throwIfNoAppSetting();
			return new TimeSpanDependency(BaseAppSetting.getInstance().getCacheTime());
		} else {
			return new TimeSpanDependency(span);
		}
	}
}

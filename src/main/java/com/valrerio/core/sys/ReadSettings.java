/*
 * Settings passed to serializers when reading XML; the only value they expose is the character
 * set.
 */
package com.valrerio.core.sys;

import com.google.common.base.Charsets;

import java.nio.charset.Charset;

/**
 * 设定serializer从xml文档读取时，使用的配置参数
 */
public final class ReadSettings {

	/**
	 * 默认的设置
	 */
	public static final ReadSettings DEFAULT = new ReadSettings(false, false);

	/**
	 * 读取Element时使用的设置
	 */
	public static final ReadSettings ELEMENT = new ReadSettings(true, false);

	private Charset charSet;

	private ReadSettings(boolean supportCheckRequired, boolean forceReadDefaultValue) {
		// Every instance, including DEFAULT, ELEMENT and those from create, uses UTF-8.
		this.charSet = Charsets.UTF_8;
	}

	/**
	 * 获取字符串读取时使用的字符编码，默认为UTF8
	 */
	public final Charset getCharSet() {
		return this.charSet;
	}

	public final static ReadSettings create(boolean supportCheckRequired, boolean forceReadDefaultValue) {
		// Each call returns a new object rather than one of the shared constants.
		return new ReadSettings(supportCheckRequired, forceReadDefaultValue);
	}
}

/*
 * Pairs an output stream with its own JSONObject; child objects share the stream but get new
 * JSONObjects that are not linked into this one.
 */
package com.valrerio.core.sys.impl;

import java.io.OutputStream;

import org.json.JSONObject;

/**
 * Json的写入对象，先构造JSONObject树，最后一次写入流
 */
public final class JsonWriteObject {

	private final OutputStream stream;

	private final JSONObject jsonObject = new JSONObject();

	public JsonWriteObject(OutputStream stream) {
		this.stream = stream;
	}

	/**
	 * Casts, so any other writer type throws ClassCastException.
	 */
	public static JSONObject getObject(Object writer) {
		return ((JsonWriteObject) writer).getJsonObject();
	}

	/**
	 * 创建子对象，子对象与当前对象使用同一个流
	 */
	public JsonWriteObject createSubObject() {
		// Nothing here adds the child's JSONObject into this one.
		return new JsonWriteObject(stream);
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public OutputStream getStream() {
		return stream;
	}
}

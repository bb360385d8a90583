/*
 * Exposes authorship metadata as strings: the author, a description and the creation date.
 */
package com.valrerio.core.sys;

/**
 * 带有作者信息的对象
 */
public interface IAuthor {
	String getAuthor();

	String getDescription();

	String getCreateDate();
}

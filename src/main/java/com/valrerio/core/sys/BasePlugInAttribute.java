/*
 * Describes a plug-in with author, description, date, registration name and suffix. It derives the
 * registration name from a class name when none is set, and subclasses name their factory through
 * getFactoryName.
 */
package com.valrerio.core.sys;

import com.google.common.base.Strings;

public abstract class BasePlugInAttribute implements IRegName, IAuthor {
	private String author;
	private String description;
	private String createDate;
	private String regName;
	private String suffix;

	@Override
	public final String getAuthor() {
		return this.author;
	}

	@Override
	public final String getDescription() {
		return this.description;
	}

	@Override
	public final String getCreateDate() {
		return this.createDate;
	}

	public final String getSuffix() {
		return this.suffix;
	}

	@Override
	public String getRegName() {
		return this.regName;
	}

	public abstract String getFactoryName();

	protected final void setAuthor(String value) {
		this.author = value;
	}

	protected final void setDescription(String value) {
		this.description = value;
	}

	protected final void setCreateDate(String value) {
		this.createDate = value;
	}

	protected final void setRegName(String value) {
		this.regName = value;
	}

	protected final void setSuffix(String value) {
		this.suffix = value;
	}


	protected BasePlugInAttribute() {

	}

	protected String calRegName(String name) {
		String regName = name;
		if (!Strings.isNullOrEmpty(suffix)) {
			// Only a trailing suffix is removed: with suffix Factory, XmlFactory becomes Xml,
			// FactoryXml stays as is, and a name equal to the suffix becomes empty.
			if (regName.endsWith(suffix)) {
				regName = regName.substring(0, regName.length() - suffix.length());
			}
		}
		return regName;
	}

	public final String getRegName(Class<?> type) {
		DataNewDebug.assertArgumentNull(type, "type", this);
		String regName = getRegName();
		// An explicit regName wins; otherwise calRegName trims the simple class name, and
		// subclasses may override calRegName.
		if (Strings.isNullOrEmpty(regName)) {
			String typeName = type.getSimpleName();

			regName = calRegName(typeName);
		}
		return regName;
	}
}

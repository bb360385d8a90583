/*
 * Base class for plug-in items defined in XML. It holds the registration name, description, author
 * and creation date, each field marked @SimpleAttribute, with final getters and protected setters.
 * Subclasses supply getBaseClass, which BaseXmlPlugInFactory uses to pick the type the item
 * produces.
 */
package com.valrerio.core.sys;

import com.valrerio.core.sys.annotation.SimpleAttribute;

public abstract class BaseXmlPlugInItem implements IRegName, IAuthor, IXmlPlugInItem {

	@SimpleAttribute
	protected String regName;
	@SimpleAttribute
	protected String description;
	@SimpleAttribute
	protected String author;
	@SimpleAttribute
	protected String createDate;

	protected BaseXmlPlugInItem() {
		
	}
	
	/**
	 * This name is looked up in the factory's base class map. A name the map does not know falls
	 * back to the default type.
	 */
	@Override
	public abstract String getBaseClass();

	@Override
	public final String getAuthor() {
		return author;
	}

	@Override
	public final String getCreateDate() {
		return createDate;
	}

	@Override
	public final String getDescription() {
		return description;
	}

	@Override
	public final String getRegName() {
		return regName;
	}
	
	protected final void setRegName(String regName) {
		this.regName = regName;
	}

	protected final void setDescription(String description) {
		this.description = description;
	}

	protected final void setAuthor(String author) {
		this.author = author;
	}

	protected final void setCreateDate(String createDate) {
		this.createDate = createDate;
	}	
	
}

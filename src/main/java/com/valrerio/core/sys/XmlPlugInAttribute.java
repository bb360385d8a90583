/*
 * Holds the settings of an XmlPlugIn annotation: the configuration type, an XML path, a file
 * search pattern, and an XmlConfigInfo built for the configuration type. setSearchPattern also
 * derives a lowercase patternType from the wildcard part of the pattern.
 */
package com.valrerio.core.sys;

import com.valrerio.core.sys.annotation.XmlPlugIn;
import com.valrerio.core.sys.impl.XmlConfigInfo;
import com.google.common.base.Strings;

import java.lang.annotation.Annotation;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * XmlPlugIn的特性实现类
 *
 */
public class XmlPlugInAttribute implements IAnnotationAttribute<XmlPlugIn> {

	public XmlPlugInAttribute() {
	}

	/**
	 * Unlike setProperties, this constructor rejects a null type and a null or empty path or
	 * pattern.
	 */
	public XmlPlugInAttribute(Class<?> xmlConfigType, String xmlPath, String searchPattern) {
		DataNewDebug.assertArgumentNull(xmlConfigType, "xmlConfigType", null);
		DataNewDebug.assertArgumentNullOrEmpty(xmlPath, "xmlPath", null);
		DataNewDebug.assertArgumentNullOrEmpty(searchPattern, "searchPattern", null);
		this.xmlConfigType = xmlConfigType;
		this.xmlPath = xmlPath;
		setSearchPattern(searchPattern);
		configInfo = new XmlConfigInfo(xmlConfigType, true);
	}

	private Class<?> xmlConfigType;

	private String xmlPath;

	private String searchPattern;

	private XmlConfigInfo configInfo;

	@Override
	public void setProperties(Annotation annotation) {
		XmlPlugIn anno = (XmlPlugIn)annotation;
		xmlConfigType = anno.xmlConfigType();
		xmlPath = anno.xmlPath();
		setSearchPattern(anno.searchPattern());
		configInfo = new XmlConfigInfo(xmlConfigType, true);
	}

	public final Class<?> getXmlConfigType() {
		return xmlConfigType;
	}

	public final String getXmlPath() {
		return xmlPath;
	}

	public final String getSearchPattern() {
		return searchPattern;
	}

	public final XmlConfigInfo getConfigInfo() {
		return configInfo;
	}

	/**
	 * Captures the word characters between a leading asterisk and the next dot: "*Config.xml"
	 * gives "config", and "*.xml" gives an empty string.
	 */
	private static final Pattern pattern = Pattern.compile("\\*(\\w*)\\..*$");

	private final void setSearchPattern(String searchPattern) {
		this.searchPattern = searchPattern;
		// A null, empty or non-matching pattern leaves patternType as it was, which is null on a
		// new object.
		if (Strings.isNullOrEmpty(searchPattern)) return;
		Matcher matcher = pattern.matcher(searchPattern);
		if (matcher.find()) {
			patternType = matcher.group(1).toLowerCase();
		}
	}

	private String patternType;

	public final String getPatternType() {
		return patternType;
	}

}

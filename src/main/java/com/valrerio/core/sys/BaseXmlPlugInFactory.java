/*
 * Adds a second registry, of plug-ins defined in XML, to the registry of code plug-ins inherited
 * from the parent factory. Each XmlPlugInAttribute names a folder, a file search pattern and a
 * config type. searchXmlPath scans the folder under basePath, reads every matching file into a
 * DataNewConfig, pulls plug-in items out of its configured fields, and registers each item as an
 * XmlRegItem. Each item is tied to a base class type chosen from its baseClass name, falling back
 * to a default. contains, getRegItem and internalRemove look in the XML registry first and then in
 * the code registrations. When there is more than one XmlPlugInAttribute, string searches pick one
 * by its pattern type.
 */
package com.valrerio.core.sys;

import com.valrerio.core.sys.impl.AnnotationUtil;
import com.valrerio.core.sys.impl.BaseRegItem;
import com.valrerio.core.sys.impl.CustomXmlPlugInEventMulticaster;
import com.valrerio.core.sys.impl.XmlConfigInfo;
import com.valrerio.core.sys.impl.XmlPlugInItemInfo;
import com.valrerio.core.sys.impl.XmlRegItem;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaseXmlPlugInFactory extends BaseInstancePlugInFactory {
	
	public interface IXmlPlugInEnumerator {
		void action(IXmlPlugInItem item, Class<?> baseClassType, BasePlugInAttribute attribute);
	}
	
	/**
	 * This source name is recorded for XML strings that are registered without an identify value.
	 */
	private static final String OTHER_SOURCE = "OTHER_SOURCE";
	
	private final List<XmlPlugInAttribute> xmlPlugInAttributes;
	private final HashMap<String, XmlPlugInAttribute> patternAttributes;
	/**
	 * Maps a baseClass name to the type used for its items. The first mapping for a name is kept.
	 */
	private final Map<String, Class<?>> baseClassTypes = new HashMap<String, Class<?>>();
	private final Map<String, XmlRegItem> xmlPlugIns;
	private Class<?> defaultBaseClassType;
	/**
	 * True while patternAttributes matches xmlPlugInAttributes. addXmlPlugInAttribute clears it.
	 */
	private boolean preparePatternMap;
	/**
	 * When true, each item is offered to the custom item listeners, which may replace it before it
	 * is registered.
	 */
	private boolean customPlugInItem;

	protected BaseXmlPlugInFactory(String name, String description) {
		super(name, description);
		this.patternAttributes = new HashMap<String, XmlPlugInAttribute>();
		this.xmlPlugIns = new HashMap<String, XmlRegItem>();
		this.xmlPlugInAttributes = new ArrayList<XmlPlugInAttribute>();
		// Runs after the maps exist, since it may call addBaseClassAttribute. getClass reads the
		// annotations of the concrete subclass.
		this.searchAttribute();
	}	
	
	
	private void searchAttribute() {
		Class<?> type = this.getClass();
		// XmlBaseClassAttribute is only read when the class also carries XmlPlugInAttribute.
		XmlPlugInAttribute attr = AnnotationUtil.getAttribute(type, XmlPlugInAttribute.class);
		if (attr != null) {
			this.xmlPlugInAttributes.add(attr);
			XmlBaseClassAttribute baseAttr = AnnotationUtil.getAttribute(type, XmlBaseClassAttribute.class);
			if(baseAttr != null) {
				this.addBaseClassAttribute(baseAttr);
			}
		}
	}
	
	private void preparePatternMap() {
		if(this.preparePatternMap) {return;}
		// With exactly one attribute, the map is skipped because getAttribute returns that
		// attribute whatever the pattern. With none, an empty map is built, so every lookup
		// returns null.
		if(this.xmlPlugInAttributes.size() == 1) {return;}
		this.patternAttributes.clear();
		for(XmlPlugInAttribute attr: this.xmlPlugInAttributes) {
			// XmlPlugInAttribute stores the pattern type lowercased, as lookups are.
			this.patternAttributes.put(attr.getPatternType(), attr);
		}
		this.preparePatternMap = true;
	}
	
	/**
	 * Example: with attributes whose pattern types are "a" and "b", getAttribute("A") looks up
	 * "a". A null pattern looks up "". With a single attribute, any pattern returns it.
	 */
	private XmlPlugInAttribute getAttribute(String pattern) {
		if(this.xmlPlugInAttributes.size() == 1) {
			return this.xmlPlugInAttributes.get(0);
		}
		if(pattern == null) {pattern = "";}
		return this.patternAttributes.get(pattern.toLowerCase());
	}
	
	/**
	 * A baseClass that is unknown or null falls back to the default, which stays null until a
	 * default is declared or assertXmlPlugIn picks one.
	 */
	private Class<?> getBaseClassType(String baseClass) {
		Class<?> result = this.baseClassTypes.get(baseClass);
		if(result == null) {
			result = this.defaultBaseClassType;
		}
		return result;
	}	
	
	private void addPlugInXmlItem(IXmlPlugInItem item, String fileName) {
		IXmlPlugInItem newItem = null;
		// Exceptions from the custom hook are ignored, and a null replacement keeps the original
		// item.
		if(this.customPlugInItem) {
			try {
				newItem = this.createNewPlugInXmlItem(item);
			}catch(Exception e) {}
			if(newItem != null) {
				item = newItem;
			}
		}
		Class<?> baseClassType = this.getBaseClassType(item.getBaseClass());
		// The first registration of a name wins, whether it came from code or from XML. Later
		// items with the same name are skipped silently.
		if (!this.contains(item.getRegName())) {
			this.xmlPlugIns.put(item.getRegName(), new XmlRegItem(item.getRegName(), item, baseClassType, fileName));
		}		
	}	
	
	private IXmlPlugInItem createNewPlugInXmlItem(IXmlPlugInItem item) {
		CustomXmlPlugItemEventArgs e = new CustomXmlPlugItemEventArgs(item);
		this.onCustomXmlPlugInItem(e);
		return e.getItem();
	}	
	
	private void addPlugInXmlItems(Iterable<IXmlPlugInItem> items, String fileName) {
		for(IXmlPlugInItem item: items) {
			this.addPlugInXmlItem(item, fileName);
		}
	}
	
	private void addPlugInXmlItems(Iterator<IXmlPlugInItem> iterator , String fileName) {
		// The iterator is wrapped so that its items are read in a single pass.
		Iterable<IXmlPlugInItem> iterable = IterableUtil.wrap(iterator);
		this.addPlugInXmlItems(iterable, fileName);
	}	
	
	private synchronized void addXmlConfigXml(DataNewConfig config, XmlConfigInfo configInfo, String path) {
		Object value;
		// Each configured field is read by reflection, and a null field is skipped. The field's
		// type tells whether it holds one item, an Iterable or an Iterator. Their elements must be
		// IXmlPlugInItem, or the cast fails when the item is used.
		for(XmlPlugInItemInfo configItem: configInfo.getConfigItems()) {
			value = ObjectUtil.getFieldValue(config, configItem.getField());
			if(value != null) {
				switch(configItem.getType()) {
				case Single:
					this.addPlugInXmlItem((IXmlPlugInItem)value, path);
					break;
				case Iterable:
					this.addPlugInXmlItems((Iterable<IXmlPlugInItem>)value, path);
					break;
				case Iterator:
					this.addPlugInXmlItems((Iterator<IXmlPlugInItem>)value, path);
					break;
				}
			}
		}
	}
	
	
	@Override
	protected synchronized boolean internalRemove(String regName) {
		XmlRegItem item = this.xmlPlugIns.remove(regName);
		if(item != null) {
			return true;
		}		
		return super.internalRemove(regName);
	}	
	
	private void searchXmlFile(XmlPlugInAttribute attribute, File file) {
		DataNewConfig configXml = (DataNewConfig)ObjectUtil.newInstance(attribute.getXmlConfigType());
		ObjectUtil.readXmlFromFile(configXml, file);
		// Only the file name, not the full path, is recorded as the item's source.
		this.addXmlConfigXml(configXml, attribute.getConfigInfo(), file.getName());		
	}
	
	private void searchXmlString(XmlPlugInAttribute attribute, String xml, String identify) {
		if(Strings.isNullOrEmpty(identify)) {
			identify  = OTHER_SOURCE;
		}
		DataNewConfig configXml = (DataNewConfig)ObjectUtil.newInstance(attribute.getXmlConfigType());
		ObjectUtil.readXml(configXml, xml);
		this.addXmlConfigXml(configXml, attribute.getConfigInfo(), identify);		
	}	
	
	/**
	 * Returns false when no attribute matches the pattern or when parsing or registration throws.
	 * Items added before the exception stay registered.
	 */
	public final boolean searchXmlPlugInFromString(String patternType, String xml, String identify) {
		DataNewDebug.assertArgumentNullOrEmpty(xml, "xml", this);
		this.preparePatternMap();
		XmlPlugInAttribute attribute = this.getAttribute(patternType);
		if(attribute == null) {
			return false;
		}
		try {
			this.searchXmlString(attribute, xml, identify);
			return true;
		}catch(Exception e) {
			return false;
		}
	}
	
	private void searchXmlPlugInFile(XmlPlugInAttribute attribute, File file) {
		try {
			// One bad file only stops that file. The loop in searchXml goes on to the rest.
			this.searchXmlFile(attribute, file);
		}catch(Exception e) {
			//程序可能在加载的时候抛出异常，本次加载会被终止，但是不影响其他内容的正常执行
		}
	}	
	
	
	private void searchXml(XmlPlugInAttribute attribute, File path) {
		List<File> files = PathUtil.searchFiles(path, attribute.getSearchPattern());
		for(File file: files) {
			this.searchXmlPlugInFile(attribute, file);
		}
	}
	
	private void searchXmlPlugIn(XmlPlugInAttribute attribute, String basePath) {
		String path = PathUtil.combine(basePath, attribute.getXmlPath());
		File file = new File(path);
		// A missing folder, or a path that is not a folder, is skipped without error.
		if(!(file.isDirectory() && file.exists())) { return; }
		this.searchXml(attribute, file);		
	}	
	
	
	private void assertXmlPlugIn() {
		// At least one base class is required. If none was marked default, the first value of the
		// HashMap is taken, and HashMap order is unspecified, so with several base classes the
		// choice is arbitrary.
		DataNewDebug.assertCondition(baseClassTypes.size() > 0, 
				String.format("类型%s既然附着了XmlPlugIn，就必须至少附着一个XmlBaseClass以指明通过配置生成的类型", this.getClass()), this);
		if(this.defaultBaseClassType == null) {
			this.defaultBaseClassType = Iterables.getFirst(this.baseClassTypes.values(), null);
		}
	}	
	private void searchXmlPlugInPath(String basePath) {
		// The assertion runs first so that a default base class exists before any item asks for
		// one.
		this.assertXmlPlugIn();
		for(XmlPlugInAttribute attribute: this.xmlPlugInAttributes) {
			this.searchXmlPlugIn(attribute, basePath);	
		}
	}
	
	
	private CustomXmlPlugItemListener customXmlPlugItemListener;
	protected void onCustomXmlPlugInItem(CustomXmlPlugItemEventArgs e) {
		DataNewDebug.assertArgumentNull(e, "e", this);
		if(this.customXmlPlugItemListener != null) {
			this.customXmlPlugItemListener.customXmlPlugItem(e);
		}
	}
	
	
	@Override
	public synchronized boolean contains(String regName) {
		if(Strings.isNullOrEmpty(regName)){ 
			return false; 
		}
		if (this.xmlPlugIns.containsKey(regName)) {
			return true;
		}
		return super.contains(regName);
	}
	
	@Override
	public synchronized BaseRegItem getRegItem(String regName) {
		XmlRegItem result = this.xmlPlugIns.get(regName);
		if(result != null) {
			return result;
		}
		return super.getRegItem(regName);
	}	
	
	@Override
	public void searchXmlPath(String basePath) {
		this.searchXmlPlugInPath(basePath);
	}

	
	public synchronized void enumableXmlPlugIn(IXmlPlugInEnumerator action) {
		if(action == null) {return;}
		for(XmlRegItem value: this.xmlPlugIns.values()) {
			// Each callback receives the item, its resolved base class type and its attribute.
			action.action(value.getXmlConfig(), value.getBaseClassType(), value.getAttribute());
		}		
	}
	
	@Override
	public void printPlugIn() {
		super.printPlugIn();
		for(XmlRegItem item: this.xmlPlugIns.values()) {
			System.out.println(String.format("%s:%s", item.getRegName(), item.getBaseClassType().toString()));
		}		
	}
	
	
	public synchronized void addBaseClassAttribute(XmlBaseClassAttribute attribute) {
		DataNewDebug.assertArgumentNull(attribute, "attribute", this);
		// A baseClass name that is already mapped is ignored completely, including its default
		// flag. A second attribute marked default fails the assertion.
		if(!this.baseClassTypes.containsKey(attribute.getBaseClass())) {
			this.baseClassTypes.put(attribute.getBaseClass(), attribute.getRegType());
			if(attribute.isDefault()) {
				DataNewDebug.assertCondition(this.defaultBaseClassType == null, 
						String.format("XmlBaseClass只能有一个属性声明为Default，在声明%s之前已经有属性设置了default=true了，请确认", attribute.getBaseClass()), this);
				this.defaultBaseClassType = attribute.getRegType();
			}			
		}		
	}	
	
	public synchronized void addXmlPlugInAttribute(XmlPlugInAttribute attribute) {
		DataNewDebug.assertArgumentNull(attribute, "attribute", this);
		this.xmlPlugInAttributes.add(attribute);
		// Clearing the flag makes the next string search rebuild the pattern map with the new
		// attribute.
		this.preparePatternMap = false;
	}	

	
	public final boolean isCustomPlugInItem() {
		return customPlugInItem;
	}
	/**
	 * This only affects items that are registered after it is set.
	 */
	public final void setCustomPlugInItem(boolean customPlugInItem) {
		this.customPlugInItem = customPlugInItem;
	}
	
	/**
	 * These overloads share the name of the base class's search listener methods, but they
	 * register custom item listeners.
	 */
	public synchronized void addSearchPlugInListener(CustomXmlPlugItemListener l) {
		customXmlPlugItemListener = CustomXmlPlugInEventMulticaster.add(customXmlPlugItemListener, l);
	}
	
	public synchronized void removeSearchPlugInListener(CustomXmlPlugItemListener l) {
		customXmlPlugItemListener = CustomXmlPlugInEventMulticaster.remove(customXmlPlugItemListener, l);
	}	
}

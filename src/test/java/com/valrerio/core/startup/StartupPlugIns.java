/*
 * Gives StartupTest something to find at start-up: a Tool factory fed by the @Tool annotation
 * through ToolAttribute, a Widget factory fed by XML files read into WidgetConfig, and two modules
 * that log their callbacks into CALLS.
 */
package com.valrerio.core.startup;

import com.valrerio.core.sys.BaseAppSetting;
import com.valrerio.core.sys.BasePlugInAttribute;
import com.valrerio.core.sys.BaseTypeFactory;
import com.valrerio.core.sys.BaseXmlPlugInFactory;
import com.valrerio.core.sys.BaseXmlPlugInItem;
import com.valrerio.core.sys.DataNewConfig;
import com.valrerio.core.sys.GlobalVariable;
import com.valrerio.core.sys.IAnnotationAttribute;
import com.valrerio.core.sys.IModuleInitialization;
import com.valrerio.core.sys.annotation.AnnotationAttribute;
import com.valrerio.core.sys.annotation.ObjectElement;
import com.valrerio.core.sys.annotation.SimpleAttribute;
import com.valrerio.core.sys.annotation.XmlBaseClass;
import com.valrerio.core.sys.annotation.XmlPlugIn;
import com.valrerio.core.sys.annotation.XmlPlugInItem;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * The classes a program using the library would write: its settings, a code plug-in factory with
 * its own annotation, an XML plug-in factory, and two start-up modules.
 */
public final class StartupPlugIns {

	/**
	 * Shared static log of module callbacks; runsModulesInOrder compares it with the expected
	 * order.
	 */
	public static final List<String> CALLS = new ArrayList<String>();

	public static class Settings extends BaseAppSetting {
		public Settings(String xmlPath) {
			setXmlPath(xmlPath);
		}
	}

	public static class ToolFactory extends BaseTypeFactory {
		public ToolFactory() {
			// The factory name "Tool" is the one ToolAttribute.getFactoryName returns, which is
			// how @Tool classes land here.
			super("Tool", "tools");
		}
	}

	@Retention(RetentionPolicy.RUNTIME)
	@AnnotationAttribute(ToolAttribute.class)
	public @interface Tool {
		String regName() default "";
	}

	public static class ToolAttribute extends BasePlugInAttribute implements IAnnotationAttribute<Tool> {
		public ToolAttribute() {
			// With this suffix set, a class without a regName registers under its class name minus
			// "Tool": HammerTool becomes "Hammer".
			setSuffix("Tool");
		}

		@Override
		public void setProperties(Annotation annotation) {
			// Copies the annotation's regName, which is empty for HammerTool.
			setRegName(((Tool) annotation).regName());
		}

		@Override
		public String getFactoryName() {
			return "Tool";
		}
	}

	@Tool
	public static class HammerTool {
		public final String label;

		public HammerTool() {
			// Used when no arguments are passed, giving the label "plain".
			this("plain");
		}

		public HammerTool(String label) {
			this.label = label;
		}
	}

	/**
	 * An explicit lowercase name; StartupTest looks it up as "saw".
	 */
	@Tool(regName = "saw")
	public static class SawTool {
	}

	public static class WidgetItem extends BaseXmlPlugInItem {
		@SimpleAttribute
		private String color;

		public String getColor() {
			return color;
		}

		@Override
		public String getBaseClass() {
			// Matches baseClass on WidgetFactory's @XmlBaseClass.
			return "Widget";
		}
	}

	public static class WidgetConfig extends DataNewConfig {
		@ObjectElement(isMultiple = true, objectType = WidgetItem.class, collectionType = ArrayList.class, localName = "Widget")
		@XmlPlugInItem(itemType = WidgetItem.class)
		private List<WidgetItem> widgets = new ArrayList<WidgetItem>();
	}

	public static class Widget {
		public final WidgetItem item;

		/**
		 * Receives the parsed item, so the tests read its color through item.
		 */
		public Widget(WidgetItem item) {
			this.item = item;
		}
	}

	/**
	 * Only files matching *Widget.xml below the widgets folder of the xmlPath are read; each item
	 * becomes a Widget registered by its regName.
	 */
	@XmlPlugIn(xmlConfigType = WidgetConfig.class, xmlPath = "widgets", searchPattern = "*Widget.xml")
	@XmlBaseClass(baseClass = "Widget", regType = Widget.class, isDefault = true)
	public static class WidgetFactory extends BaseXmlPlugInFactory {
		public WidgetFactory() {
			super("Widget", "widgets");
		}
	}

	/**
	 * StartupTest expects both appStarting calls, early first, before any appStarted call.
	 */
	public static class EarlyModule implements IModuleInitialization {
		@Override
		public void appStarting(BaseAppSetting settings, GlobalVariable variable) {
			CALLS.add("early starting");
		}

		@Override
		public void appStarted(BaseAppSetting settings, GlobalVariable variable) {
			CALLS.add("early started");
		}
	}

	public static class LateModule implements IModuleInitialization {
		@Override
		public void appStarting(BaseAppSetting settings, GlobalVariable variable) {
			CALLS.add("late starting");
		}

		@Override
		public void appStarted(BaseAppSetting settings, GlobalVariable variable) {
			CALLS.add("late started");
		}
	}
}

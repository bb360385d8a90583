/*
 * Runs one full start-up in a BeforeAll step and checks its effects: library serializers
 * registered, modules called in order, code plug-ins created by name, XML plug-ins read from
 * files, and the search listener called once. The tests share the one GlobalVariable, so listeners
 * and factories that one test adds stay in place for the rest.
 */
package com.valrerio.core.startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrerio.core.startup.StartupPlugIns.HammerTool;
import com.valrerio.core.startup.StartupPlugIns.SawTool;
import com.valrerio.core.startup.StartupPlugIns.Settings;
import com.valrerio.core.startup.StartupPlugIns.Widget;
import com.valrerio.core.sys.AssertException;
import com.valrerio.core.sys.BaseAppSetting;
import com.valrerio.core.sys.BasePlugInFactory;
import com.valrerio.core.sys.BaseTypeFactory;
import com.valrerio.core.sys.BaseXmlPlugInFactory;
import com.valrerio.core.sys.GlobalVariable;
import com.valrerio.core.sys.PlugInFactoryManager;
import com.valrerio.core.sys.impl.CodeRegItem;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartupTest {

	/**
	 * The two %s placeholders take the regName and the color.
	 */
	static final String WIDGETS = "<dn:DataNew xmlns:dn='http://www.vendor.example' version='1'>"
			+ "<Widget regName='%s' color='%s'/></dn:DataNew>";

	static GlobalVariable variable;
	static Settings settings;
	static final List<BaseAppSetting> searched = new ArrayList<BaseAppSetting>();

	@BeforeAll
	static void start(@TempDir File xmlPath) throws Exception {
		// mkdirs also creates the widgets folder, so the first file can be written into it.
		File folder = new File(xmlPath, "widgets/more");
		folder.mkdirs();
		Files.writeString(new File(xmlPath, "widgets/redWidget.xml").toPath(), String.format(WIDGETS, "red", "#f00"));
		Files.writeString(new File(folder, "blueWidget.xml").toPath(), String.format(WIDGETS, "blue", "#00f"));
		// The content is valid but the file name falls outside *Widget.xml, so "green" must not be
		// registered.
		Files.writeString(new File(folder, "ignored.xml").toPath(), String.format(WIDGETS, "green", "#0f0"));
		variable = new GlobalVariable() {
		};
		GlobalVariable.setGlobalVariable(variable);
		// Added before initialize, so the listener sees the search that start-up triggers.
		variable.getFactoryManager().getCodeFactory("__dn_ObjectSerializer").addSearchPlugInListener(e -> searched.add(e.getSettings()));
		settings = new Settings(xmlPath.getPath());
		// Start-up runs here, reading the widget files and calling both modules.
		variable.initialize(settings);
	}

	@Test
	void registersTheLibrarySerializers() {
		BasePlugInFactory serializers = variable.getFactoryManager().getCodeFactory("__dn_ObjectSerializer");
		assertTrue(serializers.contains("Xml") && serializers.contains("Json") && serializers.contains("HashMap"));
	}

	@Test
	void runsModulesInOrder() {
		assertEquals(Arrays.asList("early starting", "late starting", "early started", "late started"),
				StartupPlugIns.CALLS);
	}

	@Test
	void createsCodePlugInsByRegName() {
		HammerTool hammer = PlugInFactoryManager.createInstance("Tool", "Hammer");
		// The extra argument picks HammerTool's String constructor.
		HammerTool labelled = PlugInFactoryManager.createInstance("Tool", "Hammer", "claw");
		assertEquals("plain", hammer.label);
		assertEquals("claw", labelled.label);
		assertSame(SawTool.class, ((BaseTypeFactory) variable.getFactoryManager().getCodeFactory("Tool")).getType("saw"));
	}

	@Test
	void unknownNameGoesToTheFailListenersThenFails() {
		BasePlugInFactory tools = variable.getFactoryManager().getCodeFactory("Tool");
		// Only "Mallet" gets an item; "Drill" stays unresolved and the call fails.
		tools.addFailRegItemListener(e -> {
			if (e.getRegName().equals("Mallet")) {
				e.setRegItem(new CodeRegItem("Mallet", null, HammerTool.class));
			}
		});
		assertTrue(PlugInFactoryManager.createInstance("Tool", "Mallet") instanceof HammerTool);
		assertThrows(AssertException.class, () -> PlugInFactoryManager.createInstance("Tool", "Drill"));
	}

	@Test
	void addsFactoriesAndPlugInsByHand() {
		BaseTypeFactory spare = new BaseTypeFactory("SpareTool", "spare") {
		};
		variable.getFactoryManager().add(spare);
		// This attribute is not filled from a @Tool annotation, so the name follows the class:
		// SawTool minus the "Tool" suffix gives "Saw".
		assertTrue(variable.getFactoryManager().addCodePlugIn(new StartupPlugIns.ToolAttribute() {
			@Override
			public String getFactoryName() {
				return "SpareTool";
			}
		}, SawTool.class));
		assertSame(SawTool.class, spare.getType("Saw"));
		// A second factory named "Tool" is rejected.
		assertThrows(AssertException.class, () -> variable.getFactoryManager().add(new StartupPlugIns.ToolFactory()));
	}

	@Test
	void callsSearchListenerOnceWithTheSettings() {
		// Exactly one call, carrying the settings that were passed to initialize.
		assertEquals(Arrays.asList(settings), searched);
	}

	@Test
	void readsXmlPlugInsBelowTheXmlPath() {
		Widget red = PlugInFactoryManager.createInstance("Widget", "red");
		Widget blue = PlugInFactoryManager.createInstance("Widget", "blue");
		assertEquals("#f00", red.item.getColor());
		assertEquals("#00f", blue.item.getColor());
		// blue came from the nested widgets/more folder; green, from ignored.xml, did not match
		// the pattern.
		assertFalse(variable.getFactoryManager().getCodeFactory("Widget").contains("green"));

		BaseXmlPlugInFactory widgets = (BaseXmlPlugInFactory) variable.getFactoryManager().getCodeFactory("Widget");
		// Registers a widget from an XML string instead of a file; the call returns true here.
		assertTrue(widgets.searchXmlPlugInFromString(null, String.format(WIDGETS, "white", "#fff"), "inline"));
		assertEquals("#fff", ((Widget) PlugInFactoryManager.createInstance("Widget", "white")).item.getColor());
	}
}

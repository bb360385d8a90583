/*
 * Exercises CacheManager with small annotated classes, one per dependency kind, and a creator that
 * counts its calls. Each test uses its own creator name, which also serves as the cache name in
 * containsKey and clearCache, so the tests do not share entries. The timing tests sleep past or
 * short of two-second spans, and the XML and JSON tests build the same dependencies through the
 * config factory.
 */
package com.valrerio.core.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrerio.core.cache.annotation.ActiveTime;
import com.valrerio.core.cache.annotation.AlwaysCache;
import com.valrerio.core.cache.annotation.NoCache;
import com.valrerio.core.cache.impl.AlwaysCacheDependency;
import com.valrerio.core.cache.impl.CacheDependencyConfigFactory;
import com.valrerio.core.cache.impl.NoCacheDependency;
import com.valrerio.core.sys.AssertException;
import com.valrerio.core.sys.BaseAppSetting;
import com.valrerio.core.sys.DataNewConfig;
import com.valrerio.core.sys.GlobalVariable;
import com.valrerio.core.sys.ObjectUtil;
import com.valrerio.core.sys.TimeSpan;
import com.valrerio.core.sys.annotation.DynamicElement;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CacheManagerTest {

	/**
	 * Name of the factory that reads dependency elements such as dn:ActiveTime and dn:FileInfo.
	 */
	static final String FACTORY = CacheDependencyConfigFactory.FACTORY_NAME;

	@AlwaysCache
	public static class Kept {
	}

	@NoCache
	public static class Never {
	}

	@ActiveTime(span = "00:00:02", systemConfiged = false)
	public static class Active {
	}

	/**
	 * Fully qualified because the imported TimeSpan is com.valrerio.core.sys.TimeSpan.
	 */
	@com.valrerio.core.cache.annotation.TimeSpan(span = "00:00:02", systemConfiged = false)
	public static class Fixed {
	}

	/**
	 * The zero span does not apply: with systemConfiged true the cache time comes from
	 * BaseAppSetting, as systemConfiguredSpanComesFromTheAppSetting shows with 300 ms.
	 */
	@com.valrerio.core.cache.annotation.TimeSpan(span = "00:00:00", systemConfiged = true)
	public static class Configured {
	}

	/**
	 * Supplies its own dependency instead of an annotation, watching the file whose path it was
	 * given.
	 */
	public static class Watched implements ICacheDependencyCreator {
		final String file;

		Watched(String file) {
			this.file = file;
		}

		@Override
		public ICacheDependency createCacheDependency() {
			return new FileInfoDependency(file);
		}
	}

	/**
	 * Has no annotation and no creator interface, so getItem rejects it.
	 */
	public static class Plain {
	}

	/**
	 * The field takes whatever dependency element the XML holds, resolved through the cache
	 * factory.
	 */
	public static class Config extends DataNewConfig {
		@DynamicElement(factoryName = CacheDependencyConfigFactory.FACTORY_NAME)
		public Object dependency;
	}

	/**
	 * Counts create calls so the tests can tell a cache hit from a fresh creation.
	 */
	static class Creator<T> extends BaseCacheItemCreator<T> {
		final AtomicInteger count = new AtomicInteger();
		final Supplier<T> supplier;

		Creator(String name, Supplier<T> supplier) {
			super(name);
			this.supplier = supplier;
		}

		@Override
		public T create(String key, Object... para) {
			count.incrementAndGet();
			return supplier.get();
		}
	}

	@BeforeAll
	static void start() {
		// Initializes the default global variable once, before any CacheManager call.
		GlobalVariable.getInstance().initialize();
	}

	static <T> Creator<T> creator(String name, Supplier<T> supplier) {
		return new Creator<T>(name, supplier);
	}

	@Test
	void alwaysCacheKeepsTheItemAndKeysAreSeparate() {
		Creator<Kept> creator = creator("kept", Kept::new);
		Kept a = CacheManager.getItem("a", creator);
		assertSame(a, CacheManager.getItem("a", creator));
		assertNotSame(a, CacheManager.getItem("b", creator));
		// Two creations, one for key a and one for key b; the repeated a was a hit.
		assertEquals(2, creator.count.get());
	}

	@Test
	void noCacheCreatesEveryTime() {
		Creator<Never> creator = creator("never", Never::new);
		assertNotSame(CacheManager.getItem("a", creator), CacheManager.getItem("a", creator));
		// NoCache items are handed out but not stored.
		assertFalse(CacheManager.containsKey("never", "a"));
	}

	@Test
	void activeTimeExpiresAfterAQuietPeriod() throws Exception {
		Creator<Active> creator = creator("active", Active::new);
		Active first = CacheManager.getItem("a", creator);
		// Three reads one second apart span three seconds, past the two-second span, yet each read
		// restarts the quiet period, so the item survives.
		for (int i = 0; i < 3; i++) {
			Thread.sleep(1000);
			assertSame(first, CacheManager.getItem("a", creator));
		}
		// 2.6 s without a read exceeds the two seconds, so a new item is made.
		Thread.sleep(2600);
		assertNotSame(first, CacheManager.getItem("a", creator));
	}

	@Test
	void timeSpanExpiresAFixedTimeAfterCreation() throws Exception {
		Creator<Fixed> creator = creator("fixed", Fixed::new);
		Fixed first = CacheManager.getItem("a", creator);
		Thread.sleep(1000);
		assertSame(first, CacheManager.getItem("a", creator));
		// 1 s plus 1.4 s is 2.4 s after creation; the read at 1 s did not extend the fixed span.
		Thread.sleep(1400);
		assertNotSame(first, CacheManager.getItem("a", creator));
	}

	@Test
	void systemConfiguredSpanComesFromTheAppSetting() throws Exception {
		BaseAppSetting previous = BaseAppSetting.getInstance();
		BaseAppSetting.setInstance(new BaseAppSetting() {
			{
				// 300 ms, so the 500 ms sleep below outlives it.
				setCacheTime(TimeSpan.fromMilliseconds(300));
			}
		});
		try {
			Creator<Configured> creator = creator("configured", Configured::new);
			Configured first = CacheManager.getItem("a", creator);
			assertSame(first, CacheManager.getItem("a", creator));
			Thread.sleep(500);
			assertNotSame(first, CacheManager.getItem("a", creator));
		} finally {
			// Restores the shared setting so that later tests see the original.
			BaseAppSetting.setInstance(previous);
		}
	}

	@Test
	void itemsOwnDependencyFollowsItsFile(@TempDir File folder) throws Exception {
		File file = new File(folder, "watched.txt");
		Files.writeString(file.toPath(), "one");
		Creator<Watched> creator = creator("watched", () -> new Watched(file.getPath()));
		Watched first = CacheManager.getItem("a", creator);
		assertSame(first, CacheManager.getItem("a", creator));
		// Moving the timestamp back ten seconds still counts as a change, so any difference, not
		// only a newer time, invalidates the item; the assert checks that setLastModified
		// succeeded.
		assertTrue(file.setLastModified(file.lastModified() - 10000));
		assertNotSame(first, CacheManager.getItem("a", creator));
	}

	@Test
	void removeAndClearEvict() {
		Creator<Kept> creator = creator("evict", Kept::new);
		Kept a = CacheManager.getItem("a", creator);
		CacheManager.getItem("b", creator);
		assertTrue(CacheManager.containsKey("evict", "a"));
		CacheManager.removeKey("evict", "a");
		assertFalse(CacheManager.containsKey("evict", "a"));
		assertTrue(CacheManager.containsKey("evict", "b"));
		// Only a was removed; b stays until clearCache empties the whole cache.
		assertNotSame(a, CacheManager.getItem("a", creator));
		CacheManager.clearCache("evict");
		assertFalse(CacheManager.containsKey("evict", "b"));
	}

	@Test
	void itemWithoutDependencyFails() {
		assertThrows(AssertException.class, () -> CacheManager.getItem("a", creator("plain", Plain::new)));
	}

	@Test
	void dependenciesFromXmlConfigs(@TempDir File folder) {
		ICacheDependency active = ObjectUtil.createFromXmlFactory(
				"<dn:ActiveTime span='00:10:00' systemConfiged='false'/>", FACTORY);
		// A ten-minute span has not changed right after creation.
		assertTrue(active instanceof ActiveTimeDependency && !active.hasChanged());
		ICacheDependency fixed = ObjectUtil.createFromXmlFactory(
				"<dn:TimeSpan span='00:10:00' systemConfiged='false'/>", FACTORY);
		assertTrue(fixed instanceof TimeSpanDependency && !fixed.hasChanged());
		ICacheDependency day = ObjectUtil.createFromXmlFactory("<dn:DayChange days='2'/>", FACTORY);
		assertEquals(2, ((DayChangeDependency) day).getDays());
		// AlwaysCache and NoCache elements yield shared singleton dependencies.
		assertSame(AlwaysCacheDependency.Dependency, ObjectUtil.createFromXmlFactory("<dn:AlwaysCache/>", FACTORY));
		assertSame(NoCacheDependency.Dependency, ObjectUtil.createFromXmlFactory("<dn:NoCache/>", FACTORY));
		BaseAppSetting previous = BaseAppSetting.getInstance();
		BaseAppSetting.setInstance(new BaseAppSetting() {
			{
				setAppPath(folder.getPath());
			}
		});
		try {
			// A relative fileName is resolved against the app path, which is why the setting is
			// swapped first.
			ICacheDependency file = ObjectUtil.createFromXmlFactory("<dn:FileInfo fileName='app.txt'/>", FACTORY);
			assertTrue(file.toString().contains(new File(folder, "app.txt").getPath()) && !file.hasChanged());
		} finally {
			BaseAppSetting.setInstance(previous);
		}
		Object fromJson = ObjectUtil.readJsonFromFactory("{\"AlwaysCache\":{}}", FACTORY);
		// JSON input gives a config creator, not the dependency itself; its createObject yields
		// the singleton.
		assertSame(AlwaysCacheDependency.Dependency, ((com.valrerio.core.sys.IConfigCreator<?>) fromJson).createObject());
	}

	@Test
	void configFieldReadsADependencyByElementName() {
		Config config = new Config();
		ObjectUtil.readXml(config, "<dn:DataNew xmlns:dn='http://www.vendor.example'>\n"
				+ "  <dn:DayChange days='3'/>\n</dn:DataNew>");
		// The element name DayChange chose the type; the field holds a config creator that builds
		// it.
		ICacheDependency dependency = ((com.valrerio.core.sys.IConfigCreator<ICacheDependency>) config.dependency).createObject();
		assertEquals(3, ((DayChangeDependency) dependency).getDays());
	}
}

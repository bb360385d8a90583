/*
 * Tests TimeSpan arithmetic and formatting, the path helpers of PathUtil and FileUtil on a
 * temporary folder, RegNameList keyed by registration name, and the IterableUtil wrappers. The
 * toList helper copies any Iterable into a list so its contents can be compared.
 */
package com.valrerio.core.sys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ValuesTest {

	/**
	 * Minimal IRegName whose key is fixed in the constructor.
	 */
	static class Named implements IRegName {
		private final String regName;

		Named(String regName) {
			this.regName = regName;
		}

		@Override
		public String getRegName() {
			return regName;
		}
	}

	@Test
	void timeSpanArithmetic() {
		TimeSpan span = TimeSpan.parse("01:30:00");
		// 90 minutes plus 45 gives 135, printed "02:15:00"; 90 minus 30 gives "01:00:00".
		assertEquals("02:15:00", span.add(TimeSpan.fromMinutes(45)).toString());
		assertEquals("01:00:00", span.subtract(TimeSpan.fromSeconds(1800)).toString());
		assertEquals(0, span.compareTo(TimeSpan.fromHours(1.5)));
		assertTrue(span.compareTo(TimeSpan.fromDays(1)) < 0);
		// 1.5 days print as one day and twelve hours, with the day count before the dot.
		assertEquals("1.12:00:00", TimeSpan.fromDays(1.5).toString());
		// A negative span carries its sign before the day count.
		assertEquals("-1.00:00:00", TimeSpan.Zero.subtract(TimeSpan.fromDays(1)).toString());
		// 90 minutes are 5,400,000 milliseconds, added to date zero.
		assertEquals(new Date(5400000L), span.addToDate(new Date(0)));
		assertEquals(TimeSpan.fromMilliseconds(1000), TimeSpan.fromTicks(TimeSpan.TicksPerSecond));
	}

	@Test
	void pathHelpersOnAFolder(@TempDir File folder) throws Exception {
		File sub = new File(folder, "sub");
		sub.mkdirs();
		Files.writeString(new File(folder, "a.xml").toPath(), "a");
		Files.writeString(new File(sub, "b.xml").toPath(), "b");
		Files.writeString(new File(folder, "c.txt").toPath(), "c");
		List<String> names = new ArrayList<String>();
		// The search descends into sub, so b.xml is found, while c.txt does not match the pattern.
		for (File file : PathUtil.searchFiles(folder, "*.xml")) {
			names.add(file.getName());
		}
		Collections.sort(names);
		assertEquals(Arrays.asList("a.xml", "b.xml"), names);
		// Slashes at the ends of "/sub/" are not doubled when the parts are joined.
		assertEquals(folder.getPath() + "/sub/b.xml", PathUtil.combine(folder.getPath(), "/sub/", "b.xml"));
		try (InputStream in = PathUtil.getStream("file://" + PathUtil.combine(folder.getPath(), "a.xml"))) {
			assertEquals('a', in.read());
		}
		// A missing file fails with AssertException.
		assertThrows(AssertException.class, () -> PathUtil.getStream("file://" + folder.getPath() + "/none.xml"));

		BaseAppSetting previous = BaseAppSetting.getInstance();
		// Replaces the shared settings instance; the finally block puts the previous one back so
		// other tests are not affected.
		BaseAppSetting.setInstance(new BaseAppSetting() {
			{
				setAppPath(folder.getPath());
				setXmlPath(sub.getPath());
			}
		});
		try {
			assertEquals(new File(sub, "b.xml").getPath(), FileUtil.getRealFileName("b.xml", FilePathPosition.Xml));
			assertEquals(new File(folder, "a.xml").getPath(), FileUtil.getRealFileName("a.xml", FilePathPosition.Application));
			// An absolute path position returns the name unchanged.
			assertEquals("/abs/a.xml", FileUtil.getRealFileName("/abs/a.xml", FilePathPosition.AbsolutePath));
		} finally {
			BaseAppSetting.setInstance(previous);
		}
	}

	@Test
	void regNameListKeysItemsByRegName() {
		RegNameList<Named> list = new RegNameList<Named>();
		Named first = new Named("a");
		assertTrue(list.add(first));
		assertTrue(list.add(new Named("b")));
		// A second item with the same name is rejected and the first one stays stored, as
		// assertSame shows.
		assertFalse(list.add(new Named("a")));
		assertSame(first, list.getItem("a"));
		assertTrue(list.remove(first));
		assertNull(list.getItem("a"));
		assertEquals(1, list.size());
	}

	@Test
	void iterableUtilWrapsValues() {
		assertEquals(Arrays.asList("x"), toList(IterableUtil.convert("x")));
		assertEquals(Arrays.asList(1, 2), toList(IterableUtil.convert(1, 2)));
		assertEquals(Arrays.asList("a", "b"), toList(IterableUtil.skipNulls(Arrays.asList("a", null, "b"))));
		// Views an Iterable of Integer as an Iterable of Number.
		Iterable<Number> numbers = IterableUtil.<Number, Integer>convert(Arrays.asList(1, 2));
		assertEquals(Arrays.asList(1, 2), toList(numbers));
		assertEquals(Arrays.asList("w"), toList(IterableUtil.wrap(Arrays.asList("w").iterator())));
	}

	static <T> List<T> toList(Iterable<T> items) {
		List<T> result = new ArrayList<T>();
		for (T item : items) {
			result.add(item);
		}
		return result;
	}
}

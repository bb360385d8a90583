/*
 * Tests the text converters that TypeDescriptor.getConverter picks for built-in, enum, primitive
 * and annotated types. The two helpers, read and write, convert with the default read and write
 * settings. Later tests cover ObjectUtil's fallbacks for bad text and its coercion between simple
 * types.
 */
package com.valrerio.core.sys;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.valrerio.core.data.DbNull;
import com.valrerio.core.data.QuoteStringList;
import com.valrerio.core.sys.annotation.SimpleAttribute;
import com.valrerio.core.sys.annotation.TypeConverter;
import com.valrerio.core.xml.XName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

class TypeDescriptorTest {

	public enum Day {
		Mon, Tue, Wed
	}

	/**
	 * Enum whose text form is an alias; the alias test reads "l" as Large, whose alias is "L", so
	 * matching ignores case.
	 */
	public enum Size implements IEnumAlias {
		Small("s"), Large("L");

		private final String alias;

		Size(String alias) {
			this.alias = alias;
		}

		@Override
		public String getAlias() {
			return alias;
		}
	}

	/**
	 * The TypeConverter annotation makes getConverter return CentsConverter for this type.
	 */
	@TypeConverter(CentsConverter.class)
	public static class Cents {
		final long value;

		Cents(long value) {
			this.value = value;
		}

		@Override
		public String toString() {
			// Prints whole units and two-digit cents, so 325 becomes "3.25" and 5 becomes "0.05".
			return String.format("%d.%02d", value / 100, value % 100);
		}
	}

	public static class CentsConverter extends ObjectTypeConverter {
		@Override
		public Object convertFromString(String text, ReadSettings settings) {
			// For "3.25", movePointRight(2) gives 325. For "3.255" it gives 325.5, and
			// longValueExact then throws ArithmeticException because a fraction is left.
			return new Cents(new BigDecimal(text).movePointRight(2).longValueExact());
		}
	}

	public static class Level {
		@SimpleAttribute
		public short level;
	}

	static Object read(Class<?> type, String text) {
		return TypeDescriptor.getConverter(type).convertFromString(text, ReadSettings.DEFAULT);
	}

	static String write(Class<?> type, Object value) {
		return TypeDescriptor.getConverter(type).convertToString(value, WriteSettings.DEFAULT);
	}

	@Test
	void timeSpanConvertsThroughItsAnnotatedConverter() {
		// The text "1.02:03:04" equals new TimeSpan(1, 2, 3, 4) and writes back unchanged; a
		// non-numeric field makes the read fail with DataNewException.
		Object value = read(TimeSpan.class, "1.02:03:04");
		assertEquals(new TimeSpan(1, 2, 3, 4), value);
		assertEquals("1.02:03:04", write(TimeSpan.class, value));
		assertThrows(DataNewException.class, () -> read(TimeSpan.class, "1.02:xx:04"));
	}

	@Test
	void primitivesAndTheirWrappersReadTheSameValues() {
		assertEquals(read(int.class, "12"), read(Integer.class, "12"));
		// The default for int is text that reads as 0; a wrapper type has no default and gives
		// null.
		assertEquals(read(int.class, TypeDescriptor.getDefaultTypeValue(int.class)), read(Integer.class, "0"));
		assertNull(TypeDescriptor.getDefaultTypeValue(Integer.class));
		assertEquals(Boolean.TRUE, read(Boolean.class, "TRUE"));
		assertEquals('q', read(Character.class, "q"));
		assertEquals("12", write(Integer.class, 12));
	}

	@Test
	void textTypesAndDatesRoundTrip() {
		// Commas split the items, spaces after a comma are dropped, and quotes keep the inner
		// space of "b c".
		String[] items = (String[]) read(String[].class, "a, \"b c\",d");
		assertArrayEquals(new String[] { "a", "b c", "d" }, items);
		assertArrayEquals(items, (String[]) read(String[].class, write(String[].class, items)));
		assertEquals(new BigDecimal("1.50"), read(BigDecimal.class, "1.50"));
		Date date = (Date) read(Date.class, "2024-01-02 10:20:30");
		assertEquals("2024-01-02 10:20:30", write(Date.class, date));
		// Text without seconds, or without a time at all, reads with zeros for the missing parts.
		assertEquals("2024-01-02 10:20:00", write(Date.class, read(Date.class, "2024-01-02 10:20")));
		assertEquals("2024-01-02 00:00:00", write(Date.class, read(Date.class, "2024-01-02")));
	}

	@Test
	void enumsEnumSetsAndAliases() {
		// Enum names match regardless of case, and the default text of an enum is the name of its
		// first constant.
		assertEquals(Day.Wed, read(Day.class, "wed"));
		assertEquals("Mon", TypeDescriptor.getDefaultTypeValue(Day.class));
		EnumSetTypeConverter<Day> sets = new EnumSetTypeConverter<Day>(Day.class);
		// Two spaces between names still give two members; writing joins them with a single space.
		Object set = sets.convertFromString("Mon  Wed", ReadSettings.DEFAULT);
		assertEquals(EnumSet.of(Day.Mon, Day.Wed), set);
		assertEquals("Mon Wed", sets.convertToString(set, WriteSettings.DEFAULT));
		EnumAliasTypeConverter aliases = new EnumAliasTypeConverter(Size.class);
		assertEquals(Size.Large, aliases.convertFromString("l", ReadSettings.DEFAULT));
		assertEquals("s", aliases.convertToString(Size.Small, WriteSettings.DEFAULT));
	}

	@Test
	void annotatedTypesUseTheirConverters() {
		assertEquals("3.25", write(Cents.class, read(Cents.class, "3.25")));
		assertEquals(XName.get("urn:a", "b"), read(XName.class, "{urn:a}b"));
		assertEquals("{urn:a}b", write(XName.class, XName.get("urn:a", "b")));
		// A name without a namespace writes back as its bare local name.
		assertEquals("b", write(XName.class, read(XName.class, "b")));
		// The quoted list is read as "b","a" and written as "a","b", so its items come out sorted.
		assertEquals("\"a\",\"b\"", write(QuoteStringList.class, read(QuoteStringList.class, "\"b\",\"a\"")));
		// Object has no converter, so the lookup fails with AssertException.
		assertThrows(AssertException.class, () -> TypeDescriptor.getConverter(Object.class));
	}

	@Test
	void datesConvertOnTwoThreadsAtOnce() throws Exception {
		String[] texts = { "2001-02-03 04:05:06", "2019-11-12 13:14:15" };
		ExecutorService pool = Executors.newFixedThreadPool(2);
		try {
			List<Future<String>> results = new ArrayList<Future<String>>();
			for (String text : texts) {
				// Each thread makes 5000 round trips on its own text and returns the first
				// mismatch, so the assertion shows the wrong text if converters share state across
				// threads.
				results.add(pool.submit(() -> {
					for (int i = 0; i < 5000; i++) {
						String back = write(Date.class, read(Date.class, text));
						if (!text.equals(back)) return back;
					}
					return text;
				}));
			}
			for (int i = 0; i < texts.length; i++) assertEquals(texts[i], results.get(i).get());
		} finally {
			pool.shutdown();
		}
	}

	@Test
	void badTextFailsInTheConverterAndGivesTheDefaultInObjectUtil() {
		// Bad integer text throws NumberFormatException directly, while dates and enums wrap the
		// failure in DataNewException.
		assertThrows(NumberFormatException.class, () -> read(int.class, "abc"));
		assertThrows(DataNewException.class, () -> read(Date.class, "2024/01/02"));
		assertThrows(DataNewException.class, () -> read(Day.class, "Fri"));
		// getDefaultValue gives the type default (0, Mon) when conversion fails, or the supplied
		// fallback, here 7.
		assertEquals(0, ObjectUtil.getDefaultValue("abc", int.class));
		assertEquals(Day.Mon, ObjectUtil.getDefaultValue("Fri", Day.class));
		assertEquals(7, ObjectUtil.getDefaultValue("abc", Integer.class, 7));
	}

	@Test
	void valueConvertsBetweenSimpleTypes() {
		assertEquals(0, ObjectUtil.value(DbNull.value, int.class));
		assertEquals("d", ObjectUtil.value(null, String.class, "d"));
		// 3.7 becomes 3, so the fraction is cut off; 66 becomes 'B' by its character code.
		assertEquals(3, ObjectUtil.value(3.7, int.class));
		assertEquals(true, ObjectUtil.value(1, boolean.class));
		assertEquals('B', ObjectUtil.value(66, char.class));
		assertEquals(65, ObjectUtil.value('A', int.class));
		assertEquals(12, ObjectUtil.value("12", int.class));
		assertEquals(9, ObjectUtil.value("zz", int.class, 9));
		assertEquals("", ObjectUtil.toString(DbNull.value, WriteSettings.DEFAULT));
		// Ninety minutes print as "01:30:00".
		assertEquals("01:30:00", ObjectUtil.toString(TimeSpan.fromMinutes(90), WriteSettings.DEFAULT));
	}

	@Test
	void shortFieldIsSetThroughItsConverter() throws Exception {
		Level level = new Level();
		// Sets the short field by reflection through the converter.
		ShortTypeConverter.Converter.setValue(level, Level.class.getField("level"), (short) 5);
		assertEquals(5, level.level);
	}
}

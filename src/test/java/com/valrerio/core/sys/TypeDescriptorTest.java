package com.valrerio.core.sys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class TypeDescriptorTest {

	@Test
	void timeSpanConvertsThroughItsAnnotatedConverter() {
		ITypeConverter converter = TypeDescriptor.getConverter(TimeSpan.class);
		Object value = converter.convertFromString("1.02:03:04", ReadSettings.DEFAULT);
		assertEquals(new TimeSpan(1, 2, 3, 4), value);
		assertEquals("1.02:03:04", converter.convertToString(value, WriteSettings.DEFAULT));
		assertThrows(RuntimeException.class, () -> converter.convertFromString("1.02:xx:04", ReadSettings.DEFAULT));
	}
}

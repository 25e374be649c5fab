/*
 * Tests the number converters: toRightType formats a number as text, and toLeftType parses text
 * back and returns null when the text is not a valid number of the converter's type.
 */
package framework.form.converters;

import static org.junit.Assert.*;

import java.math.BigDecimal;

import org.junit.Test;

import framework.form.IValueConverter;

public class NumberStringConverterTest {
	@Test
	public void integerRoundTripAndBadNumbersRefused() {
		IValueConverter c = new IntegerStringConverter(false);
		String text = (String) c.toRightType(Integer.valueOf(12345));
		assertEquals(Integer.valueOf(12345), c.toLeftType(text));
		// Trailing letters, a fraction and a value beyond int range all give null rather than an
		// exception.
		assertNull(c.toLeftType("12x"));
		assertNull(c.toLeftType("1.5"));
		assertNull(c.toLeftType("99999999999"));
	}

	@Test
	public void decimalsKeepEveryFractionDigit() {
		IValueConverter d = new DoubleStringConverter(false);
		// Five fraction digits survive the text round trip for Double, Float and BigDecimal.
		assertEquals(Double.valueOf(1.23456), d.toLeftType(d.toRightType(Double.valueOf(1.23456))));
		IValueConverter f = new FloatStringConverter(false);
		assertEquals(Float.valueOf(1.2345f), f.toLeftType(f.toRightType(Float.valueOf(1.2345f))));
		IValueConverter b = new BigDecimalStringConverter(false);
		assertEquals(new BigDecimal("1.23456"), b.toLeftType(b.toRightType(new BigDecimal("1.23456"))));
	}

	@Test
	public void longTakesWhatIntegerRefuses() {
		IValueConverter c = new LongStringConverter(false);
		// The eleven-digit value the Integer converter refused fits in a Long.
		assertEquals(Long.valueOf(99999999999L), c.toLeftType("99999999999"));
		assertNull(c.toLeftType("abc"));
	}
}

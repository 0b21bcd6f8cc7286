/*
 * Runs CityDemo.main with System.out redirected into a buffer, restoring the real stream in
 * finally so a throwing run cannot leave later tests printing into the buffer, then checks
 * fragments of the printed report.
 */
package com.zentevik.city.demo;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CityDemoTests {
	@Test
	public void printsCity() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			CityDemo.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString();
		assertTrue(text.contains("Community Size: Small City\n"));
		// The expected population is formatted with the default locale's NumberFormat, so the
		// grouping separator matches whatever the report prints on this machine, for example
		// "7,000" in a US locale.
		assertTrue(text.contains("Population: " + java.text.NumberFormat.getInstance().format(7000) + "\n"));
		assertTrue(text.contains("\tNonstandard - NG\n\tMagical - "));
		assertTrue(text.contains("\tHuman - "));
		assertTrue(text.contains("\tCommoner:\n\t\tLevel 1 - "));
	}
}

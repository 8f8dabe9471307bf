/*
 * Runs MYG2EPC.main with standard output captured and checks its three printed lines.
 */
package vn.brividex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MYG2EPCTest {

	@Test
	public void mainEncodesAndDecodesTheAssetCode() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			MYG2EPC.main(new String[0]);
		} finally {
			// Restored in finally so later tests print normally even if main throws.
			System.setOut(out);
		}
		String[] lines = printed.toString().split("\\R");
		assertEquals(3, lines.length);
		assertEquals("ASSETCODE:ML-000050", lines[0]);
		// The part after C8 varies between runs, so only the C8 prefix and 30 hex digits are
		// checked; the line is shown on failure.
		assertTrue(lines[1], lines[1].matches("EPC:C8[0-9A-F]{30}"));
		assertEquals("ASSETCODE(DECODED):ML-000050", lines[2]);
	}
}

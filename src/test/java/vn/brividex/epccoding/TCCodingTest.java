/*
 * Checks TCCoding against a hand-worked EPC: encoding a code and serial to 32 hex digits, decoding
 * it back, and getting null for a wrong length or bad characters.
 */
package vn.brividex.epccoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TCCodingTest {

	// Worked by hand: header 11001000, filter 100, "ABC-123" in six-bit groups padded to 79 bits,
	// 12345 in 38 bits.
	private static final String ABC_123_12345 = "C880841DB8E598000000000000003039";

	private final TCCoding coding = new TCCoding();

	@Test
	public void encodeLaysOutHeaderFilterSkuAndSerial() {
		assertEquals(ABC_123_12345, coding.encode("ABC-123", 12345L));
	}

	@Test
	public void encodeWithRandomSerialDecodesBackToTheSameEpc() {
		String EPC = coding.encode("ML-000050");
		String[] decoded = coding.decode(EPC);
		assertEquals("ML-000050", decoded[0]);
		long serial = Long.parseLong(decoded[1]);
		// The random serial stays below 100000000000, and re-encoding with it must give the same
		// EPC.
		assertTrue(serial < 100000000000L);
		assertEquals(EPC, coding.encode("ML-000050", serial));
	}

	@Test
	public void decodeGivesAssetCodeAndSerial() {
		assertArrayEquals(new String[] { "ABC-123", "12345" }, coding.decode(ABC_123_12345));
		// A 31-digit string, one digit short, decodes to null.
		assertNull(coding.decode(ABC_123_12345.substring(1)));
	}

	@Test
	public void charactersOutsideTheTableGiveNull() {
		// Lowercase letters are outside the table.
		assertNull(coding.encodeS("ml-000050"));
		// "111111" is no character; decoding stops at the first "000000".
		assertNull(coding.decodeS("000001111111" + "0".repeat(67)));
		// Both inputs are 79 bits; here "000001" reads as A, and the ones after the terminator are
		// never read.
		assertEquals("A", coding.decodeS("000001000000111111" + "0".repeat(61)));
	}
}

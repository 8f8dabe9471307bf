/*
 * Converts an asset code plus a numeric serial into a 128-bit tag value written as 32 upper-case
 * hex digits, and converts such a value back. Encoding joins a fixed 8-bit header, a 3-bit filter
 * value, the code packed six bits per character through the shared two-way table and zero-padded
 * to 79 bits, and the serial as a 38-bit field, then turns the bit string into hex. Decoding turns
 * hex into bits, slices them at fixed offsets, maps the code bits back through the same table and
 * reads the serial as a long.
 */
package vn.brividex.epccoding;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.RandomStringUtils;

public class TCCoding {

	// HEX
	private static final Integer BIN = 2;
	private static final Integer HEX = 16;

	// TC128
	private static final String tc128_bin_header = "11001000";
	/**
	 * The header's leading 1 stops BigInteger from dropping leading zero digits, so encode yields
	 * exactly 32 hex digits and decode gets back exactly 128 bits.
	 */
	private static final String tc128_bin_filter_value = "100";
	private static final Integer tc128_filter_value_bits = 3;
	private static final Integer tc128_partition_value_bits = 3;
	private static final Integer tc128_serial_number_bits = 38;
	private static final Integer tc128_sku_bits = 79;
	private static final Integer tc128_sku_max_char = 13;
	/**
	 * The 8 header, 3 filter, 79 code and 38 serial bits add up to this total, and decode's slice
	 * offsets rely on that sum.
	 */
	private static final Integer tc128_length_bits = 128;
	private static final Integer tc128_length_hex = 32;

	/**
	 * Holds both directions: single-character keys give six-bit codes and six-bit keys give
	 * characters, and the different key lengths keep them apart. "000000" decodes to a space that
	 * ends the code, but a space cannot be encoded.
	 */
	private static Map<String, String> maps = new HashMap<String, String>() ;
	static{
		// Translation table
		maps.put("-", "101101") ;
		maps.put("0", "110000") ;
		maps.put("1", "110001") ;
		maps.put("2", "110010") ;
		maps.put("3", "110011") ;
		maps.put("4", "110100") ;
		maps.put("5", "110101") ;
		maps.put("6", "110110") ;
		maps.put("7", "110111") ;
		maps.put("8", "111000") ;
		maps.put("9", "111001") ;
		maps.put("A", "000001") ;
		maps.put("B", "000010") ;
		maps.put("C", "000011") ;
		maps.put("D", "000100") ;
		maps.put("E", "000101") ;
		maps.put("F", "000110") ;
		maps.put("G", "000111") ;
		maps.put("H", "001000") ;
		maps.put("I", "001001") ;
		maps.put("J", "001010") ;
		maps.put("K", "001011") ;
		maps.put("L", "001100") ;
		maps.put("M", "001101") ;
		maps.put("N", "001110") ;
		maps.put("O", "001111") ;
		maps.put("P", "010000") ;
		maps.put("Q", "010001") ;
		maps.put("R", "010010") ;
		maps.put("S", "010011") ;
		maps.put("T", "010100") ;
		maps.put("U", "010101") ;
		maps.put("V", "010110") ;
		maps.put("W", "010111") ;
		maps.put("X", "011000") ;
		maps.put("Y", "011001") ;
		maps.put("Z", "011010") ;
		maps.put("101101","-") ;
		maps.put("110000","0") ;
		maps.put("110001","1") ;
		maps.put("110010","2") ;
		maps.put("110011","3") ;
		maps.put("110100","4") ;
		maps.put("110101","5") ;
		maps.put("110110","6") ;
		maps.put("110111","7") ;
		maps.put("111000","8") ;
		maps.put("111001","9") ;
		maps.put("000000"," ") ;
		maps.put("000001","A") ;
		maps.put("000010","B") ;
		maps.put("000011","C") ;
		maps.put("000100","D") ;
		maps.put("000101","E") ;
		maps.put("000110","F") ;
		maps.put("000111","G") ;
		maps.put("001000","H") ;
		maps.put("001001","I") ;
		maps.put("001010","J") ;
		maps.put("001011","K") ;
		maps.put("001100","L") ;
		maps.put("001101","M") ;
		maps.put("001110","N") ;
		maps.put("001111","O") ;
		maps.put("010000","P") ;
		maps.put("010001","Q") ;
		maps.put("010010","R") ;
		maps.put("010011","S") ;
		maps.put("010100","T") ;
		maps.put("010101","U") ;
		maps.put("010110","V") ;
		maps.put("010111","W") ;
		maps.put("011000","X") ;
		maps.put("011001","Y") ;
		maps.put("011010","Z") ;
	}

	// private//

	private static String zeroFill(String s, int n) {
		// Pads on the left, so the value is unchanged; input already n or more characters long is
		// returned as is.
		int fill = n - s.length();
		String Zeroes = "";
		if (fill > 0) {
			Zeroes = new String(new char[fill]).replace("\0", "0");
		}
		return Zeroes + s;
	}

	private static String binaryToHex(String bin) {
		// BigInteger conversion keeps no leading zeros in either direction.
		return new BigInteger(bin, BIN).toString(HEX);
	}

	private static String hexToBinary(String hex) {
		return new BigInteger(hex, HEX).toString(BIN);
	}

	private static Long binaryToLong(String bin) {
		return Long.parseLong(bin, BIN);
	}

	private static Integer binaryToInt(String bin) {
		return Integer.parseInt(bin, BIN);
	}

	//public//

	public String encodeS(String SKU) {
		String result = "";

		// Each character must be a table key, so lowercase letters or other symbols return null;
		// for example 'M' becomes 001101.
		for (int i = 0; i < SKU.length(); i++) {
			String ch = String.valueOf(SKU.charAt(i));
			String enc = maps.get(ch);
			if (enc == null)
				return null;
			result = result + enc;
		}

		String zeros = "";
		// Thirteen characters fill only 78 bits, so the rest is zero-padded: "ML-000050" gives 54
		// bits plus 25 zeros. Longer input gives null.
		int padzero = tc128_sku_bits - result.length();
		if (padzero < 0)
			return null;
		if (padzero > 0) {
			zeros = new String(new char[padzero]).replace("\0", "0");
		}

		return result + zeros;
	}

	public String decodeS(String bin_sku) {
		String result = "";
		// Reads at most 13 six-bit groups, the first 78 of the 79 code bits; the first all-zero
		// padding group maps to a space and stops the loop.
		for (int i = 0; i < tc128_sku_max_char; i++) {
			String sixbit = bin_sku.substring(i * 6, i * 6 + 6);
			String ch = maps.get(sixbit);
			if (ch == null)
				return null;
			if (" ".equals(ch))
				break;
			result = result + ch;
		}
		return result.toUpperCase();
	}

	public String encodeSN(long serial) {
		// Padding goes on the left, and only serials below 2^38 fit the 38-bit field; larger or
		// negative values give longer strings with no padding.
		String result = Long.toBinaryString(serial);
		String zeros = "";
		int padzero = tc128_serial_number_bits - result.length();
		if (padzero > 0) {
			zeros = new String(new char[padzero]).replace("\0", "0");
		}
		return zeros + result;
	}

	public String encode(String SKU) {
		// Eleven random digits give at most 99,999,999,999, which is below 2^38, so this serial
		// always fits its field.
		long serial = Long.parseLong(RandomStringUtils.randomNumeric(11));
		return encode(SKU, serial);
	}

	public String encode(String SKU, long serial) {
		String bin_sku = encodeS(SKU);
		if (bin_sku == null)
			return null;
		String bin_serial = encodeSN(serial);

		// BINARY HEARDER + VALUE
		String result = tc128_bin_header + tc128_bin_filter_value + bin_sku
				+ bin_serial;

		result = binaryToHex(result);

		return result.toUpperCase();
	}

	public String[] decode(String EPC) {
		// Non-hex characters make BigInteger throw NumberFormatException.
		if(EPC.length()<tc128_length_hex)return null;
		String binary = hexToBinary(EPC);
		// Header and filter value bits
		String header = binary.substring(0, 8);
		String filter_value = binary.substring(8, 11);
		// Bits 11 to 89 hold the code and bits 90 onward the serial.
		String bin_sku = binary.substring(11, 11 + tc128_sku_bits);
		String bin_serial = binary.substring(11 + tc128_sku_bits);
		String[] result = { null, null };
		result[0] = decodeS(bin_sku);
		Long serial = binaryToLong(bin_serial);
		// The serial comes back as decimal text without leading zeros.
		result[1] = String.valueOf(serial);
		return result;
	}
}

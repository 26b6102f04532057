/*
 * Tests NTHTripleDes's static helpers: an encrypt/decrypt round trip on non-ASCII text, how empty
 * and null input are handled, and md5 as a lowercase hex digest.
 */
package com.elriren.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NTHTripleDesTest {

	@Test
	public void encryptAndDecryptRoundTripNonAsciiText() throws Exception {
		String encrypted = NTHTripleDes.encrypt("설정 값 é");
		assertNotEquals("설정 값 é", encrypted);
		assertEquals("설정 값 é", NTHTripleDes.decrypt(encrypted));
	}

	@Test
	public void emptyAndNullInput() throws Exception {
		// The conventions differ: encrypt returns null for empty or null input, while decrypt
		// returns "" for both.
		assertNull(NTHTripleDes.encrypt(""));
		assertNull(NTHTripleDes.encrypt(null));
		assertEquals("", NTHTripleDes.decrypt(""));
		assertEquals("", NTHTripleDes.decrypt(null));
	}

	@Test
	public void md5GivesFullDigestOfUtf8Bytes() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", NTHTripleDes.md5("abc"));
		assertEquals("0cc175b9c0f1b6a831c399e269772661", NTHTripleDes.md5("a"));
		// Korean text is hashed over its multibyte UTF-8 encoding.
		assertEquals("52b8c54ab4ea672ee6cdfdfef0a31db4", NTHTripleDes.md5("한글"));
	}
}

/*
 * Pins PasswordHasher.hash to fixed lowercase-hex digests for an ASCII password, for the empty
 * string and for a non-ASCII password.
 */
package com.prisano.qbicycle.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PasswordHasherTest {

	/** The login sends the MD5 of the password's UTF-8 bytes in hex, which the backend recomputes. */
	@Test
	public void hashIsTheMd5OfTheUtf8Bytes() {
		assertEquals("e14fcd72fc01736928c70c08a0328de5", PasswordHasher.hash("123456"));
		// An empty password still yields a digest rather than an error.
		assertEquals("d47674ac2c7e54972b55dccb0338e717", PasswordHasher.hash(""));
		assertEquals("a827ee2c010a61c2c42047626973e60a", PasswordHasher.hash("密码"));
	}
}

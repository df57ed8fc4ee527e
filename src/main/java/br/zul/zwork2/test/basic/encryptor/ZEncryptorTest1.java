/*
 * Round-trips the fixed text "AB~Z" through ZEncryptor with key "1234", encrypting and then
 * decrypting, and offers the decrypted text as the result to match that same text.
 */
package br.zul.zwork2.test.basic.encryptor;

import br.zul.zwork2.encryptor.ZEncryptor;
import br.zul.zwork2.test.ZSimpleTest;

public class ZEncryptorTest1 extends ZSimpleTest<String> {

	@Override
	public String convertResultToString(String result) {
		return result;
	}

	@Override
	public String getResult() {
		ZEncryptor encryptor = new ZEncryptor("1234");
		String encrypted = encryptor.encrypt(this.getExpectedResult());
		String result = encryptor.decript(encrypted);
		// If decrypting gives back the ciphertext itself, returning "" forces a mismatch; e.g. an
		// encrypt that left "AB~Z" unchanged would otherwise pass.
		if (result.equals(encrypted)) {
			return "";
		}
		return result;
	}

	@Override
	public String getExpectedResult() {
		return "AB~Z";
	}

	@Override
	public String getTestName() {
		return "Encripitando e descripitando...";
	}

}

/*
 * Shifts each alphabet character by the password's summed codes times the code of the password
 * character at the same cycled position. decript negates that factor so the same routine reverses
 * the shift.
 */
package br.zul.zwork2.encryptor;

public class ZEncryptor {
	
	private static final String ALPHABET = 
			"ABCDEFGHIJKLMNOPQRSTUVXWYZ1234567890"
			+ "abcdefghijklmnopqrstuvxwyz{}[]+=-*()?.;:,@_!#$";	
	
	public static ZEncryptor DEFAULT_INSTANCE;
	
	private final String password;
	
	public ZEncryptor(String password) {
		this.password = password;
	}

	public String encrypt(String text) {
		int factor = this.getFactor();
		return this.encrypt(factor, text, 0); 
	}
	
	public String decript(String text) {
		int factor = -this.getFactor();
		// The -2 cancels the +1 that getCode adds on both passes: index i encrypts to i+1+F*p,
		// whose code minus F*p minus 2 is i again.
		return this.encrypt(factor, text, -2); 
	}
	
	public String encrypt(int factor, String text, int adjust) {
		StringBuilder result = new StringBuilder();
		int index = 0;
		for(char _char : text.toCharArray()) {
			char _password = this.password.charAt(index);
			result.append(this.encrypt(factor, _password, _char, adjust));
			// The password position advances for every character, including those passed through
			// unchanged.
			index = this.adjust(index + 1, this.password.length());
		}
		return result.toString();
	}
	
	public char encrypt(int factor, char _password, char _char, int adjust) {
		if(ZEncryptor.ALPHABET.contains(String.valueOf(_char))) {
			int index = factor * this.getCode(_password) + this.getCode(_char) + adjust;
			return this.getLetter(index);
		}
		return _char;
	}
	
	public static ZEncryptor getInstance() {
		return ZEncryptor.DEFAULT_INSTANCE;
	}
	
	private int getFactor() {
		int factor = 0;
		for(int i = 0; i < this.password.length(); i++) {
			factor += this.getCode(this.password.charAt(i));
		}
		return factor;
	}
	
	private int getCode(char _char) {
		String letra = String.valueOf(_char);
		if(ZEncryptor.ALPHABET.contains(letra)) {
			// Codes start at 1, so 0 marks characters outside the alphabet.
			return ZEncryptor.ALPHABET.indexOf(_char) + 1;
		}
		return 0;
	}
	
	private int adjust(int index, int size) {
		// Floor modulo, so negative decrypt indexes wrap: adjust(-3, 5) gives 2.
		int result = index % size;
		while(result < 0)
			result += size;
		return result;
	}
	
	private char getLetter(int index) {
		return ZEncryptor.ALPHABET.charAt(
				this.adjust(index, ZEncryptor.ALPHABET.length()));
	}
	
}

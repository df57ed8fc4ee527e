package br.zul.zwork2.json;

/**
 * Conversor de valores usado pelo {@link ZJsonParser} ao montar e ler um json.
 */
public interface ZJsonConverter {

	/**
	 * Converte um valor sem tipo próprio no json para algo que o org.json imprima (texto ou número).
	 */
	public Object convertObjToStr(Object value);

	/**
	 * Converte o texto lido do json para o valor correspondente.
	 */
	public Object convertStrToObj(String value);
}

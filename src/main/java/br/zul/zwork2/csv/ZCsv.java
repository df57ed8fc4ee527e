package br.zul.zwork2.csv;

import br.zul.zwork2.object.ZConversionObject;
import br.zul.zwork2.util.ZUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Classe que monta o conteúdo de CSVs em memória.
 *
 */
public class ZCsv {
	
	/**
	 * Finished lines are stored as arrays. columnList holds only the line still being built.
	 */
	private final List<ZConversionObject[]> dataList;
	private final List<ZConversionObject> columnList;
	private String delimiter;
	private String aspa;
	
	/**
	 * Cria uma instância de CSV.
	 */
	public ZCsv() {
		dataList = new ArrayList<>();
		columnList = new ArrayList<>();
		delimiter = ",";
		// An empty aspa means columns are written without quotes.
		aspa = "";
	}
	
	/**
	 * Cria uma instância de CSV dizendo seu delimitador e a aspas usada.
	 * @param delimiter Delimitador
	 * @param aspa Aspas.
	 */
	public ZCsv(String delimiter, String aspa) {
		this();
		// A null argument keeps the default: "," as delimiter, or no quotes.
		if(delimiter != null)
			this.delimiter = delimiter;
		if(aspa != null)
			this.aspa = aspa;
	}
	
	/**
	 * Limpa os valores do CSV.
	 */
	public void clear() {
		// Only finished lines are removed. Columns pending in the current line stay.
		dataList.clear();
	}
	
	/**
	 * Limpa apenas a linha atual.
	 */
	public void clearLine() {
		columnList.clear();
	}
	
	/**
	 * Adiciona a linha de uma vez só.
	 * @param objList Lista com os objetos das colunas.
	 */
	public void addLine(List<Object> objList) {
		for(Object obj : objList)
			addColumn(obj);
		addLine();	
	}
	
	/**
	 * Adiciona a linha de uma vez, passando em array ja para ser inserido.
	 * @param objs Objetos das colunas.
	 */
	public void addLine(Object... objs) {
		addLine(Arrays.asList(objs));
	}
	
	/**
	 * Adiciona as colunas já adicionadas com um 'addColumn' na linha atual.
	 */
	public void addLine() {
		List<ZConversionObject> list = listColumns();
		// The line is copied into its own array, so clearing columnList afterwards leaves the
		// stored line intact. With no pending columns, an empty line is stored.
		ZConversionObject[] array = list.toArray(new ZConversionObject[columnList.size()]);
		dataList.add(array);
		clearLine();
	}
	
	/**
	 * Adiciona uma coluna para ser adicionada a linha atual.
	 * @param column Objeto da coluna.
	 */
	public void addColumn(Object column) {
		columnList.add(new ZConversionObject(column));
	}
	
	/**
	 * Adiciona em apenas um comando todas as colunas.
	 * @param columns Colunas.
	 */
	public void addColumns(Object... columns) {
		addColumns(Arrays.asList(columns));
	}
	
	/**
	 * Adiciona em apenas um comando todas as colunas.
	 * @param columnList Lista de colunas
	 */
	public void addColumns(List<Object> columnList) {
		for(Object obj : columnList)
			addColumn(obj);
	}
	
	/**
	 * Obtem uma coluna da linha atual.
	 * @param index Index da coluna.
	 * @return Coluna no index passado.
	 */
	public ZConversionObject getColumn(int index) {
		return columnList.get(index);
	}
	
	/**
	 * Obtem uma linha pelo index.
	 * @param index Index da linha.
	 * @return Linha no index passado.
	 */
	public ZConversionObject[] getLine(int index) {
		return dataList.get(index);
	}
	
	/**
	 * Obtem a primeira linha.
	 * @return Primeira linha
	 */
	public ZConversionObject[] getFirstLine() {
		return getLine(0);
	}
	
	/**
	 * Obtem a ultima linha.
	 * @return Ultima linha.
	 */
	public ZConversionObject[] getLastLine() {
		// On an empty CSV this asks for index -1 and throws IndexOutOfBoundsException.
		return getLine(countLines() - 1);
	}
	
	/**
	 * Conta as linhas.
	 * @return Total de linhas.
	 */
	public int countLines() {
		return dataList.size();
	}
	
	/**
	 * Conta as colunas da linha atual.
	 * @return Total de colunas da linha atual.
	 */
	public int countColumns() {
		return columnList.size();
	}
	
	/**
	 * Obtem uma visualização de todas as linhas inseridas.
	 * @return Visualização das linhas.
	 */
	public List<ZConversionObject[]> listLines() {
		return Collections.unmodifiableList(dataList);
	}
	
	/**
	 * Obtem a visualização da linha atual.
	 * @return Visualização das colunas.
	 */
	public List<ZConversionObject> listColumns() {
		return Collections.unmodifiableList(columnList);
	}
	
	/**
	 * Converte o CSV para String utilizando o delimitador.
	 * @return CSV em string.
	 */
	public String asString() {
		StringBuilder builder = new StringBuilder();
		for(ZConversionObject[] line : listLines()) {
			boolean firstColumn = true;
			for(ZConversionObject column : line) {
				if(!firstColumn)
					builder.append(delimiter);
				String columnStr = column.asString();
				
				// The delimiter is escaped before the quote is. For example, with "," and a double
				// quote, the value a,"b becomes "a\,\"b".
				columnStr = columnStr.replace(delimiter, "\\" + delimiter);
				
				if(!ZUtil.isEmptyOrNull(aspa)) {
					columnStr = columnStr.replace(aspa, "\\" + aspa);
					columnStr = String.format("%s%s%s", aspa, columnStr, aspa);
				}
				
				builder.append(columnStr);
				firstColumn = false;
			}
			// Every line, including the last, ends with CRLF.
			builder.append("\r\n");
		}
		return builder.toString();
	}
	
	/**
	 * Converte o CSV para String utilizando o delimitador.
	 * @return CSV em string.
	 */
	@Override
	public String toString() {
		return asString();
	}
	
	/**
	 * Obtem o delimitador.
	 * @return Delimitador.
	 */
	public String getDelimiter() {
		return delimiter;
	}
	
	/**
	 * Configura um delimitador
	 * @param delimiter Delimitador.
	 */
	public void setDelimiter(String delimiter) {
		// Must not be null, because asString passes it to String.replace.
		this.delimiter = delimiter;
	}

	/**
	 * Obtem as aspas que são utilizadas.
	 * @return As aspas *na configuração da classe*
	 */
	public String getAspa() {
		return aspa;
	}
	
	/**
	 * Configura as aspas que vão ser utilizadas
	 * @param aspa A Aspa para se utilizar.
	 */
	public void setAspa(String aspa) {
		this.aspa = aspa;
	}
	
}

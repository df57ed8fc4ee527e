/*
 * Writes the expected text to "teste.txt" through ZTxtFile and reads it back, so the result is
 * whatever the file holds after the write.
 */
package br.zul.zwork2.test.basic.file;

import br.zul.zwork2.io.ZFile;
import br.zul.zwork2.io.ZTxtFile;
import br.zul.zwork2.test.ZSimpleTest;

public class ZFileTest2 extends ZSimpleTest<String> {

	@Override
	public String convertResultToString(String result) {
		return result;
	}

	@Override
	public String getResult() {
		ZFile file = new ZFile("teste.txt");
		ZTxtFile txtFile = new ZTxtFile(file);
		txtFile.writeAll(this.getExpectedResult());
		// The read must follow the write; the value returned is the file's content, not the string
		// that was passed in.
		return txtFile.readAll();
	}

	@Override
	public String getExpectedResult() {
		return "Conteúdo massa";
	}

	@Override
	public String getTestName() {
		return "Extração da extensão do arquivo";
	}

}

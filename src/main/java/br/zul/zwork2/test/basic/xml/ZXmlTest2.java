/*
 * Test case that wraps two adjacent CDATA sections, each holding "<div/>", in an update element.
 * It parses the text with ZXml and expects the first element's tag content to be the two sections
 * exactly as written.
 */
package br.zul.zwork2.test.basic.xml;

import br.zul.zwork2.test.ZSimpleTest;
import br.zul.zwork2.xml.ZXml;

public class ZXmlTest2 extends ZSimpleTest<String> {

    public String getSource() {
        StringBuilder xml = new StringBuilder();
        xml.append("<update>");
        xml.append(getContent());
        xml.append("</update>");
        return xml.toString();
    }

    public String getContent() {
        StringBuilder xml = new StringBuilder();
        xml.append("<![CDATA[<div/>]]>");
        xml.append("<![CDATA[<div/>]]>");
        return xml.toString();
    }

    @Override
    public String convertResultToString(String result) {
        // Removes CRLF and spaces from both sides, so formatting whitespace in the parsed content
        // cannot fail the comparison.
        return result.replace("\r\n", "").replace(" ", "");
    }

    @Override
    public String getResult() {
        ZXml xml = new ZXml(getSource());
        return xml.getElement(0).asTag().getContent();
    }

    @Override
    public String getExpectedResult() {
        return getContent();
    }

    @Override
    public String getTestName() {
        return "Montando um xml complicado";
    }
}

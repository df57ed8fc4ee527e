/*
 * Parses a small nested HTML string with ZHtml and checks that the plain tag selector "b" finds
 * both b elements: the one directly under a and the one inside c. Both the found and the expected
 * lists are turned into sorted text, one tag per line.
 */
package br.zul.zwork2.test.basic.html;

import br.zul.zwork2.html.ZHtml;
import br.zul.zwork2.html.ZHtmlTag;
import br.zul.zwork2.test.ZSimpleTest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZHtmlTest04 extends ZSimpleTest<List<ZHtmlTag>> {

	public String getSource() {
		StringBuilder html = new StringBuilder();
		html.append("<a>");
		html.append("<b>a</b>");
		html.append("<c><b>b</b></c>");
		html.append("</a>");
		return html.toString();
	}

	@Override
	public String convertResultToString(List<ZHtmlTag> result) {
		StringBuilder sb = new StringBuilder();
		List<String> lineList = new ArrayList<>();
		for (ZHtmlTag tag : result) {
			lineList.add(tag.toString());
		}
		// Sorting the string forms makes the text independent of the order findsTag returns;
		// "<b>a</b>" sorts before "<b>b</b>" either way.
		Collections.sort(lineList);
		for (String line : lineList) {
			sb.append(line);
			sb.append("\r\n");
		}
		return sb.toString();
	}

	@Override
	public List<ZHtmlTag> getResult() {
		ZHtml html = new ZHtml(this.getSource());
		return html.findsTag("b");
	}

	@Override
	public List<ZHtmlTag> getExpectedResult() {
		List<ZHtmlTag> result = new ArrayList<>();
		result.add(new ZHtmlTag("<b>a</b>"));
		result.add(new ZHtmlTag("<b>b</b>"));
		return result;
	}

	@Override
	public String getTestName() {
		return "jquery filter html";
	}

}

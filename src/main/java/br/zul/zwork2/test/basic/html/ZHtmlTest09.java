/*
 * Checks that the comma-separated selector "c, b" returns the union of its parts: the c element
 * and both b elements, one of which lies inside c. The d inside them matches neither part.
 */
package br.zul.zwork2.test.basic.html;

import br.zul.zwork2.html.ZHtml;
import br.zul.zwork2.html.ZHtmlTag;
import br.zul.zwork2.test.ZSimpleTest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ZHtmlTest09 extends ZSimpleTest<List<ZHtmlTag>> {

	public String getSource() {
		StringBuilder html = new StringBuilder();
		html.append("<a id='eu'>");
		html.append("<b class='eu tu'>a</b>");
		html.append("<c><b id='tu'><d class='tu'>b</d></b></c>");
		html.append("</a>");
		return html.toString();
	}

	@Override
	public String convertResultToString(List<ZHtmlTag> result) {
		result = new ArrayList<>(result);
		// Sorting removes any dependence on whether findsTag lists the c matches before the b
		// matches or in document order.
		Collections.sort(result, new Comparator<ZHtmlTag>() {

			@Override
			public int compare(ZHtmlTag o1, ZHtmlTag o2) {
				return o1.toString().compareTo(o2.toString());
			}

		});
		StringBuilder sb = new StringBuilder();
		for (ZHtmlTag htmlTag : result) {
			sb.append(htmlTag.toString());
			sb.append("\r\n");
		}
		return sb.toString();
	}

	@Override
	public List<ZHtmlTag> getResult() {
		ZHtml html = new ZHtml(this.getSource());
		return html.findsTag("c, b");
	}

	@Override
	public List<ZHtmlTag> getExpectedResult() {
		List<ZHtmlTag> result = new ArrayList<>();
		result.add(new ZHtmlTag("<b class='eu tu'>a</b>"));
		// The c match is its whole subtree, so its text contains the nested b that is also listed
		// separately.
		result.add(new ZHtmlTag("<c><b id='tu'><d class='tu'>b</d></b></c>"));
		result.add(new ZHtmlTag("<b id='tu'><d class='tu'>b</d></b>"));
		return result;
	}

	@Override
	public String getTestName() {
		return "jquery filter html";
	}

}

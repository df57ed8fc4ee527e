package br.zul.zwork2.html;

import br.zul.zwork2.filter.ZFilter;
import br.zul.zwork2.key.ZKeyList;
import br.zul.zwork2.xml.ZXmlTag;
import org.junit.jupiter.api.Test;

import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

class ZHtmlTest {

	/**
	 * a holds b [0] and c [1], and c holds b [1, 0] with the text "2".
	 */
	private static final String SRC = "<a><b id='x'>1</b><c><b>2</b></c></a>";

	@Test
	void customFilters() {
		ZHtml html = new ZHtml(SRC);
		// chave = caminho de índices: "2" está em [0, 1, 0, 0]
		assertEquals("[2]", html.findsValue(new ZFilter<ZKeyList<Integer>, ZHtmlValue>() {
			@Override
			public boolean filter(ZKeyList<Integer> key, ZHtmlValue value) {
				return key.size() == 4;
			}
		}).toString());
		ZHtmlTag a = html.findsFirstTag("a");
		// a partir da tag: só descendentes, cada elemento antes dos filhos
		assertEquals("c b", a.findsTag(new ZFilter<ZKeyList<Integer>, ZHtmlTag>() {
			@Override
			public boolean filter(ZKeyList<Integer> key, ZHtmlTag value) {
				// Keys are relative to a: c is [1] and its b is [1, 0], so both start with 1.
				return key.get(0) == 1;
			}
		}).stream().map(ZHtmlTag::getTagName).collect(Collectors.joining(" ")));
		// findsElement passa ao filtro também as tags: aqui ele só aceita os valores
		assertEquals("[1, 2]", a.findsElement(new ZFilter<ZKeyList<Integer>, ZHtmlElement>() {
			@Override
			public boolean filter(ZKeyList<Integer> key, ZHtmlElement value) {
				return value.isValue();
			}
		}).toString());
	}

	@Test
	void hasChildSelector() { // "<b": as tags com um filho b (a e c)
		assertEquals(2, new ZHtml(SRC).findsTag("<b").size());
	}

	@Test
	void attributeSelector() { // [id] e [id='x']: só a primeira b tem id
		// Both selectors count only the first b, the one with id 'x'.
		assertEquals(1, new ZHtml(SRC).findsTag("b[id]").size());
		assertEquals(1, new ZHtml(SRC).findsTag("[id='x']").size());
	}

	@Test
	void compoundTokenIsOnePosition() { // "b#x" é uma posição só (b de id x) e nenhuma tag x a contém
		assertTrue(new ZHtml(SRC).findsTag("x b#x").isEmpty());
	}

	@Test
	void escapedQuoteInAttribute() { // a aspa escapada não fecha o valor do atributo t
		assertEquals("q", new ZHtmlTag("<b t=\"a\\\"b\" id='q'/>").getAttribute("id"));
	}

	@Test
	void attributeWithoutValueKeepsTheNextOnes() { // disabled não leva o valor de name
		ZHtmlTag input = new ZHtmlTag("<input disabled name=\"x\" id='q'/>");
		assertEquals("|x|q", input.getAttribute("disabled") + "|" + input.getAttribute("name") + "|" + input.getAttribute("id"));
	}

	@Test
	void escapedApostropheInScript() { // o \' não fecha o texto: o <b> dentro dele não vira tag
		assertEquals(1, new ZHtml("<p><script>var s = 'it\\'s <b>y</b>';</script><b>x</b></p>").findsTag("b").size());
	}

	@Test
	void copyOfAnXmlTagLeavesTheChildrenInPlace() { // a cópia tem os seus filhos; os do original seguem com ele
		// A null list lets any tag have children.
		ZXmlTag tag = new ZXmlTag("<a><b/>x</a>", null);
		ZXmlTag copy = new ZXmlTag(tag);
		assertSame(tag, tag.listElements().get(0).getParent());
		assertSame(tag, tag.listElements().get(1).getParent());
		// Equal text shows that the copy got the same children.
		assertEquals(tag.toString(), copy.toString());
	}

	@Test
	void voidEndTagIsDropped() { // </input> fecha uma tag sem filhos e não vira outro elemento
		assertEquals(1, new ZHtml("<input></input>").countElements());
	}
}

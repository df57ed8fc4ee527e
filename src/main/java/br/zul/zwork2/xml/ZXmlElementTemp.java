/*
 * Parses one piece cut out by the parser: either the text of a single tag such as <a href="x"
 * hidden>, or plain text held as a value. For a tag it reads the name and attributes. It also sets
 * the isEnd and isClosed flags that the tree builder relies on. Text starting with <! is kept as a
 * value instead.
 */
package br.zul.zwork2.xml;

import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.string.ZString;
import br.zul.zwork2.string.ZStringSearch;

import java.util.List;

public class ZXmlElementTemp extends ZXmlTag {

	private boolean tag;
	private boolean closed;
	private boolean end;
	private ZString value;

	public ZXmlElementTemp(boolean tag, ZString content) {
		this(tag, content, null);
	}

	public ZXmlElementTemp(boolean tag, ZString content, List<String> tagsWithoutChildren) {
		this.tag = tag;

		if (tag) {
			initTag(content, tagsWithoutChildren);
		} else {
			initValue(content);
		}
	}

	private void initValue(ZString content) {
		this.value = content;
	}

	private void initTag(ZString content, List<String> tagsWithoutChildren) {

		ZLogger logger = new ZLogger(getClass(), "initTag(ZString content)");

		content = content.trim();

		setTagsWithoutChildren(tagsWithoutChildren);

		if (content.startsWith("<!")) {
			tag = false;

			initValue(content);
			return;
		}

		if (content.startsWith("</")) {
			content = content.substring(2);
			end = true;

		} else {
			content = content.substring(1);
		}

		// The name ends at the first space, >, / or line break.
		setTagName(content.toLeft(" ", ">", "/", "\n").removeBreakLines().toString());

		// The cut uses the raw name's length before treatName strips spaces and breaks, so it
		// matches the text actually read.
		content = content.substring(getTagName().length());
		setTagName(treatName(getTagName()));

		ZString attributes = content.toLeft(">", "/>");

		while (!attributes.trim().isEmpty()) {

			try {

				attributes = attributes.trim();

				// A name ends at =, a space or a line break. A name with no = after it, such as
				// hidden, gets an empty value and the loop moves past it.
				String attrName = attributes.toLeft("=", " ", "\n").trim().toString();

				if (attributes.substring(attrName.length()).trim().startsWith("=")) {

					attributes = attributes.fromLeft("=").trim();

					if (!attributes.isEmpty()) {

						String quote = attributes.substring(0, 1).toString();
						String attrValue;

						if (!(quote.equals("\"") || quote.equals("'"))) {

							// An unquoted value runs to the next space, or to the end of the
							// attribute text.
							ZStringSearch search = attributes.search(" ");
							search.next();

							int endIndex;

							if (search.getResult() != null) {
								endIndex = search.getResult().getEndIndex();

							} else {
								endIndex = attributes.length();
							}

							attrValue = attributes.substring(0, endIndex).asString();

							attributes = attributes.substring(endIndex);

						} else {

							attributes = attributes.substring(1);

							// A quote preceded by a backslash does not end the value.
							attrValue = attributes.toLeft(new String[] { quote }, new String[] { "\\" + quote }).toString();

							attributes = attributes.fromLeft(new String[] { quote }, new String[] { "\\" + quote });
						}

						putAttribute(attrName, attrValue);

						continue;

					} else {
						// An = with nothing after it stores an empty value and ends the loop
						// through the break below.
						putAttribute(attrName, "");
					}

				} else {
					putAttribute(attrName, "");

					attributes = attributes.substring(attrName.length());

					continue;
				}

			} catch (Exception e) {
				logger.error.println(e, "Erro em ler oa atributos: %s", attributes.asString());
				continue;
			}

			// Nothing after the last "=" ends the attribute reading
			break;
		}

		ZStringSearch search = content.search(">", "/>");

		search.first();

		// A tag is closed when /> comes first or when canTagHaveChildren rejects its name, so no
		// end tag is awaited.
		if (search.getResult().getPattern().equals("/>")) {
			closed = true;

		} else {

			if (!canTagHaveChildren(getTagName())) {
				closed = true;
			}
		}
	}

	@Override
	public boolean isTag() {
		return tag;
	}

	@Override
	public boolean isValue() {
		return !isTag();
	}

	@Override
	public ZXmlValue asValue() {
		return new ZXmlValue(value);
	}

	@Override
	public ZXmlTag asTag() {
		return new ZXmlTag(this);
	}

	private String treatName(String name) {

		ZString z = new ZString(name, true);

		z = z.removeBreakLines();
		z = z.removeSpaces();

		return z.asString();
	}

	public boolean isClosed() {
		return closed;
	}

	public boolean isEnd() {
		return end;
	}

	public ZString getValue() {
		return value;
	}
}

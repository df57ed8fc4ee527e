/*
 * Turns markup text into a ZXml tree in two passes. parseElementTempList cuts the text into a flat
 * list of tags and text pieces. fillXmlTag then walks that list recursively, nesting each open
 * tag's following elements under it until its end tag. Script bodies are scanned with a small
 * state machine, so markup inside JavaScript strings, comments or regular expressions stays text.
 */
package br.zul.zwork2.xml;

import br.zul.zwork2.log.ZLogger;
import br.zul.zwork2.string.ZString;
import br.zul.zwork2.string.ZStringSearch;
import br.zul.zwork2.string.ZStringSearchType;

import java.util.ArrayList;
import java.util.List;

public class ZXmlParser {

	public static void fillXml(ZXml xml, String content) {

		// Content is parsed as children of a temporary root tag; those children are then moved to
		// xml with their parent cleared.
		ZXmlTag tag = parseXmlTag(xml, null, new ZString(content, true));

		for (ZXmlElement element : tag.listElements()) {
			xml.addElement(element);
			element.setParent(null);
		}
	}

	public static ZXmlTag parseXmlTag(ZXml xml, ZXmlTag tagParent, ZString content) {

		ZXmlTag tag = new ZXmlTag();

		// The list of tags without children comes from xml when given, otherwise from the parent
		// tag.
		if (xml != null) {
			tag.setTagsWithoutChildren(xml.getTagsWithoutChildren());

		} else if (tagParent != null) {
			tag.setTagsWithoutChildren(tagParent.getTagsWithoutChildren());
		}

		tag.setParent(tagParent);

		fillXmlTag(tag, content);

		return tag;
	}

	public static void fillXmlTag(ZXmlTag tag, ZString content) {

		new ZLogger(ZXmlParser.class, "fillXmlTag(ZXmlTag tag, ZString content)");

		List<ZXmlElementTemp> tempList = parseElementTempList(content, tag.getTagsWithoutChildren());

		fillXmlTag(tag, tempList, 0);
	}

	public static int fillXmlTag(ZXmlTag tag, List<ZXmlElementTemp> tempList, int offset) {

		// Returns the index of the end tag that closed tag, or the list size when none did; the
		// caller resumes after it. For <ul><li>a</ul>, the li level meets </ul>, finds ul among
		// its ancestors and returns the index before it. The ul level then sees </ul> again and
		// closes there.
		for (int i = offset; i < tempList.size(); i++) {

			ZXmlElementTemp temp = tempList.get(i);

			if (tag.getTagName().equals("script") && !temp.getTagName().equals("undefined") && !temp.isEnd()) {
				new ZLogger(ZXmlTag.class, "fillXmlTag(ZXmlTag tag, List<ZXmlElementTemp> tempList, int offset)").warning.println("Tag dentro de script.");
			}

			if (temp.isValue()) {
				tag.addElement(temp.asValue());

			} else if (temp.isClosed()) {
				if (!temp.isEnd()) {
					tag.addElement(temp.asTag());
				}

			} else if (!temp.isEnd()) {

				ZXmlTag subTag = temp.asTag();

				tag.addElement(subTag);

				// Skips the elements the child level consumed.
				i = fillXmlTag(subTag, tempList, i + 1);

			} else {

				if (tag.getTagName().equals(temp.getTagName())) {
					return i;

				} else {

					ZXmlTag parent = tag;

					while ((parent = parent.getParent()) != null) {

						if (parent.getTagName().equals(temp.getTagName())) {
							// With i - 1, the caller's i++ lands on this end tag again, so the
							// ancestor it names closes there.
							return i - 1;
						}
					}

					// An end tag matching no open tag is kept as an element.
					tag.addElement(temp.asTag());
				}
			}
		}

		return tempList.size();
	}

	public static List<ZXmlElementTemp> parseElementTempList(ZString content, List<String> tagsWithoutChildren) {

		List<ZXmlElementTemp> result = new ArrayList<>();

		while (content.contains("<")) {

			ZString before = content.toLeft("<");

			if (!before.isEmpty()) {

				ZXmlElementTemp element = new ZXmlElementTemp(false, before);
				result.add(element);
			}

			// The < removed by fromLeft is put back so content starts at the tag.
			content = content.fromLeft("<").appendLeft("<");

			if (content.startsWith("<![")) {

				// The section becomes a value up to and including the first [ or > after the
				// opener; both cases cut the same way.
				ZStringSearch search = content.search(new String[] { "[", ">" }, new String[] { "<![" }, ZStringSearchType.LEFT_UNIQUE);

				search.next();

				switch(search.getResult().getPattern()) {

					case "[": {

						ZString valueContent = content.substring(0, search.getResult().getEndIndex() + 1);

						result.add(new ZXmlElementTemp(false, valueContent));

						content = content.substring(search.getResult().getEndIndex() + 1);

						break;
					}

					case ">": {

						ZString valueContent = content.substring(0, search.getResult().getEndIndex() + 1);

						result.add(new ZXmlElementTemp(false, valueContent));

						content = content.substring(search.getResult().getEndIndex() + 1);

						break;
					}
				}

			} else if (content.substring(0, content.length() < 10 ? content.length() : 10).toLowerCase().startsWith("<script")) {

				// Only the first 10 characters are lowercased, so <SCRIPT also matches. A
				// self-closing script tag is kept as a plain tag with no body.
				ZStringSearch search = content.search(">", "/>");
				search.next();

				if (search.getResult().getPattern().equals("/>")) {

					ZString tagContent = content.toLeft(">").appendRight(">");

					result.add(new ZXmlElementTemp(true, tagContent, tagsWithoutChildren));

					content = content.fromLeft(">");

					continue;
				}

				boolean quot = false;
				boolean apos = false;
				boolean commentSimple = false;
				boolean commentComplex = false;
				boolean regexLiteral = false;

				int endPosition = -1;

				ZString tagContent = content.toLeft(">").appendRight(">");
				result.add(new ZXmlElementTemp(true, tagContent, tagsWithoutChildren));

				content = content.fromLeft(">");

				if (tagContent.contains("jquery.stickytooltip.js")) {
					System.out.println("show");
				}

				// The first array lists the tokens to track. The second lists sequences, such as
				// an escaped quote, that are not taken for them.
				search = content.search(new String[] { "\"", "'", "</", "//", "/*", "*/", "\n", "(/", "/" }, new String[] { "\\\"", "\\'", "(//" }, ZStringSearchType.LEFT_UNIQUE);

				while (search.next() && endPosition == -1) {

					switch (search.getResult().getPattern()) {

						case "\"": {

							// Each flag toggles only when no other context is open, so a quote
							// inside a comment or a // inside a string has no effect.
							if (!apos && !commentSimple && !commentComplex && !regexLiteral) {
								quot = !quot;
							}

							break;
						}

						case "'": {

							if (!quot && !commentSimple && !commentComplex && !regexLiteral) {
								apos = !apos;
							}

							break;
						}

						case "/*": {

							if (!quot && !apos && !commentSimple && !regexLiteral) {
								commentComplex = true;
							}

							break;
						}

						case "//": {

							if (!quot && !apos && !commentSimple && !commentComplex && !regexLiteral) {
								commentSimple = true;
							}

							break;
						}

						case "(/": {

							if (!quot && !apos && !commentSimple && !commentComplex) {
								regexLiteral = true;
							}

							break;
						}

						case "/": {

							if (!quot && !apos && !commentSimple && !commentComplex) {
								regexLiteral = false;
							}

							break;
						}

						case "*/": {

							if (!quot && !apos && !commentSimple) {

								if (regexLiteral) {
									regexLiteral = false;

								} else if (commentComplex) {
									commentComplex = false;
								}
							}

							break;
						}

						case "\n": {
							// A line break always ends a // comment.
							commentSimple = false;

							break;
						}

						case "</": {

							if (!apos && !quot && !commentSimple && !commentComplex && !regexLiteral) {

								endPosition = search.getResult().getIndex();

								// An </ outside strings, comments and regexes ends the body only
								// if it spells </script once spaces are removed, compared without
								// case.
								ZString after = content.substring(endPosition).toLeft(">").removeSpaces();

								if (!(after.setCaseSensitive(false).equals("</script"))) {
									endPosition = -1;
								}
							}

							break;
						}
					}
				}

				// With no end tag found, endPosition stays -1 and is clamped to 0. The body then
				// yields no value and is scanned as normal markup.
				endPosition = endPosition > content.length() ? content.length() : endPosition;
				endPosition = endPosition < 0 ? 0 : endPosition;

				ZString value = content.substring(0, endPosition);

				if (!value.isEmpty()) {
					result.add(new ZXmlElementTemp(false, value));
				}

				content = content.substring(endPosition);

			} else {

				// toLeft drops the >, so it is appended again; the tag ends at the first >.
				ZString tagContent = content.toLeft(">").appendRight(">");

				result.add(new ZXmlElementTemp(true, tagContent, tagsWithoutChildren));

				content = content.fromLeft(">");
			}
		}

		// Text after the last tag becomes a final value.
		if (!content.isEmpty()) {

			ZXmlElementTemp element = new ZXmlElementTemp(false, content);
			result.add(element);
		}

		return result;
	}
}

/*
 * The two node kinds of the HTML tree: element tags and text values.
 */
package br.zul.zwork2.html;

public enum ZHtmlElementType 
{
	TAG,
	VALUE;
}

/*
 * Declares a class with no fields or methods.
 */
package br.zul.zwork2.html;

public class ZHtmlSearch 
{
}

/*
 * Abstract HTTP request whose subclasses perform the exchange in send and return its response.
 */
package br.zul.zwork2.http;

public abstract class ZHttpRequest extends ZHttpBase {

    public abstract ZHttpResponse send();

}

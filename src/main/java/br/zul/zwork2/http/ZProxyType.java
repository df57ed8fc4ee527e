/*
 * Lists the connection modes: direct, through an HTTP proxy, or through a SOCKS proxy.
 */
package br.zul.zwork2.http;

public enum ZProxyType {
    DIRECT,
    HTTP,
    SOCKS;
}

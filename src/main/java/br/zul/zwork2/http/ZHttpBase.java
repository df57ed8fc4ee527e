package br.zul.zwork2.http;

/**
 * Base das requisições HTTP.
 */
public abstract class ZHttpBase {
}

package br.zul.zwork2.http;

/**
 * Resposta de uma requisição HTTP.
 */
public class ZHttpResponse {
}

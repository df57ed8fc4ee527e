/*
 * Two horizontal directions, left and right, with no behavior.
 */
package br.zul.zwork2.direction;

public enum ZHorizontalDirection {
	
	LEFT, RIGHT;
	
}

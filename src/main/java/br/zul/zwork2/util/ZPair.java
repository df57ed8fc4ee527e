/*
 * Mutable pair of two values, each possibly null, compared and hashed by both values with
 * Objects.equals and Objects.hash. Calling a setter changes the hash, so a pair used as a key
 * should not be changed.
 */
package br.zul.zwork2.util;

import java.util.Objects;

/**
 * Par de valores.
 */
public class ZPair<A, B> {

	private A a;
	private B b;

	public ZPair() {
	}

	public ZPair(A a, B b) {
		this.a = a;
		this.b = b;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ZPair)) {
			return false;
		}
		ZPair<?, ?> other = (ZPair<?, ?>) obj;
		return Objects.equals(a, other.a) && Objects.equals(b, other.b);
	}

	@Override
	public int hashCode() {
		return Objects.hash(a, b);
	}

	public A getA() {
		return a;
	}

	public void setA(A a) {
		this.a = a;
	}

	public B getB() {
		return b;
	}

	public void setB(B b) {
		this.b = b;
	}

}

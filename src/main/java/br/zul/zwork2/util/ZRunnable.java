package br.zul.zwork2.util;

/**
 * Callback that, unlike Runnable, receives one value of type T.
 */
public interface ZRunnable<T> {
	
	public void run(T t);
}

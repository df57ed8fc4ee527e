package br.zul.zwork2.entity;

import java.io.Serializable;

/**
 * Basic entity.
 */
public abstract class ZEntity implements Serializable {}

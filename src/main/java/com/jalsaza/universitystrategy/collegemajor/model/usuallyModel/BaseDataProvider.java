/*
 * Abstract base that makes its subclasses Serializable; its fixed serialVersionUID applies to this
 * class alone.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

import java.io.Serializable;

public abstract class BaseDataProvider implements Serializable {
	private static final long serialVersionUID = 4859283583615715001L;
}

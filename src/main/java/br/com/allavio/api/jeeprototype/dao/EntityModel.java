/*
 * Entities handled by GenericDAO implement this, exposing a Long identifier.
 */
package br.com.allavio.api.jeeprototype.dao;

import java.io.Serializable;

public interface EntityModel extends Serializable, Cloneable {

	public Long getId();
	
	public void setId(Long id);
	
}

package br.com.allavio.api.querytoolsdroid.sql.test.model;

/**
 * this entity is not annotated for orm table mapping
 *
 */
public class EntityNotAnnoted {

	
}

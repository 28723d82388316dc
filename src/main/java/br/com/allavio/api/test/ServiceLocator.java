/*
 * Resolves instances by type, and the business class serving an entity class.
 */
package br.com.allavio.api.test;

import br.com.allavio.api.jeeprototype.dao.EntityModel;

public interface ServiceLocator {
    
    <T> T locate(Class<T> type);
    Class locateBOClassTo(Class<? extends EntityModel> entityClass);
    
}

package br.com.allavio.api.jeeprototype.criteria;

import br.com.allavio.api.jeeprototype.dao.EntityModel;

import java.io.Serializable;

/**
 * Holds search filters for entity type E. validateMe checks the filter fields against E before
 * they are used.
 */
public interface CriteriaEntity<E extends EntityModel> extends Serializable {

	/**
	 * Verifica se os filtros atende as regras de um Criteria.
	 *
     * @throws br.com.allavio.api.jeeprototype.criteria.CriteriaEntityMismatchException
	 * @throws RuntimeException indicando a menssagem de exceção cabida
	 */
	void validateMe();

}

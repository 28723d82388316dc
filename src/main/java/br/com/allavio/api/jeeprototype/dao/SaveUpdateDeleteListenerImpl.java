package br.com.allavio.api.jeeprototype.dao;

import br.com.allavio.api.jeeprototype.exception.DAOException;

/**
 * É uma implementação da interface {@link SaveUpdateDeleteListener}, mas sendo assim não é necessário implementar todos os métodos, pois as implementações estarão sem nenhum código de execução.
 */
public abstract class SaveUpdateDeleteListenerImpl implements SaveUpdateDeleteListener {

	/**
	 * All six hooks are empty no-ops, so subclasses override only the ones they need. The class is
	 * abstract only to force subclassing.
	 */
	@Override
	public void afterDelete() throws DAOException {
		
	}

	@Override
	public void afterSave() throws DAOException {
		
	}

	@Override
	public void afterUpdate() throws DAOException {
		
	}

	@Override
	public void beforeDelete() throws DAOException {
		
	}

	@Override
	public void beforeSave() throws DAOException {
		
	}

	@Override
	public void beforeUpdate() throws DAOException {
		
	}

}

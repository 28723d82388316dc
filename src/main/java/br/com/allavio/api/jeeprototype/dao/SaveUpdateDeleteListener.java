package br.com.allavio.api.jeeprototype.dao;

import br.com.allavio.api.jeeprototype.exception.DAOException;

/**
 * Interface que define algoritmos de listener relacionados com o DAO,
 * chamados antes e depois de Salvar, Atualizar e Deletar um objeto.
 */
public interface SaveUpdateDeleteListener {
	
	/**
	 * Hooks receive no entity, so a listener cannot tell which object triggered the call.
	 */
	public void beforeSave() throws DAOException;
	
	public void afterSave() throws DAOException;
	
	public void beforeUpdate() throws DAOException;
	
	public void afterUpdate() throws DAOException;
	
	public void beforeDelete() throws DAOException;
	
	public void afterDelete() throws DAOException;

}

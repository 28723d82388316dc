package br.com.allavio.api.jeeprototype.dao;

import br.com.allavio.api.jeeprototype.criteria.CriteriaEntity;
import br.com.allavio.api.jeeprototype.exception.DAOException;

import java.util.List;

/**
 * 
 * @param <T> Tipo de classe PERSISTENTE. 
 */
public interface GenericDAO<T extends EntityModel> {
	
	/**
	 * Salva uma entidade. 
	 * @param objeto
	 * @return a própria entidade salva
	 */
	public T save(T objeto) throws DAOException;

	/**
	 * Deleta a entidade passada no parâmetro.
	 * @param objeto da entidade a ser deletada
	 */
	public void delete(T objeto) throws DAOException;
	
	/**
	 * Atualiza as mudanças feitas na entidade
	 * @param objeto com suas mudanças
	 */
	public void update(T objeto) throws DAOException;
	
	/**
	 * Este método pode ser usado para retirar uma entidade da sessão.
	 * Assim a entidade poderá ser não persistente, mudanças feitas a ela não serão refletidas no banco de dados.
	 * @param objeto
	 */
	public void evict(T objeto);
	
	/**
	 * Carrega um objeto do banco de dados, a partir de outro, usando a numeração do ID desse objeto.
	 * A entidade passada no parâmetro provavelmente é uma entidade não persistente.
	 * @param objetoSemID
	 * @return uma entidade persistente, já que seu valor da chave primária está preenchido.
	 */
	public T load(T objetoSemID) throws DAOException;
	
	/**
	 * Carrega uma entidade persistente, a partir do seu ID, resgatando do banco de dados
	 * @param id
	 * @return uma entidade persistente, já que seu valor da chave primária está preenchido.
	 */
	public T load(Long id) throws DAOException;

	/**
	 * Lista todos os dados desta entidade.
	 * @return Uma lista com todas entidades persistidas no banco de dados desta entidade.
	 */
	public List<T> list() throws DAOException;
	
	/**
	 * Lista todos os dados com os parâmetros passados em um objeto especial.
	 * Um objeto capaz de setorizar parâmetros para o resgate de dados do banco de dados. 
	 * @param cr
	 * @return Uma lista com todas entidades persistidas no banco de dados que satisfazem as condições definidas na entidade especial.
	 */
	public <E extends CriteriaEntity<T>> List<T> listByCriteria(E cr);
	
	/**
	 * Adiciona um novo listener neste DAO, que terá sua ação em algo que envolva a classe T.
	 * @param saveUpdateDeleteListener - Implementação do listener, que terá como objetivo algo que envolva a classe T.
	 */
	public void addSaveUpdateDeleteListeter(SaveUpdateDeleteListener saveUpdateDeleteListener);
	
	/**
	 * Remove um listener deste DAO, que tem sua ação em algo que envolva a classe de tipo T.
	 * @param saveUpdateDeleteListener - Implementação do listener, que tem como objetivo algo que envolva a classe de tipo T.
	 */
	public void removeSaveUpdateDeleteListener(SaveUpdateDeleteListener saveUpdateDeleteListener);
	
	/**
	 * Método que pega a classe de tipo T.
	 * @return Class de tipo T, inferida (genericamente) neste DAO.
	 */
	public Class<T> getEntityClass();
	
	/**
	 * Recarrega uma entidade para a sessão
	 * @param objeto
	 * @throws DAOException 
	 */
	public void reloadObjectSession(T objeto) throws DAOException;
}

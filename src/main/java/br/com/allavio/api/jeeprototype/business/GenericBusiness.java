package br.com.allavio.api.jeeprototype.business;

import br.com.allavio.api.jeeprototype.criteria.CriteriaEntity;
import br.com.allavio.api.jeeprototype.dao.EntityModel;
import br.com.allavio.api.jeeprototype.dao.GenericDAO;
import br.com.allavio.api.jeeprototype.exception.DAOException;

import java.util.List;

/**
 * Business layer for one entity type. The DAO type parameter lets getDao() return the concrete DAO
 * without a cast.
 */
public interface GenericBusiness<T extends EntityModel, DAO extends GenericDAO<T>> {

	/** 
	 * Cancela o manipulação do objeto corrente
	 */
	void cancel();
	
	/** 
	 * Cria um novo objeto para manipulação de sua propriedades
	 */
	T create();
	
	/**
	 * Exclui o objeto corrente da fonte (banco)
	 */
	void delete() throws DAOException;
	
	/**
	 * Exclui um objeto expecífico da fonte (banco)
	 * @param object objeto que deseja excluir
	 */
	void delete(T object) throws DAOException;

	/**
	 * @return DAO atualmente utilizado
	 */
    DAO getDao();
	
	/**
	 * @return a lista resutantes da pesquisa de objetos
	 */
	List<T> getEntities();
	
	/**
	 * @return objeto corrente para manipulação de suas propriedades
	 */
	T getEntity();
	
	/**
	 * @return objeto corrente para manipulação de pesquisas
	 */
	<E extends CriteriaEntity<T>> E getEntitySearch();
	
	/**
	 * Verifica se o objeto corrente é "editável", isto é, apto a sofrer
	 * atualizações das propriedades.
	 * 
	 * @return vedadeiro se o objeto for editável, caso contrário false
	 */
	boolean isEditable();
	
	/**
	 * Retorna uma lista de todos os objetos da fonte (banco).
	 * Cuidado ao utilizar este método, implique a ele apenas se a quantidade
	 * de objetos retornados for "pequena".
	 * @return lista de todos os objetos
	 * @throws DAOException
	 */
	List<T> list() throws DAOException;

    /**
     * Same result type as list(). Callers should keep result sizes small here too.
     */
    List<T> getList() throws DAOException;

    /**
     * Carrega um objeto específico da fonte (do banco).
     */
    T load(Long id) throws DAOException;

    /**
     * The overloads that take no argument act on the current object, as delete() and evict() are
     * documented to do.
     */
    T load() throws DAOException;

    /**
     * Variant that works on the given entity instead of looking it up by id.
     */
    T load(T entity) throws DAOException;

	/**
	 * Caso o objeto exista na fonte atualiza suas propriedades,
	 * caso contrário cria o objeto na fonte.
     * O que ocorre no final desse método é um flush
	 */
    T save() throws DAOException;

    /**
     * Same create-or-update contract as save(), applied to the given entity instead of the current
     * one.
     */
    T save(T entity) throws DAOException;

	/**
	 * Retira o objeto do gerenciamento da fonte
	 */
	void evict(T entity) throws DAOException;

	/**
	 * Retira o objeto corrente do gerenciamento da fonte
	 */
	void evict() throws DAOException;

	
	/**
	 * Atribui a colecao de objetos especificada ao atributo entities
	 * @param entid collecao de objeto(s)
	 */
	void setEntities(List<T> entid);
	
	/**
	 * Atribui o objeto especificado ao atributo entity
	 * @param entid objeto corrente
	 */
	void setEntity(T entid) throws DAOException;
	
	/**
	 * Caso o objeto exista na fonte atualiza suas propriedades,
	 * caso contrário cria o objeto na fonte.
     * O que ocorre no final desse método é um flush
	 */
	void update() throws DAOException;

    /**
     * Same contract as update(), applied to the given entity instead of the current one.
     */
    void update(T entity) throws DAOException;


	/**
	 * Retorna lista de pojos encontrados pelo critério criteriaEntity
	 * @param criteriaEntity - criterio para busca
	 * @return lista de entidades consultadas
	 */
	<E extends CriteriaEntity<T>> List<T> listByCriteria(E criteriaEntity);

    /**
     * Descarrega o resultado dos tabelas de pesquisas através de criterios.
     */
    void resetSearch();

	/**
	 * Retorna a classe que este business foi mapeado para manipular
	 * o(s) objetos
	 * @return classe mapeada pelo business
	 */
	Class<T> getEntityClass();

    /**
     * Carrega objeto novamente para tatingir a sessão corrente.
     * O que ocorre no final desse método é um flush
     */
    void reloadObjectSession(T entity) throws DAOException;

}

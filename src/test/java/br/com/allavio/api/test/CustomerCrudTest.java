package br.com.allavio.api.test;

import br.com.allavio.api.jeeprototype.dao.GenericDAO;
import br.com.allavio.api.test.InMemoryLocator.Customer;
import br.com.allavio.api.test.InMemoryLocator.CustomerBusiness;

/**
 * Runs BaseTestCase's inherited save and update tests on an entity with a field of every kind
 * that Mock fills.
 */
public class CustomerCrudTest extends BaseTestCase<Customer, GenericDAO<Customer>, CustomerBusiness> {

    public CustomerCrudTest() {
        super(CustomerBusiness.class, new InMemoryLocator());
    }
}
